/*
 * Opens the mod's network channel and binds each message class to a fixed id and to the side that
 * receives it. Every handler goes through one wrapper. The wrapper builds a PacketContext, which
 * holds the sending player on the server or the local player on the client. It then queues the
 * message's handle method on that side's main thread instead of running it on the network thread.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.client.ClientEvents;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import java.util.function.BiConsumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/** The mod's channel; each handler is given a PacketContext and runs on its side's main thread. */
public final class PacketRegistries {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(SimplySpeakers.MOD_ID);

    private PacketRegistries() {}

    public static void register() {
        // Ids must agree on client and server, so changing one needs both sides updated.
        register(SpeakerSyncPacketS2C.class, 0, Side.CLIENT, SpeakerSyncPacketS2C::handle);
        register(AudioChunkPacketS2C.class, 1, Side.CLIENT, AudioChunkPacketS2C::handle);
        register(TransportControlPacketC2S.class, 2, Side.SERVER, TransportControlPacketC2S::handle);
        register(LibrarySnapshotPacketS2C.class, 10, Side.CLIENT, LibrarySnapshotPacketS2C::handle);
        register(SpeakerEditPacketC2S.class, 11, Side.SERVER, SpeakerEditPacketC2S::handle);
    }

    private static <T extends IMessage> void register(Class<T> type, int id, Side side, BiConsumer<T, LegacyNetwork.PacketContext> handler) {
        CHANNEL.registerMessage((IMessageHandler<T, IMessage>) (message, context) -> {
            // On the server the player is taken from the connection the message arrived on,
            // through field_147369_b of its server handler.
            LegacyNetwork.PacketContext packet = side == Side.SERVER ? serverContext(context.getServerHandler().field_147369_b)
                    : ClientEvents.packetContext();
            // Queued rather than run here, so handlers work with world and screen state on the
            // owning thread; returning null sends no reply.
            packet.queue(() -> handler.accept(message, packet));
            return null;
        }, type, id, side);
    }

    private static LegacyNetwork.PacketContext serverContext(EntityPlayerMP player) {
        return new LegacyNetwork.PacketContext() {
            @Override
            public EntityPlayer getPlayer() { return player; }

            @Override
            public void queue(Runnable task) { player.field_71133_b.func_152344_a(task); }
        };
    }
}
