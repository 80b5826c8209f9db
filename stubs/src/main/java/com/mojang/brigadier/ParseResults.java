// Stand-in for Brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> ctx;
    private final ImmutableStringReader r;
    private final Map<CommandNode<S>, CommandSyntaxException> errs;

    public ParseResults(CommandContext<S> ctx, ImmutableStringReader r, Map<CommandNode<S>, CommandSyntaxException> errs) {
        this.ctx = ctx;
        this.r = r;
        this.errs = errs;
    }

    public CommandContext<S> getContext() { return ctx; }
    public ImmutableStringReader getReader() { return r; }
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return errs; }
}
