// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> sp;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String n, ArgumentType<T> t) { return new RequiredArgumentBuilder<>(n, t); }
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { sp = p; return this; }
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    /**
     * Unlike Brigadier, the node gets no redirect, redirect modifier or fork flag.
     */
    public ArgumentCommandNode<S, T> build() { return withChildren(new ArgumentCommandNode<>(name, type, cmd, req, sp)); }
}
