// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final StringRange range;
    private final List<Suggestion> list;

    public Suggestions(StringRange range, List<Suggestion> list) { this.range = range; this.list = list; }
    public StringRange getRange() { return range; }
    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(create("", new ArrayList<>())); }

    public static Suggestions merge(String cmd, Collection<Suggestions> in) {
        List<Suggestion> all = new ArrayList<>();
        for (Suggestions s : in) all.addAll(s.list);
        return create(cmd, all);
    }

    // One range covering all; duplicates dropped; sorted ignoring case.
    public static Suggestions create(String cmd, Collection<Suggestion> in) {
        int st = in.isEmpty() ? 0 : Integer.MAX_VALUE, end = 0;
        for (Suggestion s : in) {
            st = Math.min(st, s.getRange().getStart());
            end = Math.max(end, s.getRange().getEnd());
        }
        StringRange r = new StringRange(st, end);
        Set<Suggestion> set = new LinkedHashSet<>();
        for (Suggestion s : in) set.add(s.expand(cmd, r));
        List<Suggestion> l = new ArrayList<>(set);
        l.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(r, l);
    }
}
