package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileManager;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.entities.NetworkTileEntity;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** From the speaker screen: ask for the library, choose the network's audio, or name the network. */
public class SpeakerEditPacketC2S implements IMessage {
    public static final byte LIBRARY = 0;
    public static final byte AUDIO = 1;
    public static final byte NAME = 2;
    // The bound the state sync puts on a network's name.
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

    void handle(LegacyNetwork.PacketContext context) {
        context.queue(() -> apply((EntityPlayerMP) context.getPlayer()));
    }

    private void apply(EntityPlayerMP player) {
        World world = player.field_70170_p;
        TileEntity tile = world.func_175625_s(pos);
        // As for transport control: a speaker or proxy with a network, within 8 blocks.
        if (player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) > 64.0D
                || !(tile instanceof SpeakerBlockEntity || tile instanceof ProxySpeakerBlockEntity)
                || ((NetworkTileEntity) tile).getSpeakerId() == null) return;
        AudioFileManager library = SimplySpeakers.getAudioFileManager();
        if (action == LIBRARY) {
            if (library != null) PacketRegistries.CHANNEL.sendTo(new LibrarySnapshotPacketS2C(library.listFiles()), player);
            return;
        }
        String stateKey = "net_" + ((NetworkTileEntity) tile).getSpeakerId();
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, stateKey);
        AudioFileMetadata file = library == null ? null : library.getMetadata(value);
        if (action == AUDIO && file != null) {
            // As the network's audio command: a new track starts from stopped.
            state.stop();
            state.setAudioId(file.getUuid());
            state.setAudioFilename(file.getOriginalFilename());
            state.setDurationSeconds(file.getDurationSeconds());
        } else if (action == NAME) {
            state.setNetworkName(value.trim().isEmpty() ? null : value.trim());
        } else {
            return;
        }
        // Marks it dirty; the sync sends it back to the clients.
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, stateKey), state);
    }
}
