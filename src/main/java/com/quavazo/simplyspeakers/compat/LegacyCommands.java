/*
 * Static factories that fix Brigadier's generic source type to LegacyCommandSource, so literal and
 * argument nodes chain without explicit type parameters.
 */
package com.quavazo.simplyspeakers.compat;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/** Small helpers that build Brigadier command nodes for {@link LegacyCommandSource}. */
public final class LegacyCommands {
    public static LiteralArgumentBuilder<LegacyCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /**
     * T is the value type the argument parses to.
     */
    public static <T> RequiredArgumentBuilder<LegacyCommandSource, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
