// Stand-in for Brigadier's StringArgumentType (only what the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final int kind; // 0 word, 1 word or quoted phrase, 2 rest of input

    private StringArgumentType(int kind) { this.kind = kind; }
    public static StringArgumentType word() { return new StringArgumentType(0); }
    public static StringArgumentType string() { return new StringArgumentType(1); }
    public static StringArgumentType greedyString() { return new StringArgumentType(2); }
    public static String getString(CommandContext<?> c, String n) { return c.getArgument(n, String.class); }

    public String parse(StringReader r) throws CommandSyntaxException {
        if (kind < 2) return kind == 0 ? r.readUnquotedString() : r.readString();
        String s = r.getRemaining();
        r.setCursor(r.getTotalLength());
        return s;
    }
}
