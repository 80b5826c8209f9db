// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/**
 * Offers only the word and greedyString forms; Brigadier's quotable string() form is absent.
 */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy; // a word, or the rest of the input

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> c, String n) { return c.getArgument(n, String.class); }

    public String parse(StringReader r) {
        if (!greedy) return r.readUnquotedString();
        String s = r.getRemaining();
        r.setCursor(r.getString().length());
        return s;
    }
}
