package com.quavazo.simplyspeakers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioContextGate;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacySoundContext;
import com.quavazo.simplyspeakers.network.AudioChunkPacketS2C;
import com.quavazo.simplyspeakers.network.PacketRegistries;
import com.quavazo.simplyspeakers.network.TransportControlPacketC2S;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

class SpeakerAudioNetworkTest {
    private static final String KEY = "net_test";
    private static final BlockPos SPEAKER = new BlockPos(2, 64, 2);
    @TempDir
    static File dir;
    private static DedicatedServer server;
    private static Minecraft client;
    private static String audioId;

    @BeforeAll
    static void start() throws Exception {
        server = new DedicatedServer(new File(dir, "world"), SimplySpeakers.class);
        server.startServer();
        client = new Minecraft(dir);
        ClientEvents.register();
        WorldServer world = server.func_71218_a(0);
        world.func_175656_a(SPEAKER, BlockRegistries.SPEAKER.get().func_176223_P());
        ((SpeakerBlockEntity) world.func_175625_s(SPEAKER)).setSpeakerId("test");
        AudioFileMetadata audio = SimplySpeakers.getAudioFileManager().saveFile(new ByteArrayInputStream(tone(12)), "tone.wav", "owner");
        audioId = audio.getUuid();
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, KEY);
        state.setAudioId(audioId);
        state.setDurationSeconds(audio.getDurationSeconds());
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(ServerSpeakerRegistry.fullKey(world, KEY), state);
    }

    @AfterAll
    static void stop() {
        client.func_147118_V().func_147685_d();
        server.stopServer();
    }

    @Test
    void subscribedClientStreamsTheNetworkAndFollowsPauseResumeAndStop() throws Exception {
        assumeTrue(openAl(), "no OpenAL natives for this machine");
        NetHandlerPlayClient.connect(client, server, "Listener");
        assertTrue(ServerPlaybackManager.play(server.func_71218_a(0), KEY));
        awaitPlaying();
        assertEquals(1, ClientSpeakerRegistry.getEmitters(KEY).size());
        float offset = snapshot().offset();
        for (int i = 0; i < 10; i++) tick();
        assertTrue(snapshot().offset() > offset + 0.1F, snapshot().toString());

        Object first = resource();
        control(TransportControlPacketC2S.PAUSE);
        await(() -> resource() == null && ClientSpeakerRegistry.getState(KEY).isPaused(), "paused");
        assertCleaned(first);
        float pausedAt = ClientSpeakerRegistry.getState(KEY).getPlaybackPositionSeconds(0L);
        assertEquals(0, snapshot().sources() + snapshot().emitters());

        control(TransportControlPacketC2S.PLAY);
        awaitPlaying();
        assertTrue(snapshot().offset() >= pausedAt - 0.05F, pausedAt + " then " + snapshot());
        Object resumed = resource();
        control(TransportControlPacketC2S.STOP);
        await(() -> resource() == null && !ClientSpeakerRegistry.getState(KEY).isPlaying(), "stopped");
        assertCleaned(resumed);

        client.field_71441_e.func_72882_A();
        client.func_71403_a(null);
        tick();
        assertEquals(null, ClientSpeakerRegistry.getState(KEY));
    }

    @Test
    void soundReloadEndsStreamsAndResumesThemOnANewerEpoch() throws Exception {
        assumeTrue(openAl(), "no OpenAL natives for this machine");
        NetHandlerPlayClient.connect(client, server, "Reloader");
        ServerPlaybackManager.play(server.func_71218_a(0), KEY);
        awaitPlaying();
        Object before = resource();
        long epoch = ClientAudioPlayer.contextEpoch();

        client.func_147118_V().func_147685_d();
        assertFalse(ClientAudioPlayer.contextAvailable());
        assertFalse(AL.isCreated());
        assertEquals(null, resource());
        assertCleaned(before);

        client.func_147118_V().func_110549_a(client.func_110442_L());
        awaitPlaying();
        assertTrue(ClientAudioPlayer.contextEpoch() > epoch);
        assertNotSame(before, resource());
        ServerPlaybackManager.stop(server.func_71218_a(0), KEY);
        client.field_71441_e.func_72882_A();
        client.func_71403_a(null);
        tick();
    }

    @Test
    void gateRefusesCallsWhileSuspendedAndFromAnOlderEpoch() throws Exception {
        AudioContextGate gate = LegacySoundContext.newSuspendedGate();
        assertThrows(AudioContextGate.StaleContextException.class, () -> gate.call(gate.epoch(), () -> 1));
        long old = gate.resume();
        assertEquals(1, (int) gate.call(old, () -> 1));
        gate.resume();
        assertThrows(AudioContextGate.StaleContextException.class, () -> gate.call(old, () -> 1));
    }

    @Test
    void oversizedAudioChunkIsRefusedByItsCodec() {
        byte[] big = new byte[AudioChunkPacketS2C.MAX_CHUNK_BYTES + 1];
        assertThrows(IllegalArgumentException.class, () -> new AudioChunkPacketS2C("a", big.length, 0, big).toBytes(Unpooled.buffer()));
        LegacyBuffer wire = new LegacyBuffer(Unpooled.buffer());
        wire.writeUtf("a", 64).writeVarInt(big.length).writeVarInt(0).writeVarInt(big.length).writeBytes(big);
        assertThrows(IllegalArgumentException.class, () -> new AudioChunkPacketS2C().fromBytes(wire));
    }

    private static boolean openAl() {
        try {
            if (!AL.isCreated()) client.func_147118_V().func_110549_a(client.func_110442_L());
            return AL.isCreated();
        } catch (LinkageError | IllegalStateException missing) {
            return false;
        }
    }

    private static void control(byte action) {
        PacketRegistries.CHANNEL.sendToServer(new TransportControlPacketC2S(SPEAKER, action, 0.0F));
    }

    private static void awaitPlaying() throws Exception {
        await(() -> snapshot().playing() && snapshot().sources() == 1 && snapshot().decodedBytes() > 0, "playing");
        assertTrue(AL10.alIsSource((Integer) field(resource(), "sourceID")));
    }

    private static void assertCleaned(Object resource) throws Exception {
        assertTrue((Boolean) field(resource, "cleanupComplete"));
        assertFalse(((Thread) field(resource, "streamingThread")).isAlive());
        assertFalse(AL.isCreated() && AL10.alIsSource((Integer) field(resource, "sourceID")));
    }

    private static void await(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) tick();
        assertTrue(condition.getAsBoolean(), what + ": " + snapshot());
    }

    private static void tick() throws InterruptedException {
        server.tick();
        client.func_71407_l();
        Thread.sleep(50L);
    }

    private static ClientAudioPlayer.VerificationSnapshot snapshot() {
        return ClientAudioPlayer.verificationSnapshot(KEY);
    }

    private static Object resource() {
        try {
            return ((Map<?, ?>) field(null, "networkResources")).get(KEY);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = (owner == null ? ClientAudioPlayer.class : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static byte[] tone(int seconds) throws Exception {
        byte[] pcm = new byte[8000 * 2 * seconds];
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (Math.sin(i * 2 * Math.PI * 440 / 8000) * 8000);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000, 16, 1, true, false), pcm.length / 2),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }
}
