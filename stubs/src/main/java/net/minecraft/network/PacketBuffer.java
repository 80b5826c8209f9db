// Stand-in for Minecraft 1.12.2's PacketBuffer.
package net.minecraft.network;

import io.netty.buffer.*;
import io.netty.handler.codec.DecoderException;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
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
        if (length < 0 || length > max * 4) throw new DecoderException("Bad string length " + length);
        String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        if (s.length() > max) throw new DecoderException("String longer than " + max);
        return s;
    }

    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }

    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public ITextComponent func_179258_d() throws IOException { return ITextComponent.Serializer.func_150699_a(func_150789_c(32767)); }

    /**
     * Unlike the game, which writes this through its string writer and refuses more than 32767
     * bytes, no length limit is checked.
     */
    public PacketBuffer func_179256_a(ITextComponent c) {
        byte[] bytes = ITextComponent.Serializer.func_150696_a(c).getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public byte[] func_189425_b(int max) {
        int length = func_150792_a();
        if (length > max) throw new DecoderException("ByteArray with size " + length + " is bigger than allowed " + max);
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }
}
