/*
 * Carries one network's state key, SpeakerState and audible emitter positions from server to
 * client, where handle passes them to ClientSpeakerRegistry.update. SpeakerSync also encodes the
 * packet itself to tell changed networks from unchanged ones, so toBytes must give equal bytes for
 * equal content.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyBuffers;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** A network's state and the emitters this player hears of it (none unless it is playing in range). */
public class SpeakerSyncPacketS2C implements IMessage {
    private String stateKey;
    private SpeakerState state;
    private List<BlockPos> emitters;

    /**
     * Needed for decoding: fromBytes fills the fields of an instance built this way.
     */
    public SpeakerSyncPacketS2C() {}

    public SpeakerSyncPacketS2C(String stateKey, SpeakerState state, List<BlockPos> emitters) {
        this.stateKey = stateKey;
        this.state = state;
        this.emitters = emitters;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        LegacyBuffer buffer = new LegacyBuffer(buf);
        buffer.writeUtf(stateKey);
        state.write(buffer);
        // Each position goes as the long from func_177986_g and is rebuilt with func_177969_a.
        // fromBytes must read the fields in this exact order.
        LegacyBuffers.writeCollection(buffer, emitters, (out, pos) -> out.writeLong(pos.func_177986_g()));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        LegacyBuffer buffer = new LegacyBuffer(buf);
        stateKey = buffer.readUtf();
        state = SpeakerState.read(buffer);
        emitters = LegacyBuffers.readList(buffer, in -> BlockPos.func_177969_a(in.readLong()));
    }

    void handle(LegacyNetwork.PacketContext context) {
        ClientSpeakerRegistry.update(stateKey, state, emitters);
    }
}
