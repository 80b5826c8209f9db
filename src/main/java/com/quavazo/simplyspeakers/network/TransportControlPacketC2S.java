package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.blocks.entities.NetworkTileEntity;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** Play, pause or stop the network of the speaker or proxy at pos. */
public class TransportControlPacketC2S implements IMessage {
    public static final byte PLAY = 0;
    public static final byte PAUSE = 1;
    public static final byte STOP = 3;
    // Squared distance: the player must be within 8 blocks of the block.
    private static final double REACH_SQ = 64.0D;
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
        context.queue(() -> apply(context.getPlayer()));
    }

    private void apply(EntityPlayer player) {
        World world = player.field_70170_p;
        if (player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) > REACH_SQ) return;
        TileEntity tile = world.func_175625_s(pos);
        if (!(tile instanceof SpeakerBlockEntity || tile instanceof ProxySpeakerBlockEntity) || ((NetworkTileEntity) tile).getSpeakerId() == null) return;
        String stateKey = "net_" + ((NetworkTileEntity) tile).getSpeakerId();
        if (action == PLAY) ServerPlaybackManager.play(world, stateKey);
        else if (action == PAUSE) ServerPlaybackManager.pause(world, stateKey);
        else if (action == STOP) ServerPlaybackManager.stop(world, stateKey);
    }
}
