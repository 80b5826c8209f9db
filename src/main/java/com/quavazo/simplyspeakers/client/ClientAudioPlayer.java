package com.quavazo.simplyspeakers.client;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioContextGate;
import com.quavazo.simplyspeakers.compat.LegacyAudio;
import com.quavazo.simplyspeakers.compat.LegacyAudioFormats;
import com.quavazo.simplyspeakers.compat.LegacySoundContext;
import com.quavazo.simplyspeakers.compat.LegacyWorld;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

/** Streams each audible speaker network into an OpenAL source at the emitter nearest the listener. */
public final class ClientAudioPlayer {
    private static final int BUFFERS = 4;
    private static final AudioContextGate audioContext = LegacySoundContext.newSuspendedGate();
    private static final Map<String, StreamResource> networkResources = new ConcurrentHashMap<>();
    private static volatile boolean soundSystemUnloaded;

    private ClientAudioPlayer() {}

    public static void tick(Minecraft minecraft) {
        if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
            // Disconnected: nothing the server sent is kept.
            endAll();
            ClientSpeakerRegistry.clear();
            return;
        }
        LegacySoundContext.ready(!soundSystemUnloaded, () -> update(minecraft), ClientAudioPlayer::suspend);
    }

    /** The game's transformed SoundManager calls this before it destroys its OpenAL context. */
    public static void onSoundSystemUnload() {
        soundSystemUnloaded = true;
        // Streams end first, so their names are freed while the context still exists.
        endAll();
        audioContext.suspend();
    }

    /** ...and this once the sound system is loaded again; the next tick opens the gate on a new epoch. */
    public static void onSoundSystemLoad() {
        soundSystemUnloaded = false;
    }

    public static boolean contextAvailable() { return audioContext.isAvailable(); }

    public static long contextEpoch() { return audioContext.epoch(); }

    public static VerificationSnapshot verificationSnapshot(String key) {
        StreamResource resource = networkResources.get(key);
        boolean live = resource != null && !resource.cleanupComplete && resource.sourceID != 0;
        return new VerificationSnapshot(live && resource.playing, live ? 1 : 0, ClientSpeakerRegistry.getEmitters(key).size(),
                resource == null ? 0L : resource.decodedBytes, resource == null ? 0.0F : resource.offset);
    }

    private static void suspend() {
        // The context is gone or not current: the gate closes first, so no stream touches OpenAL again.
        audioContext.suspend();
        endAll();
    }

    private static void update(Minecraft minecraft) {
        if (!audioContext.isAvailable()) audioContext.resume();
        long epoch = audioContext.epoch();
        long now = minecraft.field_71441_e.func_82737_E();
        EntityPlayerSP player = minecraft.field_71439_g;
        Vec3d listener = new Vec3d(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        // Every stream's network is in the registry: only a disconnect clears it, after ending them all.
        for (String key : ClientSpeakerRegistry.keys()) {
            SpeakerState state = ClientSpeakerRegistry.getState(key);
            List<BlockPos> emitters = ClientSpeakerRegistry.getEmitters(key);
            byte[] audio = ClientSpeakerRegistry.getAudio(state.getAudioId());
            boolean audible = audio != null && !emitters.isEmpty() && state.isPlaying() && !state.isPaused();
            StreamResource resource = networkResources.get(key);
            if (resource != null && (!audible || resource.contextEpoch != epoch || !resource.session.equals(StreamResource.session(state)))) {
                end(key, resource);
                resource = null;
            }
            if (!audible) continue;
            if (resource == null) {
                resource = new StreamResource(key, state, audio, epoch, state.getPlaybackPositionSeconds(now));
                networkResources.put(key, resource);
            }
            Vec3d nearest = null;
            for (BlockPos pos : emitters) {
                Vec3d center = LegacyWorld.center(pos);
                if (nearest == null || center.func_72436_e(listener) < nearest.func_72436_e(listener)) nearest = center;
            }
            // Linear falloff to silence at the network's range; OpenAL's own rolloff is off.
            float falloff = (float) Math.max(0.0D, 1.0D - nearest.func_72438_d(listener) / Math.max(1, state.getMaxRange()));
            resource.place(nearest, state.getMaxVolume() * falloff);
            // Placed before its first pass.
            if (resource.streamingThread.getState() == Thread.State.NEW) resource.streamingThread.start();
        }
    }

    private static void end(String key, StreamResource resource) {
        resource.stop();
        networkResources.remove(key, resource);
    }

    private static void endAll() {
        for (Map.Entry<String, StreamResource> entry : networkResources.entrySet()) end(entry.getKey(), entry.getValue());
    }

    /** One network's stream: its worker thread owns the source and buffers and frees them when it ends. */
    private static final class StreamResource implements Runnable {
        // The playback this stream plays: audio, generation and start tick.
        final String session;
        final long contextEpoch;
        final float startSeconds;
        final byte[] audio;
        final AtomicBoolean stopFlag = new AtomicBoolean();
        final Thread streamingThread;
        volatile int sourceID;
        volatile boolean cleanupComplete;
        volatile boolean playing;
        volatile long decodedBytes;
        volatile float offset;
        volatile float x, y, z, gain;
        // Worker-only state.
        private int[] buffers;
        private AudioInputStream pcm;
        private byte[] in;
        private ByteBuffer out;
        private int channels, rate;
        private boolean primed, endOfStream;
        private double playedSeconds;

        StreamResource(String key, SpeakerState state, byte[] audio, long contextEpoch, float startSeconds) {
            session = session(state);
            this.contextEpoch = contextEpoch;
            this.startSeconds = startSeconds;
            this.audio = audio;
            streamingThread = new Thread(this, "SimplySpeakers stream " + key);
            streamingThread.setDaemon(true);
        }

        static String session(SpeakerState state) {
            return state.getAudioId() + "/" + state.getPlaybackSessionGeneration() + "/" + state.getStartTick();
        }

        void place(Vec3d at, float gain) {
            x = (float) at.field_72450_a;
            y = (float) at.field_72448_b;
            z = (float) at.field_72449_c;
            this.gain = gain;
        }

        void stop() {
            stopFlag.set(true);
            streamingThread.interrupt();
            try {
                streamingThread.join(2000L);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            try {
                pcm = decode(audio);
                stream();
            } catch (AudioContextGate.StaleContextException | InterruptedException ended) {
                // Stopped, or the context went away under it.
            } catch (Exception error) {
                SimplySpeakers.LOGGER.warn("Could not stream {}: {}", session, error.toString());
            } finally {
                release();
            }
        }

        private void stream() throws Exception {
            AudioFormat format = pcm.getFormat();
            channels = format.getChannels();
            rate = (int) format.getSampleRate();
            int frame = channels * 2;
            for (long skip = (long) (startSeconds * rate) * frame, skipped; skip > 0 && (skipped = pcm.skip(skip)) > 0; ) skip -= skipped;
            playedSeconds = startSeconds;
            // A quarter second of audio per buffer.
            in = new byte[Math.max(1, rate / 4) * frame];
            out = BufferUtils.createByteBuffer(in.length / channels);
            audioContext.call(contextEpoch, () -> {
                sourceID = AL10.alGenSources();
                buffers = new int[BUFFERS];
                LegacyAudio.genBuffers(buffers);
                if (AL10.alGetError() != AL10.AL_NO_ERROR) throw new IllegalStateException("OpenAL refused a source");
                AL10.alSourcef(sourceID, AL10.AL_ROLLOFF_FACTOR, 0.0F);
                return null;
            });
            while (!stopFlag.get() && !audioContext.call(contextEpoch, this::step)) Thread.sleep(20L);
        }

        /** One pass under the gate: refill the played buffers, follow the emitter; true once all audio has played. */
        private Boolean step() throws IOException {
            int source = sourceID;
            int[] ready = buffers;
            if (primed) LegacyAudio.unqueueBuffers(source, ready = new int[AL10.alGetSourcei(source, AL10.AL_BUFFERS_PROCESSED)]);
            primed = true;
            for (int buffer : ready) {
                playedSeconds += AL10.alGetBufferi(buffer, AL10.AL_SIZE) / (2.0D * rate);
                int length = endOfStream ? 0 : fill();
                endOfStream = length == 0;
                if (endOfStream) continue;
                AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, out, rate);
                AL10.alSourceQueueBuffers(source, buffer);
                decodedBytes += length;
            }
            AL10.alSource3f(source, AL10.AL_POSITION, x, y, z);
            AL10.alSourcef(source, AL10.AL_GAIN, gain);
            boolean queued = AL10.alGetSourcei(source, AL10.AL_BUFFERS_QUEUED) > 0;
            // Starts the source, and restarts it if it ran dry before a refill.
            if (queued && AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) AL10.alSourcePlay(source);
            playing = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING;
            offset = (float) (playedSeconds + AL10.alGetSourcef(source, AL11.AL_SEC_OFFSET));
            return endOfStream && !queued;
        }

        /** Decodes the next buffer's worth into out, mixed to mono: OpenAL places only mono sources. */
        private int fill() throws IOException {
            int length = 0;
            for (int read; length < in.length && (read = pcm.read(in, length, in.length - length)) > 0; ) length += read;
            out.clear();
            for (int i = 0; i + channels * 2 <= length; i += channels * 2) {
                int sum = 0;
                for (int c = 0; c < channels; c++) sum += (short) ((in[i + 2 * c] & 0xFF) | (in[i + 2 * c + 1] << 8));
                int sample = sum / channels;
                out.put((byte) sample).put((byte) (sample >> 8));
            }
            out.flip();
            return out.limit();
        }

        private void release() {
            playing = false;
            try {
                audioContext.call(contextEpoch, () -> {
                    if (sourceID != 0) {
                        AL10.alSourceStop(sourceID);
                        AL10.alDeleteSources(sourceID);
                    }
                    if (buffers != null) LegacyAudio.deleteBuffers(buffers);
                    return null;
                });
            } catch (Exception stale) {
                // A suspended or newer context: the names went with the old one.
            }
            cleanupComplete = true;
        }

        /** 16-bit little-endian PCM, whatever javax.sound reads; fill() mixes it to mono. */
        private static AudioInputStream decode(byte[] audio) throws Exception {
            AudioInputStream source = LegacyAudioFormats.open(new ByteArrayInputStream(audio));
            AudioFormat format = source.getFormat();
            return AudioSystem.getAudioInputStream(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(), 16,
                    format.getChannels(), format.getChannels() * 2, format.getSampleRate(), false), source);
        }
    }

    public static final class VerificationSnapshot {
        private final boolean playing;
        private final int sources, emitters;
        private final long decodedBytes;
        private final float offset;

        VerificationSnapshot(boolean playing, int sources, int emitters, long decodedBytes, float offset) {
            this.playing = playing;
            this.sources = sources;
            this.emitters = emitters;
            this.decodedBytes = decodedBytes;
            this.offset = offset;
        }

        public boolean playing() { return playing; }
        public int sources() { return sources; }
        public int emitters() { return emitters; }
        public long decodedBytes() { return decodedBytes; }
        public float offset() { return offset; }

        @Override
        public String toString() {
            return "playing=" + playing + " sources=" + sources + " emitters=" + emitters
                    + " decodedBytes=" + decodedBytes + " offset=" + offset;
        }
    }
}
