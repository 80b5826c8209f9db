// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> kids = new RootCommandNode<>();
    protected Command<S> cmd;
    protected Predicate<S> req = s -> true;
    protected CommandNode<S> target;

    protected abstract T getThis();
    public abstract CommandNode<S> build();
    public T then(ArgumentBuilder<S, ?> b) { return then(b.build()); }
    public T executes(Command<S> c) { cmd = c; return getThis(); }
    public T requires(Predicate<S> p) { req = p; return getThis(); }

    public T then(CommandNode<S> n) {
        if (target != null) throw new IllegalStateException("Cannot add children to a redirected node");
        kids.addChild(n);
        return getThis();
    }

    public T redirect(CommandNode<S> t) {
        if (!kids.getChildren().isEmpty()) throw new IllegalStateException("Cannot forward a node with children");
        target = t;
        return getThis();
    }

    protected <N extends CommandNode<S>> N withChildren(N n) {
        for (CommandNode<S> c : kids.getChildren()) n.addChild(c);
        return n;
    }
}
