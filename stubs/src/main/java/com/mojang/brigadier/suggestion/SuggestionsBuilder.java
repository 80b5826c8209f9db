// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String in;
    private final int start;
    private final List<Suggestion> res = new ArrayList<>();

    public SuggestionsBuilder(String in, int start) { this.in = in; this.start = start; }
    public String getInput() { return in; }
    public int getStart() { return start; }
    public String getRemaining() { return in.substring(start); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }
    public Suggestions build() { return Suggestions.create(in, res); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
    public SuggestionsBuilder suggest(int v) { return suggest(Integer.toString(v)); }

    // Text equal to what is already typed is not suggested.
    public SuggestionsBuilder suggest(String t) {
        if (!t.equals(getRemaining())) res.add(new Suggestion(new StringRange(start, in.length()), t));
        return this;
    }
}
