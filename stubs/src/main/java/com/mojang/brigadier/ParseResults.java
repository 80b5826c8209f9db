// Stand-in for Brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

// Where a parse stopped, and the errors of the nodes that failed there.
public class ParseResults<S> {
    final CommandContext<S> ctx;
    final StringReader r;
    final List<CommandSyntaxException> errs;

    ParseResults(CommandContext<S> ctx, StringReader r, List<CommandSyntaxException> errs) {
        this.ctx = ctx;
        this.r = r;
        this.errs = errs;
    }
}
