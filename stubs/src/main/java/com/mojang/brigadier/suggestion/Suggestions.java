// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> list;

    /**
     * Unlike Brigadier, no text range is kept.
     */
    Suggestions(List<Suggestion> list) { this.list = list; }
    public List<Suggestion> getList() { return list; }
}
