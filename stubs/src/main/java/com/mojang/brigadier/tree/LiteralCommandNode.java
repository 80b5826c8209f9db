// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String lit;

    public LiteralCommandNode(String lit, Command<S> cmd, Predicate<S> req) { super(cmd, req); this.lit = lit; }
    public String getName() { return lit; }

    // getRelevantNodes has matched the whole word, case-sensitively.
    public void parse(StringReader r, CommandContext<S> c) {
        // No input check; Brigadier throws an expected-literal error on a mismatch.
        r.setCursor(r.getCursor() + lit.length());
        c.withNode(this, r.getCursor());
    }

    public void listSuggestions(CommandContext<S> c, SuggestionsBuilder b) {
        String t = b.getRemaining();
        if (lit.regionMatches(true, 0, t, 0, t.length())) b.suggest(lit);
    }
}
