// Stand-in for Brigadier's IntegerArgumentType (only what the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> c, String n) { return c.getArgument(n, int.class); }

    public Integer parse(StringReader r) throws CommandSyntaxException {
        int st = r.getCursor(), v = r.readInt();
        if (v >= min && v <= max) return v;
        r.setCursor(st);
        BuiltInExceptions e = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
        throw (v < min ? e.integerTooLow() : e.integerTooHigh()).createWithContext(r, v, v < min ? min : max);
    }
}
