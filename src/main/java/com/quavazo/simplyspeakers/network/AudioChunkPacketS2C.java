/*
 * Carries one slice of an audio file from server to client, with the file's id, its full size and
 * where the slice starts. Encoding and decoding run the same bounds check, and a decoded chunk
 * goes to ClientSpeakerRegistry.acceptChunk, which joins slices in order into the whole file.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** One bounded piece of an audio file's bytes, for a client that hears it and has not got it. */
public class AudioChunkPacketS2C implements IMessage {
    public static final int MAX_CHUNK_BYTES = 30000;
    private String audioId;
    private int total, offset;
    private byte[] data;

    public AudioChunkPacketS2C() {}

    public AudioChunkPacketS2C(String audioId, int total, int offset, byte[] data) {
        this.audioId = audioId;
        this.total = total;
        this.offset = offset;
        this.data = data;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        check();
        // Order on the wire: id of at most 64 characters, total, offset, length, then the bytes;
        // fromBytes reads them back the same way.
        new LegacyBuffer(buf).writeUtf(audioId, 64).writeVarInt(total).writeVarInt(offset).writeVarInt(data.length).writeBytes(data);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        LegacyBuffer buffer = new LegacyBuffer(buf);
        audioId = buffer.readUtf(64);
        total = buffer.func_150792_a();
        offset = buffer.func_150792_a();
        data = buffer.func_189425_b(MAX_CHUNK_BYTES);
        check();
    }

    // The chunk must lie inside a file of at most 128 MiB.
    private void check() {
        // For a 70000-byte file sent in 30000-byte slices, the last slice holds 10000 bytes at
        // offset 60000; 60000 is not greater than 70000 - 10000, so it passes. 128 << 20 is
        // 134217728.
        if (data.length > MAX_CHUNK_BYTES || total < 0 || total > 128 << 20 || offset < 0 || offset > total - data.length) {
            throw new IllegalArgumentException("Audio chunk out of bounds");
        }
    }

    void handle(LegacyNetwork.PacketContext context) {
        ClientSpeakerRegistry.acceptChunk(audioId, total, offset, data);
    }
}
