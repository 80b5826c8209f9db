// Stand-in for Brigadier's FloatArgumentType (only what the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min, max;

    private FloatArgumentType(float min, float max) { this.min = min; this.max = max; }
    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min) { return floatArg(min, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> c, String n) { return c.getArgument(n, float.class); }

    public Float parse(StringReader r) throws CommandSyntaxException {
        int st = r.getCursor();
        float v = r.readFloat();
        if (v >= min && v <= max) return v;
        r.setCursor(st);
        BuiltInExceptions e = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
        throw (v < min ? e.floatTooLow() : e.floatTooHigh()).createWithContext(r, v, v < min ? min : max);
    }
}
