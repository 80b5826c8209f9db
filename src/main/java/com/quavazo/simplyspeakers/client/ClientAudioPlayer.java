/*
 * Client-side playback driver. Each client tick either tears everything down when the world or
 * player is gone, or hands update and suspend to LegacySoundContext.ready. update walks every
 * network in ClientSpeakerRegistry and ends streams that are no longer audible or belong to an old
 * context epoch or session. It starts a StreamResource for each newly audible network at the
 * state's current position and gives it the nearest emitter and a gain. Each StreamResource runs
 * its own daemon thread that decodes the audio and makes every OpenAL call through the
 * AudioContextGate, so a sound-system unload can block and invalidate them.
 */
package com.quavazo.simplyspeakers.client;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioContextGate;
import com.quavazo.simplyspeakers.compat.LegacyAudio;
import com.quavazo.simplyspeakers.compat.LegacyAudioFormats;
import com.quavazo.simplyspeakers.compat.LegacySoundContext;
import com.quavazo.simplyspeakers.compat.LegacyWorld;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;

/** Streams each audible speaker network into an OpenAL source at the emitter nearest the listener. */
public final class ClientAudioPlayer {
    /**
     * Starts closed; the first update that finds it unavailable resumes it, which also yields a
     * new epoch.
     */
    private static final AudioContextGate audioContext = LegacySoundContext.newSuspendedGate();
    /**
     * At most one stream per network key.
     */
    private static final Map<String, StreamResource> networkResources = new ConcurrentHashMap<>();
    /**
     * Written by the sound-system hooks and read on each tick.
     */
    private static volatile boolean soundSystemUnloaded;

    private ClientAudioPlayer() {}

