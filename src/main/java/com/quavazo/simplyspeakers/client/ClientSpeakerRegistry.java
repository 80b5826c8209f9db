package com.quavazo.simplyspeakers.client;

import com.quavazo.simplyspeakers.SpeakerState;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.math.BlockPos;

/** What the server told this client: each network's state, the emitters it hears, and the audio it was sent. */
public final class ClientSpeakerRegistry {
    private static final Map<String, SpeakerState> STATES = new ConcurrentHashMap<>();
    private static final Map<String, List<BlockPos>> EMITTERS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> AUDIO = new ConcurrentHashMap<>();
    private static final Map<String, ByteArrayOutputStream> PARTIAL = new ConcurrentHashMap<>();

    private ClientSpeakerRegistry() {}

    public static SpeakerState getState(String key) { return STATES.get(key); }

    public static List<BlockPos> getEmitters(String key) {
        return EMITTERS.getOrDefault(key, Collections.<BlockPos>emptyList());
    }

    public static Set<String> keys() { return STATES.keySet(); }

    /** The audio file's bytes once every chunk has arrived, else null. */
    public static byte[] getAudio(String audioId) { return audioId == null ? null : AUDIO.get(audioId); }

    public static void update(String key, SpeakerState state, List<BlockPos> emitters) {
        STATES.put(key, state);
        EMITTERS.put(key, emitters);
    }

    /** Chunks arrive in order; one that does not continue the file drops it. */
    public static void acceptChunk(String audioId, int total, int offset, byte[] data) {
        if (AUDIO.containsKey(audioId)) return;
        ByteArrayOutputStream partial = offset == 0 ? new ByteArrayOutputStream() : PARTIAL.remove(audioId);
        if (partial == null || partial.size() != offset) return;
        partial.write(data, 0, data.length);
        if (partial.size() == total) AUDIO.put(audioId, partial.toByteArray());
        else PARTIAL.put(audioId, partial);
    }

    public static void clear() {
        STATES.clear();
        EMITTERS.clear();
        AUDIO.clear();
        PARTIAL.clear();
    }
}
