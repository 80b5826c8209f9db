/*
 * Text components that work both as chat output and as Brigadier Message values, so command
 * feedback and Brigadier errors can share one type. Each one adds a chainable withStyle that sets
 * a colour on its own style, and a getString that returns the unformatted text.
 */
package com.quavazo.simplyspeakers.compat;

import com.mojang.brigadier.Message;

import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/** Small MC 1.12 text components that also serve as Brigadier messages. */
public final class LegacyText {
    private LegacyText() {}

    public static class Literal extends TextComponentString implements Message {
        public Literal(String text) { super(text); }
        /**
         * Changes and returns this same component rather than a copy.
         */
        public Literal withStyle(TextFormatting style) { func_150256_b().func_150238_a(style); return this; }
        @Override public String getString() { return func_150260_c(); }
    }

    public static class Translatable extends TextComponentTranslation implements Message {
        public Translatable(String key, Object... arguments) { super(key, arguments); }
        /**
         * Like Literal.withStyle, this changes the component it is called on, so any other holder
         * of the same instance sees the new colour.
         */
        public Translatable withStyle(TextFormatting style) { func_150256_b().func_150238_a(style); return this; }
        @Override public String getString() { return func_150260_c(); }
    }

    public static Literal literal(String text) { return new Literal(text); }
    public static Translatable translatable(String key, Object... arguments) { return new Translatable(key, arguments); }
}
