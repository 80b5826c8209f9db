package com.quavazo.simplyspeakers.speakers;

import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.compat.LegacyWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Transport for the speaker networks, and which emitters each online player hears. */
public final class ServerPlaybackManager {
    // Player -> state key -> the network's emitters in range: empty while the network is not audible.
    private static final Map<UUID, Map<String, List<BlockPos>>> SUBSCRIPTIONS = new HashMap<>();

    private ServerPlaybackManager() {}

    /** False when the network has no audio to play. */
    public static boolean play(World world, String stateKey) {
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, stateKey);
        if (!state.hasAudio()) return false;
        state.play(world.func_82737_E());
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, stateKey), state);
        return true;
    }

    public static void pause(World world, String stateKey) {
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, stateKey);
        state.pause(world.func_82737_E());
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, stateKey), state);
    }

    public static void stop(World world, String stateKey) {
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, stateKey);
        state.stop();
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, stateKey), state);
    }

    public static synchronized void serverTick(MinecraftServer server) {
        long now = server.func_71218_a(0).func_82737_E();
        Map<String, SpeakerState> states = ServerSpeakerRegistry.states();
        for (Map.Entry<String, SpeakerState> entry : states.entrySet()) {
            SpeakerState state = entry.getValue();
            // A track that has ended loops from 0 or stops.
            if (state.isPlaying() && !state.isPaused() && state.getDurationSeconds() > 0
                    && state.getPlaybackPositionSeconds(now) >= state.getDurationSeconds()) {
                if (state.isLooping()) state.restartAt(now);
                else state.stop();
                ServerSpeakerRegistry.updateSpeakerStateByFullKey(entry.getKey(), state);
            }
        }
        SUBSCRIPTIONS.clear();
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            String dimension = LegacyWorld.dimension(player.field_70170_p) + "/";
            Map<String, List<BlockPos>> networks = new LinkedHashMap<>();
            for (Map.Entry<String, SpeakerState> entry : states.entrySet()) {
                if (!entry.getKey().startsWith(dimension)) continue;
                SpeakerState state = entry.getValue();
                double range = (double) state.getMaxRange() * state.getMaxRange();
                List<BlockPos> inRange = new ArrayList<>();
                List<BlockPos> emitters = new ArrayList<>(ServerSpeakerRegistry.speakers(entry.getKey()));
                emitters.addAll(ServerSpeakerRegistry.proxies(entry.getKey()));
                for (BlockPos pos : emitters) {
                    if (player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= range) inRange.add(pos);
                }
                if (inRange.isEmpty()) continue;
                networks.put(ServerSpeakerRegistry.stateKey(entry.getKey()),
                        state.isPlaying() && !state.isPaused() ? inRange : Collections.<BlockPos>emptyList());
            }
            SUBSCRIPTIONS.put(player.func_110124_au(), networks);
        }
    }

    /** The networks near the player, each with the emitters it hears (none unless playing). */
    public static synchronized Map<String, List<BlockPos>> getEmittersForPlayer(UUID player) {
        return new LinkedHashMap<>(SUBSCRIPTIONS.getOrDefault(player, Collections.<String, List<BlockPos>>emptyMap()));
    }

    public static synchronized List<BlockPos> getEmitterLocationsForPlayer(UUID player) {
        List<BlockPos> result = new ArrayList<>();
        for (List<BlockPos> emitters : getEmittersForPlayer(player).values()) result.addAll(emitters);
        return result;
    }

    /** Drops a removed emitter from every subscription at once, before the next tick recomputes them. */
    public static synchronized void detachEmitter(BlockPos pos) {
        for (Map<String, List<BlockPos>> networks : SUBSCRIPTIONS.values()) {
            for (Map.Entry<String, List<BlockPos>> entry : networks.entrySet()) {
                if (entry.getValue().contains(pos)) {
                    List<BlockPos> rest = new ArrayList<>(entry.getValue());
                    rest.remove(pos);
                    entry.setValue(rest);
                }
            }
        }
    }

    public static synchronized void resetForWorld() {
        SUBSCRIPTIONS.clear();
    }
}
