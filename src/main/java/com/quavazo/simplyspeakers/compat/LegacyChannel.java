/*
 * Maps message classes to packet ids under one channel and sends or receives them through
 * Architectury's NetworkManager. register takes the direction from the class-name suffix, stores
 * an id and encoder in messages, and hooks a receiver that decodes the packet and calls the
 * handler. The send methods look up the class again and encode into a fresh buffer, so a type must
 * be registered before its messages are sent.
 */
package com.quavazo.simplyspeakers.compat;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.architectury.networking.NetworkManager;
import me.shedaniel.architectury.platform.Platform;
import me.shedaniel.architectury.utils.Env;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public final class LegacyChannel {
    private final ResourceLocation id;
    private final Map<Class<?>, MessageInfo<?>> messages = new HashMap<>();

    private LegacyChannel(ResourceLocation id) { this.id = id; }
    public static LegacyChannel create(ResourceLocation id) { return new LegacyChannel(id); }

    static boolean accepts(Class<?> type, Env environment) {
        // C2S is accepted only on the server and S2C only on the client. A name with neither
        // suffix is never accepted.
        return type.getSimpleName().endsWith("C2S") ? environment == Env.SERVER : type.getSimpleName().endsWith("S2C") && environment == Env.CLIENT;
    }

    static ResourceLocation packetId(ResourceLocation channel, Class<?> type) {
        // A name-based UUID of the fully qualified class name, with hyphens removed, gives 32 hex
        // digits. The same class therefore yields the same id on both sides.
        String key = UUID.nameUUIDFromBytes(type.getName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return new ResourceLocation(channel + "/" + key);
    }

    static <T> NetworkManager.NetworkReceiver receiver(Class<T> type, Function<PacketBuffer, T> decoder,
                                                      BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
        return (buffer, context) -> {
            // Wrong-side or context-less packets are dropped before the decoder reads anything.
            if (context == null || !accepts(type, context.getEnvironment())) return;
            T message = decoder.apply(buffer);
            handler.accept(message, () -> context);
        };
    }

    public <T> void register(Class<T> type, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
                             BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
        boolean c2s = type.getSimpleName().endsWith("C2S");
        if (!c2s && !type.getSimpleName().endsWith("S2C")) throw new IllegalArgumentException("Packet direction is not explicit: " + type.getName());
        ResourceLocation packet = packetId(id, type);
        // Registering the same class again replaces its id and encoder.
        messages.put(type, new MessageInfo<>(packet, encoder));
        // Never register a client receiver on a dedicated server.
        if (c2s || Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(c2s ? NetworkManager.c2s() : NetworkManager.s2c(), packet,
                receiver(type, decoder, handler));
        }
    }

    private <T> MessageInfo<T> info(T message) {
        // Lookup uses the exact runtime class. An unregistered class, including a subclass of a
        // registered one, throws NullPointerException.
        return Objects.requireNonNull((MessageInfo<T>) messages.get(message.getClass()), "Unregistered packet type");
    }

    public <T> void sendToPlayer(ServerPlayerEntity player, T message) {
        MessageInfo<T> info = info(message);
        NetworkManager.sendToPlayer(player, info.id, info.encode(message));
    }

    public <T> void sendToPlayers(Iterable<ServerPlayerEntity> players, T message) {
        MessageInfo<T> info = info(message);
        NetworkManager.sendToPlayers(players, info.id, info.encode(message));
    }

    public <T> void sendToServer(T message) {
        MessageInfo<T> info = info(message);
        NetworkManager.sendToServer(info.id, info.encode(message));
    }

    private static final class MessageInfo<T> {
        final ResourceLocation id; final BiConsumer<T, PacketBuffer> encoder;
        MessageInfo(ResourceLocation id, BiConsumer<T, PacketBuffer> encoder) { this.id = id; this.encoder = encoder; }
        PacketBuffer encode(T message) {
            // Each send gets its own unpooled buffer. On encoder failure the buffer is released
            // before rethrowing; on success it is returned unreleased for the send call.
            PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
            try {
                encoder.accept(message, buffer);
                return buffer;
            } catch (RuntimeException | Error error) {
                buffer.release();
                throw error;
            }
        }
    }
}
