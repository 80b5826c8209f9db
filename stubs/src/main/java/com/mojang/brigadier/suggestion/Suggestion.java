// Stand-in for Brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) { this.range = range; this.text = text; }
    public StringRange getRange() { return range; }
    public String getText() { return text; }
    public boolean equals(Object o) { return o instanceof Suggestion && range.equals(((Suggestion) o).range) && text.equals(((Suggestion) o).text); }
    public int hashCode() { return 31 * range.hashCode() + text.hashCode(); }

    // The same edit, widened to replace r of the command.
    public Suggestion expand(String cmd, StringRange r) {
        return new Suggestion(r, cmd.substring(r.getStart(), range.getStart()) + text + cmd.substring(range.getEnd(), r.getEnd()));
    }
}
