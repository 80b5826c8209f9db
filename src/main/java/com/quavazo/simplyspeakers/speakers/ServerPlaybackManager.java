/*
 * Changes a network's transport state through the SpeakerState objects held by
 * ServerSpeakerRegistry. Once per server tick it ends or loops finished tracks and then rebuilds
 * SUBSCRIPTIONS from scratch for every player. A player subscribes to each network in its own
 * dimension that has a speaker or proxy within the network's max range, and the emitter list is
 * filled only while the network plays unpaused. SpeakerSync reads the result through
 * getEmittersForPlayer after serverTick, and detachEmitter patches it between ticks.
 */
package com.quavazo.simplyspeakers.speakers;

import com.quavazo.simplyspeakers.SpeakerState;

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

    /** Runs "play", "pause" or "stop" on the network; false when there is no audio to play. */
    public static boolean transport(World world, String stateKey, String action) {
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, stateKey);
        // Play on a state with no audio changes nothing and marks nothing dirty. Any action other
        // than play or pause stops the network.
        if (action.equals("play") && !state.hasAudio()) return false;
        if (action.equals("play")) state.play(world.func_82737_E());
        else if (action.equals("pause")) state.pause(world.func_82737_E());
        else state.stop();
        // The state has already been changed in place; this call marks the key dirty so the next
        // flush saves it.
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, stateKey), state);
        return true;
    }

    public static boolean play(World world, String stateKey) { return transport(world, stateKey, "play"); }
    public static void pause(World world, String stateKey) { transport(world, stateKey, "pause"); }
    public static void stop(World world, String stateKey) { transport(world, stateKey, "stop"); }

    public static synchronized void serverTick(MinecraftServer server) {
        // The current time is read from world 0 only and is used for every network in every
        // dimension.
        long now = server.func_71218_a(0).func_82737_E();
        // states() is a shallow copy, so its SpeakerState values are the live objects. Restarts
        // and stops made below reach the registry, and the second loop sees them.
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
            // The full key of an empty state key is the dimension prefix ending in '/', so
            // startsWith keeps only the networks in the player's dimension.
            String dimension = ServerSpeakerRegistry.fullKey(player.field_70170_p, "");
            Map<String, List<BlockPos>> networks = new LinkedHashMap<>();
            for (Map.Entry<String, SpeakerState> entry : states.entrySet()) {
                if (!entry.getKey().startsWith(dimension)) continue;
                SpeakerState state = entry.getValue();
                // range is the square of max range and is compared with func_70092_e measured to
                // each block's center. For example, a max range of 16 gives 256.
                double range = (double) state.getMaxRange() * state.getMaxRange();
                List<BlockPos> inRange = new ArrayList<>(ServerSpeakerRegistry.speakers(entry.getKey()));
                inRange.addAll(ServerSpeakerRegistry.proxies(entry.getKey()));
                inRange.removeIf(pos -> player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) > range);
                // Networks with no emitter in range are left out. Networks in range but stopped or
                // paused get an empty list, so the player still learns their state.
                if (!inRange.isEmpty())
                    networks.put(ServerSpeakerRegistry.stateKey(entry.getKey()), state.isPlaying() && !state.isPaused() ? inRange : Collections.emptyList());
            }
            SUBSCRIPTIONS.put(player.func_110124_au(), networks);
        }
    }

    /** The networks near the player, each with the emitters it hears (none unless playing). */
    public static synchronized Map<String, List<BlockPos>> getEmittersForPlayer(UUID player) {
        // Copies only the outer map; the emitter lists inside are shared with SUBSCRIPTIONS. An
        // unknown player gets an empty map.
        return new LinkedHashMap<>(SUBSCRIPTIONS.getOrDefault(player, Collections.emptyMap()));
    }

    public static synchronized List<BlockPos> getEmitterLocationsForPlayer(UUID player) {
        List<BlockPos> result = new ArrayList<>();
        for (List<BlockPos> emitters : getEmittersForPlayer(player).values()) result.addAll(emitters);
        return result;
    }

    /** Drops a removed emitter from every subscription at once, before the next tick recomputes them. */
    public static synchronized void detachEmitter(BlockPos pos) {
        for (Map<String, List<BlockPos>> networks : SUBSCRIPTIONS.values())
            for (Map.Entry<String, List<BlockPos>> entry : networks.entrySet()) {
                // Edits a copy and swaps it in, because a list may be the immutable empty list or
                // one already handed out by getEmittersForPlayer.
                List<BlockPos> rest = new ArrayList<>(entry.getValue());
                if (rest.remove(pos)) entry.setValue(rest);
            }
    }

    public static synchronized void resetForWorld() { SUBSCRIPTIONS.clear(); }
}
