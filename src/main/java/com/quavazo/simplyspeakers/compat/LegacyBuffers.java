/*
 * Writes and reads bounded strings and length-prefixed collections on a PacketBuffer. Sizes beyond
 * fixed bounds are rejected before any data is written or any list is allocated.
 */
package com.quavazo.simplyspeakers.compat;

import io.netty.handler.codec.EncoderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.PacketBuffer;

/** Bounded 1.16.5 codecs for audio-library network snapshots. */
public final class LegacyBuffers {
    /**
     * Shared cap for readList and writeCollection, so any list written here can also be read back.
     */
    public static final int MAX_ENTRIES = 16_384;

    private LegacyBuffers() {}

    public static PacketBuffer writeUtf(PacketBuffer buffer, String value) {
        return writeUtf(buffer, value, Short.MAX_VALUE);
    }

    public static PacketBuffer writeUtf(PacketBuffer buffer, String value, int maxCharacters) {
        // A 40-char value with a bound of 32 throws here, before anything reaches the buffer.
        if (maxCharacters < 0 || maxCharacters > Short.MAX_VALUE || value.length() > maxCharacters) {
            throw new EncoderException("String exceeds character bound");
        }
        // The byte limit is three times the char bound, e.g. 32767 chars gives 98301 bytes.
        new LegacyBuffer(buffer).writeUtf(value, maxCharacters);
        return buffer;
    }

    public static <T> List<T> readList(PacketBuffer buffer, Function<PacketBuffer, T> decoder) {
        int size = buffer.func_150792_a();
        // Varint length prefix large enough to DoS: bound it before we allocate anything.
        if (size < 0 || size > MAX_ENTRIES || size > buffer.readableBytes()) {
            throw new IllegalArgumentException("Invalid audio library entry count: " + size);
        }
        List<T> values = new ArrayList<>(size);
        for (int index = 0; index < size; index++) values.add(decoder.apply(buffer));
        return values;
    }

    public static <T> void writeCollection(PacketBuffer buffer, Collection<T> values,
            BiConsumer<PacketBuffer, T> encoder) {
        // Checked before the count is written, so an oversized collection leaves the buffer
        // unchanged.
        if (values.size() > MAX_ENTRIES) throw new IllegalArgumentException("Audio library exceeds bounded wire limit");
        buffer.func_150787_b(values.size());
        for (T value : values) encoder.accept(buffer, value);
    }
}
