// Stand-in for Minecraft 1.12.2's PacketBuffer.
package net.minecraft.network;

import io.netty.buffer.*;
import io.netty.handler.codec.*;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

// Like the real class, a ByteBuf that delegates to the one it wraps (same bytes, same indexes). netty's
// delegating SwappedByteBuf, over a little-endian view, swaps back to the wrapped buffer's big-endian order.
@SuppressWarnings("deprecation")
public class PacketBuffer extends SwappedByteBuf {
    public PacketBuffer(ByteBuf wrapped) { super(wrapped.order(ByteOrder.LITTLE_ENDIAN)); }

    public int func_150792_a() {
        int value = 0, size = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << size++ * 7;
            if (size > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; }
        writeByte(value);
        return this;
    }

    public String func_150789_c(int max) {
        int length = func_150792_a();
        if (length > max * 4) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + max * 4 + ")");
        if (length < 0) throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        if (s.length() > max) throw new DecoderException("The received string length is longer than maximum allowed (" + length + " > " + max + ")");
        return s;
    }

    public PacketBuffer func_180714_a(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767) throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        func_150787_b(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }

    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public ITextComponent func_179258_d() throws IOException {
        return ITextComponent.Serializer.func_150699_a(func_150789_c(32767));
    }

    public PacketBuffer func_179256_a(ITextComponent c) { return func_180714_a(ITextComponent.Serializer.func_150696_a(c)); }

    public byte[] func_179251_a() { return func_189425_b(readableBytes()); }

    public byte[] func_189425_b(int max) {
        int length = func_150792_a();
        if (length > max) throw new DecoderException("ByteArray with size " + length + " is bigger than allowed " + max);
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }

    public PacketBuffer func_179250_a(byte[] bytes) {
        func_150787_b(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public PacketBuffer func_179255_a(BlockPos pos) {
        writeLong(pos.func_177986_g());
        return this;
    }

    public BlockPos func_179259_c() { return BlockPos.func_177969_a(readLong()); }
}
