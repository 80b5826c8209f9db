package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** One bounded piece of an audio file's bytes, for a client that hears it and has not got it. */
public class AudioChunkPacketS2C implements IMessage {
    public static final int MAX_CHUNK_BYTES = 30000;
    public static final int MAX_FILE_BYTES = 128 * 1024 * 1024;
    private String audioId;
    private int total;
    private int offset;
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
        LegacyBuffer buffer = new LegacyBuffer(buf);
        buffer.writeUtf(audioId, 64);
        buffer.writeVarInt(total);
        buffer.writeVarInt(offset);
        buffer.writeVarInt(data.length);
        buffer.writeBytes(data);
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

    // The chunk must lie inside a file of bounded size.
    private void check() {
        if (data.length > MAX_CHUNK_BYTES || total < 0 || total > MAX_FILE_BYTES || offset < 0 || offset > total - data.length) {
            throw new IllegalArgumentException("Audio chunk out of bounds");
        }
    }

    void handle(LegacyNetwork.PacketContext context) {
        context.queue(() -> ClientSpeakerRegistry.acceptChunk(audioId, total, offset, data));
    }
}
