// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

/**
 * Lacks Brigadier's redirect, fork and then(CommandNode) options.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> kids = new ArrayList<>();
    protected Command<S> cmd;
    protected Predicate<S> req = s -> true;

    protected abstract T getThis();
    public abstract CommandNode<S> build();
    public T then(ArgumentBuilder<S, ?> b) { kids.add(b.build()); return getThis(); }
    public T executes(Command<S> c) { cmd = c; return getThis(); }
    public T requires(Predicate<S> p) { req = p; return getThis(); }

    protected <N extends CommandNode<S>> N withChildren(N n) {
        kids.forEach(n::addChild);
        return n;
    }
}