    public static void tick(Minecraft minecraft) {
        // A missing world or player counts as disconnected.
        if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
            // Disconnected: nothing the server sent is kept.
            endAll();
            ClientSpeakerRegistry.clear();
            return;
        }
        // Passes whether the sound system is loaded, along with update and suspend;
        // LegacySoundContext decides which runs.
        LegacySoundContext.ready(!soundSystemUnloaded, () -> update(minecraft), ClientAudioPlayer::suspend);
    }

    /** The game's SoundManager, transformed by LegacySoundTransformer, calls this before it destroys its OpenAL context. */
    public static void onSoundSystemUnload() {
        // Set before teardown, so a tick that runs meanwhile passes false to ready.
        soundSystemUnloaded = true;
        // Streams end first, so their names are freed while the context still exists.
        endAll();
        // endAll waits up to 2 s per worker, so most workers free their names through the
        // still-open gate before it closes.
        audioContext.suspend();
    }

    /** ...and this once it is loaded again. */
    public static void onSoundSystemLoad() {
        // Only the flag resets; the next update reopens the gate on a new epoch, so streams from
        // before the unload are replaced.
        soundSystemUnloaded = false;
    }

    public static boolean contextAvailable() { return audioContext.isAvailable(); }

    public static long contextEpoch() { return audioContext.epoch(); }

    public static VerificationSnapshot verificationSnapshot(String key) {
        StreamResource resource = networkResources.get(key);
        // A stream counts as live only while its worker has not finished release and a source has
        // been generated; the snapshot then reports one source, otherwise none.
        boolean live = resource != null && !resource.cleanupComplete && resource.sourceID != 0;
        // Emitters are counted from the registry even when no stream exists, and a finished stream
        // still in the map reports its decoded bytes.
        return new VerificationSnapshot(live && resource.playing, live ? 1 : 0, ClientSpeakerRegistry.getEmitters(key).size(),
                resource == null ? 0L : resource.decodedBytes);
    }

    private static void suspend() {
        // The gate closes first, so no stream touches OpenAL again.
        audioContext.suspend();
        // With the gate already closed, each worker's release is refused and swallowed, so cleanup
        // finishes without OpenAL calls.
        endAll();
    }

    private static void update(Minecraft minecraft) {
        // Reopening bumps the epoch, so every stream created under the old one fails the epoch
        // check below and is replaced.
        if (!audioContext.isAvailable()) audioContext.resume();
        // now is the world time that SpeakerState's tick positions are measured against.
        long epoch = audioContext.epoch(), now = minecraft.field_71441_e.func_82737_E();
        // The listener is the player's position raised on y by func_70047_e.
        Vec3d listener = minecraft.field_71439_g.func_174791_d().func_178787_e(new Vec3d(0.0D, minecraft.field_71439_g.func_70047_e(), 0.0D));
        // Only a disconnect clears the registry.
        for (String key : ClientSpeakerRegistry.keys()) {
            SpeakerState state = ClientSpeakerRegistry.getState(key);
            List<BlockPos> emitters = ClientSpeakerRegistry.getEmitters(key);
            // Null until this client holds the bytes for the state's audio id, which keeps the
            // network silent.
            byte[] audio = ClientSpeakerRegistry.getAudio(state.getAudioId());
            boolean audible = audio != null && !emitters.isEmpty() && state.isPlaying() && !state.isPaused();
            StreamResource resource = networkResources.get(key);
            // The session string changes with a new audio id, a new generation or a new startTick,
            // so a loop through restartAt or a resume after a pause, which back-dates startTick,
            // also replaces the stream at the new position.
            if (resource != null && (!audible || resource.contextEpoch != epoch || !resource.session.equals(StreamResource.session(state)))) {
                end(key, resource);
                resource = null;
            }
            if (!audible) continue;
            if (resource == null) {
                // Decoding starts where the state says playback is now: startTick 1000 at now 1100
                // gives 5.0 s.
                resource = new StreamResource(state, audio, epoch, state.getPlaybackPositionSeconds(now));
                networkResources.put(key, resource);
            }
            Vec3d nearest = null;
            for (BlockPos pos : emitters) {
                Vec3d center = LegacyWorld.center(pos);
                // Keeps the emitter centre closest to the listener; on a tie the earlier emitter
                // wins.
                if (nearest == null || center.func_72436_e(listener) < nearest.func_72436_e(listener)) nearest = center;
            }
            // Linear falloff to silence at the network's range; OpenAL's own rolloff is off.
            resource.gain = state.getMaxVolume() * (float) Math.max(0.0D, 1.0D - nearest.func_72438_d(listener) / Math.max(1, state.getMaxRange()));
            resource.at = nearest;
            // The thread starts once; later ticks only refresh gain and position, which the worker
            // reads on each step.
            if (resource.streamingThread.getState() == Thread.State.NEW) resource.streamingThread.start();
        }
    }

    private static void end(String key, StreamResource resource) {
        // The interrupt ends the worker's sleep or loop; if it outlives the 2 s join, the entry is
        // removed anyway and the worker releases on its own.
        resource.streamingThread.interrupt();
        try {
            resource.streamingThread.join(2000L);
        } catch (InterruptedException interrupted) {
            // Restores the calling thread's interrupt flag.
            Thread.currentThread().interrupt();
        }
        // Removes the entry only if it still maps to this resource, so a newer stream under the
        // same key is kept.
        networkResources.remove(key, resource);
    }

    private static void endAll() {
        // ConcurrentHashMap allows end to remove entries during this iteration.
        networkResources.forEach(ClientAudioPlayer::end);
    }

    /** One network's stream: its worker thread owns the source and buffers and frees them when it ends. */
    private static final class StreamResource implements Runnable {
        /**
         * Compared by update against the state's current session to detect a new playback.
         */
        final String session;
        final long contextEpoch;
        final float startSeconds;
        final byte[] audio;
        final Thread streamingThread;
        volatile int sourceID;
        volatile boolean cleanupComplete, playing;
        volatile long decodedBytes;
        volatile Vec3d at;
        volatile float gain;
        /**
         * These fields are touched only by the worker thread.
         */
        private int[] buffers;
        private AudioInputStream pcm;
        private byte[] in;
        private ByteBuffer out;
        private int rate;
        private boolean endOfStream;

        StreamResource(SpeakerState state, byte[] audio, long contextEpoch, float startSeconds) {
            session = session(state);
            this.contextEpoch = contextEpoch;
            this.startSeconds = startSeconds;
            this.audio = audio;
            // A daemon thread does not keep the JVM running.
            streamingThread = new Thread(this, "SimplySpeakers stream " + session);
            streamingThread.setDaemon(true);
        }

        static String session(SpeakerState state) {
            return state.getAudioId() + "/" + state.getPlaybackSessionGeneration() + "/" + state.getStartTick();
        }

        @Override
        public void run() {
            try {
                stream();
            } catch (AudioContextGate.StaleContextException | InterruptedException ended) {
                // Stopped, or its context is gone.
            } catch (Exception error) {
                // The resource stays in the map with a finished thread, so this network stays
                // silent until its session, epoch or audibility changes.
                SimplySpeakers.LOGGER.warn("Could not stream {}: {}", session, error.toString());
            } finally {
                // Runs on every exit, including a stale context and an interrupt.
                release();
            }
        }

        private void stream() throws Exception {
            AudioInputStream source = LegacyAudioFormats.open(new ByteArrayInputStream(audio));
            // The conversion below keeps this rate, so one frame is one 2-byte sample.
            rate = (int) source.getFormat().getSampleRate();
            // Mono 16-bit little-endian PCM, whatever javax.sound reads: OpenAL places only mono sources.
            pcm = AudioSystem.getAudioInputStream(new AudioFormat(rate, 16, 1, true, false),
                    AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, source));
            // Skips 2 bytes per mono 16-bit sample: 3.0 s at 44100 Hz skips 264600 bytes, looping
            // because a skip can return less and stopping once it returns 0.
            for (long skip = (long) (startSeconds * rate) * 2, skipped; skip > 0 && (skipped = pcm.skip(skip)) > 0; ) skip -= skipped;
            in = new byte[Math.max(1, rate / 4) * 2]; // a quarter second
            // A direct buffer of the same size, as LWJGL's alBufferData takes.
            out = BufferUtils.createByteBuffer(in.length);
            // end() interrupts the worker to stop it.
            while (!Thread.interrupted() && !audioContext.call(contextEpoch, this::step)) Thread.sleep(20L);
        }

        // One pass under the gate; true once all audio has played.
        private Boolean step() throws Exception {
            // The first step creates one source and four buffers and fills all four; later steps
            // refill only the buffers OpenAL reports as processed.
            int[] ready = buffers;
            if (ready == null) {
                sourceID = AL10.alGenSources();
                LegacyAudio.genBuffers(buffers = ready = new int[4]);
                // A failure here makes run log the stream and end it.
                if (AL10.alGetError() != AL10.AL_NO_ERROR) throw new IllegalStateException("OpenAL refused a source");
                // With rolloff 0, OpenAL applies no distance attenuation of its own, leaving the
                // falloff to the gain set each step.
                AL10.alSourcef(sourceID, AL10.AL_ROLLOFF_FACTOR, 0.0F);
            } else {
                // Only processed buffers are unqueued and refilled, so at most four are ever
                // queued.
                LegacyAudio.unqueueBuffers(sourceID, ready = new int[AL10.alGetSourcei(sourceID, AL10.AL_BUFFERS_PROCESSED)]);
            }
            for (int buffer : ready) {
                int length = 0;
                // Partial reads are added up until the chunk is full or the input ends.
                for (int read; !endOfStream && length < in.length && (read = pcm.read(in, length, in.length - length)) > 0; ) length += read;
                // An empty read marks the end; every remaining buffer in ready is then skipped
                // instead of queued.
                if (endOfStream = length == 0) continue;
                out.clear();
                // Copies the chunk into the direct buffer and flips it so OpenAL reads from its
                // start.
                out.put(in, 0, length).flip();
                AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, out, rate);
                AL10.alSourceQueueBuffers(sourceID, buffer);
                // Counts the PCM bytes handed to OpenAL, which the verification snapshot reports.
                decodedBytes += length;
            }
            // A single read of the volatile, so all three coordinates come from the same vector.
            Vec3d at = this.at;
            AL10.alSource3f(sourceID, AL10.AL_POSITION, (float) at.field_72450_a, (float) at.field_72448_b, (float) at.field_72449_c);
            AL10.alSourcef(sourceID, AL10.AL_GAIN, gain);
            boolean queued = AL10.alGetSourcei(sourceID, AL10.AL_BUFFERS_QUEUED) > 0;
            // Starts the source, and restarts it if it ran dry before a refill.
            if (queued && AL10.alGetSourcei(sourceID, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) AL10.alSourcePlay(sourceID);
            // Refreshed on every step for verificationSnapshot.
            playing = AL10.alGetSourcei(sourceID, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING;
            // True only after the input is exhausted and the last processed buffers have been
            // unqueued, leaving nothing queued.
            return endOfStream && !queued;
        }

        private void release() {
            // Cleared first, so the snapshot stops reporting playback as soon as release begins.
            playing = false;
            try {
                // Deleting the source stops it and frees its queue, so its buffers can go too.
                if (buffers != null) audioContext.call(contextEpoch, () -> {
                    AL10.alDeleteSources(sourceID);
                    LegacyAudio.deleteBuffers(buffers);
                    return null;
                });
            } catch (Exception stale) {
                // A suspended or newer context: the names went with the old one.
            }
            // Set even when deletion was refused, so the snapshot then reports no live source.
            cleanupComplete = true;
        }
    }

    /**
     * Read-only view of one network's stream: whether it plays, its source count of 0 or 1, its
     * emitter count and its decoded bytes.
     */
    public static final class VerificationSnapshot {
        final boolean playing;
        final int sources, emitters;
        final long decodedBytes;

        VerificationSnapshot(boolean playing, int sources, int emitters, long decodedBytes) {
            this.playing = playing;
            this.sources = sources;
            this.emitters = emitters;
            this.decodedBytes = decodedBytes;
        }

        public boolean playing() { return playing; }
        public int sources() { return sources; }
        public int emitters() { return emitters; }
        public long decodedBytes() { return decodedBytes; }

        @Override
        public String toString() {
            return "playing=" + playing + " sources=" + sources + " emitters=" + emitters + " decodedBytes=" + decodedBytes;
        }
    }
}
