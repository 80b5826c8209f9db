// Stand-in for Brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class SimpleCommandExceptionType {
    private final Message m;

    public SimpleCommandExceptionType(Message m) { this.m = m; }
    /**
     * Unlike Brigadier, the exception keeps no type.
     */
    public CommandSyntaxException createWithContext(StringReader r) { return new CommandSyntaxException(m, r); }
}
