// Stand-in for Brigadier's DynamicCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> f;

    public DynamicCommandExceptionType(Function<Object, Message> f) { this.f = f; }
    /**
     * Unlike Brigadier, the exception keeps no type.
     */
    public CommandSyntaxException createWithContext(StringReader r, Object a) { return new CommandSyntaxException(f.apply(a), r); }
}
