/*
 * Holds one network's playback state and derives its position from world ticks rather than a
 * running counter. startTick marks when position 0 would have played, so the position is
 * (worldTime - startTick) / 20 seconds. play, pause, stop and restartAt move the state between
 * stopped, playing and paused, and a play from stopped bumps playbackSessionGeneration so a new
 * playback can be told apart. write and read handle every field in one fixed order, which both
 * sides must keep identical.
 */
package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.compat.LegacyBuffer;

import net.minecraft.network.PacketBuffer;

/** A network's playback state: owned by the server, synced to clients. */
public final class SpeakerState {
    private String audioId, audioFilename, networkName;
    private boolean playing, paused, looping;
    /**
     * Defaults of 16 blocks and full volume; no setter exists for either, so only read() assigns
     * them.
     */
    private int maxRange = 16;
    private float maxVolume = 1.0f, durationSeconds;
    /**
     * Increases once for each play from stopped; ClientAudioPlayer combines it with the audio id
     * and startTick to decide whether a stream is still the same playback.
     */
    private int playbackSessionGeneration;
    // World tick at which position 0 of the current playback would have been heard.
    private long startTick;
    /**
     * Nonzero only after a pause; stop and a play from stopped reset it to 0.
     */
    private float pausedPositionSeconds;

    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getAudioFilename() { return audioFilename; }
    public void setAudioFilename(String audioFilename) { this.audioFilename = audioFilename; }
    public String getNetworkName() { return networkName; }
    public void setNetworkName(String networkName) { this.networkName = networkName; }
    public boolean isPlaying() { return playing; }
    public boolean isPaused() { return paused; }
    public boolean isLooping() { return looping; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public int getMaxRange() { return maxRange; }
    public float getMaxVolume() { return maxVolume; }
    public float getDurationSeconds() { return durationSeconds; }
    public void setDurationSeconds(float durationSeconds) { this.durationSeconds = durationSeconds; }
    public int getPlaybackSessionGeneration() { return playbackSessionGeneration; }
    public long getStartTick() { return startTick; }
    public boolean hasAudio() { return audioId != null && !audioId.isEmpty(); }

    public float getPlaybackPositionSeconds(long worldTime) {
        // Stopped gives 0 and paused gives the frozen value; otherwise startTick 100 at worldTime
        // 160 gives 60 / 20 = 3.0 s, clamped to 0 if worldTime is before startTick.
        return !playing ? 0.0f : paused ? pausedPositionSeconds : Math.max(0L, worldTime - startTick) / 20.0f;
    }

    /** From stopped, starts a new playback from 0; when paused, resumes where it paused. */
    public void play(long worldTime) {
        if (playing && !paused) return;
        if (!playing) {
            playbackSessionGeneration++;
            pausedPositionSeconds = 0.0f;
        }
        // startTick is back-dated by the paused position so playback continues: paused at 3.0 s
        // and resumed at tick 500 gives startTick 440, and position 3.0 at tick 500. From stopped
        // the offset is 0.
        startTick = worldTime - Math.round(pausedPositionSeconds * 20.0f);
        playing = true;
        paused = false;
    }

    public void pause(long worldTime) {
        if (!playing || paused) return;
        // Read before paused is set, because once paused the getter returns the stored value
        // instead of computing it.
        pausedPositionSeconds = getPlaybackPositionSeconds(worldTime);
        paused = true;
    }

    public void stop() {
        // The generation is kept, so the next play increments it again.
        playing = paused = false;
        pausedPositionSeconds = 0.0f;
    }

    /** A loop starts the same playback over from 0 at worldTime. */
    public void restartAt(long worldTime) { startTick = worldTime; }

    public void write(PacketBuffer out) {
        LegacyBuffer buffer = new LegacyBuffer(out);
        // Null strings go out as empty, with limits 64, 256 and 64 that read() must use in the
        // same order.
        buffer.writeUtf(audioId == null ? "" : audioId, 64).writeUtf(audioFilename == null ? "" : audioFilename, 256)
                .writeUtf(networkName == null ? "" : networkName, 64);
        buffer.writeBoolean(playing).writeBoolean(paused).writeBoolean(looping);
        buffer.writeVarInt(maxRange).writeFloat(maxVolume).writeFloat(durationSeconds);
        buffer.writeVarInt(playbackSessionGeneration).writeLong(startTick).writeFloat(pausedPositionSeconds);
    }

    public static SpeakerState read(PacketBuffer in) {
        LegacyBuffer buffer = new LegacyBuffer(in);
        SpeakerState state = new SpeakerState();
        state.audioId = emptyToNull(buffer.readUtf(64));
        state.audioFilename = emptyToNull(buffer.readUtf(256));
        state.networkName = emptyToNull(buffer.readUtf(64));
        state.playing = buffer.readBoolean();
        state.paused = buffer.readBoolean();
        state.looping = buffer.readBoolean();
        // Reads the value that writeVarInt wrote at this position.
        state.maxRange = buffer.func_150792_a();
        state.maxVolume = buffer.readFloat();
        state.durationSeconds = buffer.readFloat();
        state.playbackSessionGeneration = buffer.func_150792_a();
        state.startTick = buffer.readLong();
        state.pausedPositionSeconds = buffer.readFloat();
        return state;
    }

    /**
     * Reverses the null-to-empty mapping of write, so an empty id arrives as null and hasAudio
     * stays false.
     */
    private static String emptyToNull(String value) { return value.isEmpty() ? null : value; }
}
