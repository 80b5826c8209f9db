/*
 * Holds every network's SpeakerState, plus the positions of its speakers and proxies, in sorted
 * maps; all public methods are synchronized on the class. init loads the states for a world from a
 * JSON file. flushDirty writes the whole state map back whenever any key has changed since the
 * last write. Speakers and proxies are kept only in memory. Full keys join the dimension and a
 * state key with '/', and fullKey and stateKey convert between the two forms.
 */
package com.quavazo.simplyspeakers.speakers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.compat.Java8;
import com.quavazo.simplyspeakers.compat.LegacyWorld;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The server's networks, keyed "<dimension>/<state key>": states (saved as JSON), speakers and proxies (back as tile entities load). */
public final class ServerSpeakerRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, SpeakerState> STATES = new TreeMap<>();
    private static final Map<String, Set<BlockPos>> SPEAKERS = new TreeMap<>();
    private static final Map<String, Set<BlockPos>> PROXIES = new TreeMap<>();
    /**
     * Full keys changed since the last successful write. It only decides whether flushDirty
     * writes, since every state is written each time.
     */
    private static final Set<String> DIRTY = new HashSet<>();
    /**
     * Null before init and after resetForWorld, which makes flushDirty a no-op.
     */
    private static Path file;

    private ServerSpeakerRegistry() {}

    public static synchronized void init(Path worldRoot) {
        // Clears the previous world first, so nothing from it carries into this one.
        resetForWorld();
        file = worldRoot.resolve("simplyspeakers/speakers.json");
        if (!Files.exists(file)) return;
        try {
            Map<String, SpeakerState> saved = GSON.fromJson(Java8.readString(file), new TypeToken<Map<String, SpeakerState>>() {}.getType());
            // An empty file parses to null, and a parse error is logged; in both cases the
            // registry stays empty.
            if (saved != null) STATES.putAll(saved);
        } catch (IOException | RuntimeException error) {
            SimplySpeakers.LOGGER.error("Could not read speaker registry {}", file, error);
        }
    }

    public static synchronized void flushDirty() {
        if (file == null || DIRTY.isEmpty()) return;
        try {
            // If the write fails, DIRTY stays set, so the next flush tries again.
            Files.createDirectories(file.getParent());
            Java8.writeString(file, GSON.toJson(STATES));
            DIRTY.clear();
        } catch (IOException error) {
            SimplySpeakers.LOGGER.error("Could not save speaker registry {}", file, error);
        }
    }

    public static synchronized void resetForWorld() {
        STATES.clear();
        SPEAKERS.clear();
        PROXIES.clear();
        DIRTY.clear();
        file = null;
    }

    public static String fullKey(World world, String stateKey) { return LegacyWorld.dimension(world) + "/" + stateKey; }

    /**
     * Keeps what follows the first '/': "<dimension>/net_hall" gives "net_hall". A key with no '/'
     * comes back whole, since indexOf gives -1.
     */
    public static String stateKey(String fullKey) { return fullKey.substring(fullKey.indexOf('/') + 1); }

    public static synchronized SpeakerState getSpeakerState(World world, String stateKey) {
        // Creates a default state on first use without marking it dirty, so it reaches the file
        // only when some later change triggers a write.
        return STATES.computeIfAbsent(fullKey(world, stateKey), key -> new SpeakerState());
    }

    /**
     * Returns null for an unknown key, unlike getSpeakerState. SpeakerSync relies on this to stop
     * syncing removed networks.
     */
    public static synchronized SpeakerState getSpeakerStateByFullKey(String fullKey) { return STATES.get(fullKey); }

    public static synchronized void updateSpeakerStateByFullKey(String fullKey, SpeakerState state) {
        STATES.put(fullKey, state);
        DIRTY.add(fullKey);
    }

    public static synchronized Map<String, SpeakerState> states() { return new TreeMap<>(STATES); }

    public static synchronized void registerSpeaker(World world, BlockPos pos, String stateKey) {
        getSpeakerState(world, stateKey);
        // LinkedHashSet keeps placement order and ignores a position registered twice.
        SPEAKERS.computeIfAbsent(fullKey(world, stateKey), k -> new LinkedHashSet<>()).add(pos);
    }

    public static synchronized void unregisterSpeaker(World world, BlockPos pos, String stateKey) {
        String key = fullKey(world, stateKey);
        remove(SPEAKERS, key, pos);
        SpeakerState state = STATES.get(key);
        // A network left with no emitters that never got audio or a name is forgotten.
        if (state != null && !state.hasAudio() && state.getNetworkName() == null && !SPEAKERS.containsKey(key) && !PROXIES.containsKey(key)) {
            STATES.remove(key);
            DIRTY.add(key);
        }
    }

    public static synchronized void registerProxySpeaker(World world, BlockPos pos, String speakerId) {
        // Proxies linked to speaker id X are filed under state key "net_X", the key the block test
        // expects the speaker's network to share. A null id registers nothing.
        if (speakerId != null) PROXIES.computeIfAbsent(fullKey(world, "net_" + speakerId), k -> new LinkedHashSet<>()).add(pos);
    }

    public static synchronized void unregisterProxySpeaker(World world, BlockPos pos, String speakerId) {
        if (speakerId != null) remove(PROXIES, fullKey(world, "net_" + speakerId), pos);
    }

    public static synchronized Set<BlockPos> speakers(String fullKey) { return copy(SPEAKERS, fullKey); }

    public static synchronized Set<BlockPos> proxies(String fullKey) { return copy(PROXIES, fullKey); }

    private static Set<BlockPos> copy(Map<String, Set<BlockPos>> positions, String key) {
        // Returns an unmodifiable snapshot, so callers may hold or iterate it outside the lock.
        return Collections.unmodifiableSet(new LinkedHashSet<>(positions.getOrDefault(key, Collections.emptySet())));
    }

    private static void remove(Map<String, Set<BlockPos>> positions, String key, BlockPos pos) {
        Set<BlockPos> set = positions.get(key);
        if (set != null && set.remove(pos) && set.isEmpty()) positions.remove(key);
    }
}
