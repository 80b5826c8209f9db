/*
 * Carries the speaker screen's three requests to the server: send the library listing, set the
 * network's audio, or rename the network. handle first resolves pos to a network key through
 * networkKey, which also checks reach and block type. It then either replies with a
 * LibrarySnapshotPacketS2C or edits the network's SpeakerState and writes it back under its full
 * key for the player's world.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.entities.NetworkTileEntity;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** The speaker screen's requests for the network of the speaker or proxy at pos. */
public class SpeakerEditPacketC2S implements IMessage {
    public static final byte LIBRARY = 0;
    public static final byte AUDIO = 1;
    public static final byte NAME = 2;
    /**
     * Bounds value both when it is written and when it is read; the screen's name field uses it as
     * its length limit.
     */
    public static final int MAX_VALUE = 64;
    private BlockPos pos;
    private byte action;
    private String value;

    public SpeakerEditPacketC2S() {}

    public SpeakerEditPacketC2S(BlockPos pos, byte action, String value) {
        this.pos = pos;
        this.action = action;
        this.value = value;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The position travels packed into one long and is unpacked with the matching BlockPos
        // method.
        buf.writeLong(pos.func_177986_g());
        buf.writeByte(action);
        new LegacyBuffer(buf).writeUtf(value, MAX_VALUE);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        action = buf.readByte();
        value = new LegacyBuffer(buf).readUtf(MAX_VALUE);
    }

    /** The network of the speaker or proxy at pos, if the player is within 8 blocks of it; else null. */
    static String networkKey(EntityPlayer player, BlockPos pos) {
        TileEntity tile = player.field_70170_p.func_175625_s(pos);
        // 64.0 is 8 squared, compared with the squared distance to the block's centre. Redstone
        // controllers, other tiles and tiles with no network id are all refused.
        if (player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) > 64.0D
                || !(tile instanceof SpeakerBlockEntity || tile instanceof ProxySpeakerBlockEntity)
                || ((NetworkTileEntity) tile).getSpeakerId() == null) return null;
        return "net_" + ((NetworkTileEntity) tile).getSpeakerId();
    }

    void handle(LegacyNetwork.PacketContext context) {
        World world = context.getPlayer().field_70170_p;
        String key = networkKey(context.getPlayer(), pos);
        // Out of reach, or not a speaker or proxy with a network: the request is dropped with no
        // reply.
        if (key == null) return;
        if (action == LIBRARY) {
            // A library request changes no state, and its value is ignored.
            PacketRegistries.CHANNEL.sendTo(new LibrarySnapshotPacketS2C(SimplySpeakers.getAudioFileManager().listFiles()), (EntityPlayerMP) context.getPlayer());
            return;
        }
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, key);
        AudioFileMetadata file = SimplySpeakers.getAudioFileManager().getMetadata(value);
        // An AUDIO request naming an unknown file falls to the final else and changes nothing, as
        // does any unknown action.
        if (action == AUDIO && file != null) {
            // As the network's audio command: a new track starts from stopped.
            state.stop();
            state.setAudioId(file.getUuid());
            state.setAudioFilename(file.getOriginalFilename());
            state.setDurationSeconds(file.getDurationSeconds());
        } else if (action == NAME) {
            // Trimmed, and a blank name clears it: "  Hall " becomes "Hall", "   " becomes null.
            state.setNetworkName(value.trim().isEmpty() ? null : value.trim());
        } else {
            return;
        }
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, key), state);
    }
}
