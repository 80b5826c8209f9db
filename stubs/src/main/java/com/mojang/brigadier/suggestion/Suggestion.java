// Stand-in for Brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    /**
     * Text only, without Brigadier's range and tooltip.
     */
    private final String text;

    Suggestion(String text) { this.text = text; }
    public String getText() { return text; }
}
