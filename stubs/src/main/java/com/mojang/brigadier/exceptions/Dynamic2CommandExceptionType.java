// Stand-in for Brigadier's Dynamic2CommandExceptionType (only what the mod calls).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.BiFunction;

public class Dynamic2CommandExceptionType implements CommandExceptionType {
    private final BiFunction<Object, Object, Message> f;

    public Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> f) { this.f = f; }
    public CommandSyntaxException create(Object a, Object b) { return new CommandSyntaxException(this, f.apply(a, b), null, -1); }
    public CommandSyntaxException createWithContext(ImmutableStringReader r, Object a, Object b) { return new CommandSyntaxException(this, f.apply(a, b), r.getString(), r.getCursor()); }
}
