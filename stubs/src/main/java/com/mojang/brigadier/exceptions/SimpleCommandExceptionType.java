// Stand-in for Brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message m;

    public SimpleCommandExceptionType(Message m) { this.m = m; }
    public CommandSyntaxException create() { return new CommandSyntaxException(this, m, null, -1); }
    public CommandSyntaxException createWithContext(ImmutableStringReader r) { return new CommandSyntaxException(this, m, r.getString(), r.getCursor()); }
}
