// Stand-in for Minecraft 1.12.2's net.minecraft.network.PacketBuffer (only what the mod calls).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ByteProcessor;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

// Wraps a ByteBuf and delegates every ByteBuf method to it, like the real one.
public class PacketBuffer extends ByteBuf {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf wrapped) { this.buf = wrapped; }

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

    public ByteBufAllocator alloc() { return buf.alloc(); }
    public byte[] array() { return buf.array(); }
    public int arrayOffset() { return buf.arrayOffset(); }
    public ByteBuf asReadOnly() { return buf.asReadOnly(); }
    public int bytesBefore(byte a) { return buf.bytesBefore(a); }
    public int bytesBefore(int a, byte b) { return buf.bytesBefore(a, b); }
    public int bytesBefore(int a, int b, byte c) { return buf.bytesBefore(a, b, c); }
    public int capacity() { return buf.capacity(); }
    public ByteBuf capacity(int a) { return buf.capacity(a); }
    public ByteBuf clear() { return buf.clear(); }
    public int compareTo(ByteBuf a) { return buf.compareTo(a); }
    public ByteBuf copy() { return buf.copy(); }
    public ByteBuf copy(int a, int b) { return buf.copy(a, b); }
    public ByteBuf discardReadBytes() { return buf.discardReadBytes(); }
    public ByteBuf discardSomeReadBytes() { return buf.discardSomeReadBytes(); }
    public ByteBuf duplicate() { return buf.duplicate(); }
    public ByteBuf ensureWritable(int a) { return buf.ensureWritable(a); }
    public int ensureWritable(int a, boolean b) { return buf.ensureWritable(a, b); }
    public boolean equals(Object a) { return buf.equals(a); }
    public int forEachByte(ByteProcessor a) { return buf.forEachByte(a); }
    public int forEachByte(int a, int b, ByteProcessor c) { return buf.forEachByte(a, b, c); }
    public int forEachByteDesc(ByteProcessor a) { return buf.forEachByteDesc(a); }
    public int forEachByteDesc(int a, int b, ByteProcessor c) { return buf.forEachByteDesc(a, b, c); }
    public boolean getBoolean(int a) { return buf.getBoolean(a); }
    public byte getByte(int a) { return buf.getByte(a); }
    public ByteBuf getBytes(int a, ByteBuf b) { return buf.getBytes(a, b); }
    public ByteBuf getBytes(int a, ByteBuf b, int c) { return buf.getBytes(a, b, c); }
    public ByteBuf getBytes(int a, ByteBuf b, int c, int d) { return buf.getBytes(a, b, c, d); }
    public ByteBuf getBytes(int a, ByteBuffer b) { return buf.getBytes(a, b); }
    public int getBytes(int a, FileChannel b, long c, int d) throws IOException { return buf.getBytes(a, b, c, d); }
    public int getBytes(int a, GatheringByteChannel b, int c) throws IOException { return buf.getBytes(a, b, c); }
    public ByteBuf getBytes(int a, OutputStream b, int c) throws IOException { return buf.getBytes(a, b, c); }
    public ByteBuf getBytes(int a, byte[] b) { return buf.getBytes(a, b); }
    public ByteBuf getBytes(int a, byte[] b, int c, int d) { return buf.getBytes(a, b, c, d); }
    public char getChar(int a) { return buf.getChar(a); }
    public CharSequence getCharSequence(int a, int b, Charset c) { return buf.getCharSequence(a, b, c); }
    public double getDouble(int a) { return buf.getDouble(a); }
    public float getFloat(int a) { return buf.getFloat(a); }
    public int getInt(int a) { return buf.getInt(a); }
    public int getIntLE(int a) { return buf.getIntLE(a); }
    public long getLong(int a) { return buf.getLong(a); }
    public long getLongLE(int a) { return buf.getLongLE(a); }
    public int getMedium(int a) { return buf.getMedium(a); }
    public int getMediumLE(int a) { return buf.getMediumLE(a); }
    public short getShort(int a) { return buf.getShort(a); }
    public short getShortLE(int a) { return buf.getShortLE(a); }
    public short getUnsignedByte(int a) { return buf.getUnsignedByte(a); }
    public long getUnsignedInt(int a) { return buf.getUnsignedInt(a); }
    public long getUnsignedIntLE(int a) { return buf.getUnsignedIntLE(a); }
    public int getUnsignedMedium(int a) { return buf.getUnsignedMedium(a); }
    public int getUnsignedMediumLE(int a) { return buf.getUnsignedMediumLE(a); }
    public int getUnsignedShort(int a) { return buf.getUnsignedShort(a); }
    public int getUnsignedShortLE(int a) { return buf.getUnsignedShortLE(a); }
    public boolean hasArray() { return buf.hasArray(); }
    public boolean hasMemoryAddress() { return buf.hasMemoryAddress(); }
    public int hashCode() { return buf.hashCode(); }
    public int indexOf(int a, int b, byte c) { return buf.indexOf(a, b, c); }
    public ByteBuffer internalNioBuffer(int a, int b) { return buf.internalNioBuffer(a, b); }
    public boolean isDirect() { return buf.isDirect(); }
    public boolean isReadOnly() { return buf.isReadOnly(); }
    public boolean isReadable() { return buf.isReadable(); }
    public boolean isReadable(int a) { return buf.isReadable(a); }
    public boolean isWritable() { return buf.isWritable(); }
    public boolean isWritable(int a) { return buf.isWritable(a); }
    public ByteBuf markReaderIndex() { return buf.markReaderIndex(); }
    public ByteBuf markWriterIndex() { return buf.markWriterIndex(); }
    public int maxCapacity() { return buf.maxCapacity(); }
    public int maxWritableBytes() { return buf.maxWritableBytes(); }
    public long memoryAddress() { return buf.memoryAddress(); }
    public ByteBuffer nioBuffer() { return buf.nioBuffer(); }
    public ByteBuffer nioBuffer(int a, int b) { return buf.nioBuffer(a, b); }
    public int nioBufferCount() { return buf.nioBufferCount(); }
    public ByteBuffer[] nioBuffers() { return buf.nioBuffers(); }
    public ByteBuffer[] nioBuffers(int a, int b) { return buf.nioBuffers(a, b); }
    public ByteOrder order() { return buf.order(); }
    public ByteBuf order(ByteOrder a) { return buf.order(a); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public byte readByte() { return buf.readByte(); }
    public ByteBuf readBytes(ByteBuf a) { return buf.readBytes(a); }
    public ByteBuf readBytes(ByteBuf a, int b) { return buf.readBytes(a, b); }
    public ByteBuf readBytes(ByteBuf a, int b, int c) { return buf.readBytes(a, b, c); }
    public ByteBuf readBytes(ByteBuffer a) { return buf.readBytes(a); }
    public int readBytes(FileChannel a, long b, int c) throws IOException { return buf.readBytes(a, b, c); }
    public int readBytes(GatheringByteChannel a, int b) throws IOException { return buf.readBytes(a, b); }
    public ByteBuf readBytes(OutputStream a, int b) throws IOException { return buf.readBytes(a, b); }
    public ByteBuf readBytes(byte[] a) { return buf.readBytes(a); }
    public ByteBuf readBytes(byte[] a, int b, int c) { return buf.readBytes(a, b, c); }
    public ByteBuf readBytes(int a) { return buf.readBytes(a); }
    public char readChar() { return buf.readChar(); }
    public CharSequence readCharSequence(int a, Charset b) { return buf.readCharSequence(a, b); }
    public double readDouble() { return buf.readDouble(); }
    public float readFloat() { return buf.readFloat(); }
    public int readInt() { return buf.readInt(); }
    public int readIntLE() { return buf.readIntLE(); }
    public long readLong() { return buf.readLong(); }
    public long readLongLE() { return buf.readLongLE(); }
    public int readMedium() { return buf.readMedium(); }
    public int readMediumLE() { return buf.readMediumLE(); }
    public ByteBuf readRetainedSlice(int a) { return buf.readRetainedSlice(a); }
    public short readShort() { return buf.readShort(); }
    public short readShortLE() { return buf.readShortLE(); }
    public ByteBuf readSlice(int a) { return buf.readSlice(a); }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }
    public long readUnsignedInt() { return buf.readUnsignedInt(); }
    public long readUnsignedIntLE() { return buf.readUnsignedIntLE(); }
    public int readUnsignedMedium() { return buf.readUnsignedMedium(); }
    public int readUnsignedMediumLE() { return buf.readUnsignedMediumLE(); }
    public int readUnsignedShort() { return buf.readUnsignedShort(); }
    public int readUnsignedShortLE() { return buf.readUnsignedShortLE(); }
    public int readableBytes() { return buf.readableBytes(); }
    public int readerIndex() { return buf.readerIndex(); }
    public ByteBuf readerIndex(int a) { return buf.readerIndex(a); }
    public int refCnt() { return buf.refCnt(); }
    public boolean release() { return buf.release(); }
    public boolean release(int a) { return buf.release(a); }
    public ByteBuf resetReaderIndex() { return buf.resetReaderIndex(); }
    public ByteBuf resetWriterIndex() { return buf.resetWriterIndex(); }
    public ByteBuf retain() { return buf.retain(); }
    public ByteBuf retain(int a) { return buf.retain(a); }
    public ByteBuf retainedDuplicate() { return buf.retainedDuplicate(); }
    public ByteBuf retainedSlice() { return buf.retainedSlice(); }
    public ByteBuf retainedSlice(int a, int b) { return buf.retainedSlice(a, b); }
    public ByteBuf setBoolean(int a, boolean b) { return buf.setBoolean(a, b); }
    public ByteBuf setByte(int a, int b) { return buf.setByte(a, b); }
    public ByteBuf setBytes(int a, ByteBuf b) { return buf.setBytes(a, b); }
    public ByteBuf setBytes(int a, ByteBuf b, int c) { return buf.setBytes(a, b, c); }
    public ByteBuf setBytes(int a, ByteBuf b, int c, int d) { return buf.setBytes(a, b, c, d); }
    public ByteBuf setBytes(int a, ByteBuffer b) { return buf.setBytes(a, b); }
    public int setBytes(int a, FileChannel b, long c, int d) throws IOException { return buf.setBytes(a, b, c, d); }
    public int setBytes(int a, InputStream b, int c) throws IOException { return buf.setBytes(a, b, c); }
    public int setBytes(int a, ScatteringByteChannel b, int c) throws IOException { return buf.setBytes(a, b, c); }
    public ByteBuf setBytes(int a, byte[] b) { return buf.setBytes(a, b); }
    public ByteBuf setBytes(int a, byte[] b, int c, int d) { return buf.setBytes(a, b, c, d); }
    public ByteBuf setChar(int a, int b) { return buf.setChar(a, b); }
    public int setCharSequence(int a, CharSequence b, Charset c) { return buf.setCharSequence(a, b, c); }
    public ByteBuf setDouble(int a, double b) { return buf.setDouble(a, b); }
    public ByteBuf setFloat(int a, float b) { return buf.setFloat(a, b); }
    public ByteBuf setIndex(int a, int b) { return buf.setIndex(a, b); }
    public ByteBuf setInt(int a, int b) { return buf.setInt(a, b); }
    public ByteBuf setIntLE(int a, int b) { return buf.setIntLE(a, b); }
    public ByteBuf setLong(int a, long b) { return buf.setLong(a, b); }
    public ByteBuf setLongLE(int a, long b) { return buf.setLongLE(a, b); }
    public ByteBuf setMedium(int a, int b) { return buf.setMedium(a, b); }
    public ByteBuf setMediumLE(int a, int b) { return buf.setMediumLE(a, b); }
    public ByteBuf setShort(int a, int b) { return buf.setShort(a, b); }
    public ByteBuf setShortLE(int a, int b) { return buf.setShortLE(a, b); }
    public ByteBuf setZero(int a, int b) { return buf.setZero(a, b); }
    public ByteBuf skipBytes(int a) { return buf.skipBytes(a); }
    public ByteBuf slice() { return buf.slice(); }
    public ByteBuf slice(int a, int b) { return buf.slice(a, b); }
    public String toString() { return buf.toString(); }
    public String toString(Charset a) { return buf.toString(a); }
    public String toString(int a, int b, Charset c) { return buf.toString(a, b, c); }
    public ByteBuf touch() { return buf.touch(); }
    public ByteBuf touch(Object a) { return buf.touch(a); }
    public ByteBuf unwrap() { return buf.unwrap(); }
    public int writableBytes() { return buf.writableBytes(); }
    public ByteBuf writeBoolean(boolean a) { return buf.writeBoolean(a); }
    public ByteBuf writeByte(int a) { return buf.writeByte(a); }
    public ByteBuf writeBytes(ByteBuf a) { return buf.writeBytes(a); }
    public ByteBuf writeBytes(ByteBuf a, int b) { return buf.writeBytes(a, b); }
    public ByteBuf writeBytes(ByteBuf a, int b, int c) { return buf.writeBytes(a, b, c); }
    public ByteBuf writeBytes(ByteBuffer a) { return buf.writeBytes(a); }
    public int writeBytes(FileChannel a, long b, int c) throws IOException { return buf.writeBytes(a, b, c); }
    public int writeBytes(InputStream a, int b) throws IOException { return buf.writeBytes(a, b); }
    public int writeBytes(ScatteringByteChannel a, int b) throws IOException { return buf.writeBytes(a, b); }
    public ByteBuf writeBytes(byte[] a) { return buf.writeBytes(a); }
    public ByteBuf writeBytes(byte[] a, int b, int c) { return buf.writeBytes(a, b, c); }
    public ByteBuf writeChar(int a) { return buf.writeChar(a); }
    public int writeCharSequence(CharSequence a, Charset b) { return buf.writeCharSequence(a, b); }
    public ByteBuf writeDouble(double a) { return buf.writeDouble(a); }
    public ByteBuf writeFloat(float a) { return buf.writeFloat(a); }
    public ByteBuf writeInt(int a) { return buf.writeInt(a); }
    public ByteBuf writeIntLE(int a) { return buf.writeIntLE(a); }
    public ByteBuf writeLong(long a) { return buf.writeLong(a); }
    public ByteBuf writeLongLE(long a) { return buf.writeLongLE(a); }
    public ByteBuf writeMedium(int a) { return buf.writeMedium(a); }
    public ByteBuf writeMediumLE(int a) { return buf.writeMediumLE(a); }
    public ByteBuf writeShort(int a) { return buf.writeShort(a); }
    public ByteBuf writeShortLE(int a) { return buf.writeShortLE(a); }
    public ByteBuf writeZero(int a) { return buf.writeZero(a); }
    public int writerIndex() { return buf.writerIndex(); }
    public ByteBuf writerIndex(int a) { return buf.writerIndex(a); }
}
