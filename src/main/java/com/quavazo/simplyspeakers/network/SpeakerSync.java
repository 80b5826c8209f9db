/*
 * Each tick, for every player in the server's list, builds a SpeakerSyncPacketS2C for each network
 * that ServerPlaybackManager reports near the player or that was sent to it before. A packet goes
 * out only when its encoded bytes differ from the last ones sent to that player. The first time a
 * player hears a playing network with audio, the audio file is streamed to it in
 * AudioChunkPacketS2C pieces. SENT and AUDIO hold this per-player memory, and tick expects
 * ServerPlaybackManager.serverTick to have run first in the same tick.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/** Sends each online player the networks near it when their state or its emitters change, and the audio it hears. */
public final class SpeakerSync {
    // Per player object, so a new login starts over.
    private static final Map<EntityPlayerMP, Map<String, ByteBuf>> SENT = new HashMap<>();
    /**
     * Audio ids already streamed to each player. Set.add returns true only the first time, so a
     * file goes to a player at most once while it stays in the list.
     */
    private static final Map<EntityPlayerMP, Set<String>> AUDIO = new HashMap<>();

    private SpeakerSync() {}

    /** Runs on the server thread each tick, after ServerPlaybackManager.serverTick. */
    public static synchronized void tick(MinecraftServer server) {
        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
        // Drops entries for players no longer in the list from both maps.
        SENT.keySet().retainAll(players);
        AUDIO.keySet().retainAll(players);
        for (EntityPlayerMP player : players) {
            Map<String, ByteBuf> sent = SENT.computeIfAbsent(player, p -> new HashMap<>());
            Map<String, List<BlockPos>> networks = ServerPlaybackManager.getEmittersForPlayer(player.func_110124_au());
            Set<String> keys = new HashSet<>(networks.keySet());
            // Adding the keys sent before means a network that left the player's range still gets
            // one last packet, with no emitters.
            keys.addAll(sent.keySet());
            for (String key : keys) {
                SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(player.field_70170_p, key));
                // A state gone from the registry gets no packet, and its entry is forgotten.
                if (state == null) {
                    sent.remove(key);
                    continue;
                }
                List<BlockPos> emitters = networks.getOrDefault(key, Collections.<BlockPos>emptyList());
                if (!emitters.isEmpty() && state.hasAudio() && AUDIO.computeIfAbsent(player, p -> new HashSet<>()).add(state.getAudioId())) {
                    sendAudio(player, state.getAudioId());
                }
                SpeakerSyncPacketS2C packet = new SpeakerSyncPacketS2C(key, state, emitters);
                ByteBuf encoded = Unpooled.buffer();
                packet.toBytes(encoded);
                // Map.put returns the previous buffer and ByteBuf.equals compares readable bytes,
                // so an unchanged network is not resent. A first send compares against null and
                // always goes out.
                if (!encoded.equals(sent.put(key, encoded))) PacketRegistries.CHANNEL.sendTo(packet, player);
            }
        }
    }

    public static synchronized void resetForWorld() {
        SENT.clear();
        AUDIO.clear();
    }

    private static void sendAudio(EntityPlayerMP player, String audioId) {
        try {
            byte[] bytes = SimplySpeakers.getAudioFileManager().readAudio(audioId);
            int offset = 0;
            do {
                // Each chunk covers offset up to end. For example, a file 2.5 chunks long goes as
                // three packets, the last one half full. Because this is a do-while, a zero-length
                // file still sends one empty chunk.
                int end = Math.min(bytes.length, offset + AudioChunkPacketS2C.MAX_CHUNK_BYTES);
                PacketRegistries.CHANNEL.sendTo(new AudioChunkPacketS2C(audioId, bytes.length, offset, Arrays.copyOfRange(bytes, offset, end)), player);
                offset = end;
            } while (offset < bytes.length);
        } catch (IOException error) {
            SimplySpeakers.LOGGER.warn("Could not send audio {}: {}", audioId, error.getMessage());
        }
    }
}
