/*
 * Asks the server to play, pause or stop the network behind a block position. handle resolves the
 * sender's network with SpeakerEditPacketC2S.networkKey and then calls ServerPlaybackManager with
 * that state key.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.compat.LegacyNetwork;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** Play, pause or stop the network of the speaker or proxy at pos. */
public class TransportControlPacketC2S implements IMessage {
    public static final byte PLAY = 0;
    public static final byte PAUSE = 1;
    public static final byte STOP = 3;
    private BlockPos pos;
    private byte action;
    private float value;

    public TransportControlPacketC2S() {}

    public TransportControlPacketC2S(BlockPos pos, byte action, float value) {
        this.pos = pos;
        this.action = action;
        this.value = value;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Wire form is the position as one long, the action byte, then value as a float, 13 bytes
        // in all. fromBytes reads them in the same order.
        buf.writeLong(pos.func_177986_g());
        buf.writeByte(action);
        buf.writeFloat(value);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        action = buf.readByte();
        value = buf.readFloat();
    }

    void handle(LegacyNetwork.PacketContext context) {
        World world = context.getPlayer().field_70170_p;
        String key = SpeakerEditPacketC2S.networkKey(context.getPlayer(), pos);
        // When there is no network key for this player and position, the request is dropped.
        if (key == null) return;
        // An action byte that matches none of the constants does nothing.
        if (action == PLAY) ServerPlaybackManager.play(world, key);
        else if (action == PAUSE) ServerPlaybackManager.pause(world, key);
        else if (action == STOP) ServerPlaybackManager.stop(world, key);
    }
}
