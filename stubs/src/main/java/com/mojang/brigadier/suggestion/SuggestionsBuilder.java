// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String in;
    private final int start;
    private final Set<String> res = new LinkedHashSet<>();

    public SuggestionsBuilder(String in, int start) { this.in = in; this.start = start; }
    public String getRemaining() { return in.substring(start); }

    // Text equal to what is already typed is not suggested.
    public SuggestionsBuilder suggest(String t) {
        if (!t.equals(getRemaining())) res.add(t);
        return this;
    }

    // Sorted ignoring case.
    public CompletableFuture<Suggestions> buildFuture() {
        List<Suggestion> l = new ArrayList<>();
        // Each suggestion gets only its text, without Brigadier's range.
        for (String t : res) l.add(new Suggestion(t));
        l.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return CompletableFuture.completedFuture(new Suggestions(l));
    }
}
