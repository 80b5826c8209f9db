// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String lit;

    private LiteralArgumentBuilder(String lit) { this.lit = lit; }
    public static <S> LiteralArgumentBuilder<S> literal(String n) { return new LiteralArgumentBuilder<>(n); }
    protected LiteralArgumentBuilder<S> getThis() { return this; }
    /**
     * Unlike Brigadier, the node gets no redirect, modifier or fork.
     */
    public LiteralCommandNode<S> build() { return withChildren(new LiteralCommandNode<>(lit, cmd, req)); }
}
