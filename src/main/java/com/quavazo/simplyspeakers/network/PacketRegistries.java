package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.client.ClientEvents;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import java.util.function.BiConsumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/** The mod's channel; handlers get a PacketContext and queue their work onto their side's main thread. */
public final class PacketRegistries {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(SimplySpeakers.MOD_ID);

    private PacketRegistries() {}

    public static void register() {
        register(SpeakerSyncPacketS2C.class, 0, Side.CLIENT, SpeakerSyncPacketS2C::handle);
        register(AudioChunkPacketS2C.class, 1, Side.CLIENT, AudioChunkPacketS2C::handle);
        register(TransportControlPacketC2S.class, 2, Side.SERVER, TransportControlPacketC2S::handle);

        // The speaker screen's messages.
        register(LibrarySnapshotPacketS2C.class, 10, Side.CLIENT, LibrarySnapshotPacketS2C::handle);
        register(SpeakerEditPacketC2S.class, 11, Side.SERVER, SpeakerEditPacketC2S::handle);
    }

    private static <T extends IMessage> void register(Class<T> type, int id, Side side,
            BiConsumer<T, LegacyNetwork.PacketContext> handler) {
        IMessageHandler<T, IMessage> adapter = (message, context) -> {
            handler.accept(message, context.side == Side.SERVER ? serverContext(context.getServerHandler().field_147369_b)
                    : ClientEvents.packetContext());
            return null;
        };
        CHANNEL.registerMessage(adapter, type, id, side);
    }

    private static LegacyNetwork.PacketContext serverContext(final EntityPlayerMP player) {
        return new LegacyNetwork.PacketContext() {
            @Override
            public EntityPlayer getPlayer() { return player; }

            @Override
            public void queue(Runnable task) { FMLCommonHandler.instance().getMinecraftServerInstance().func_152344_a(task); }
        };
    }
}
