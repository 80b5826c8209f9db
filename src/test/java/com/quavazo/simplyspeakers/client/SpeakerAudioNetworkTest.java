/*
 * Runs a client and a dedicated server together to check that a speaker network's audio reaches a
 * subscribed client, and that its stream is torn down and rebuilt with the transport controls and
 * with the sound system. The @BeforeAll setup builds one client and server in a temporary
 * directory, places speaker "test" at SPEAKER and saves the WaveFixture tone whose id every test
 * assigns. All tests share that static state and the ClientAudioPlayer resource map, which is read
 * by reflection. play joins and starts playback, tick advances both sides by one step, and await
 * polls a condition for a bounded number of ticks. Tests that need OpenAL are skipped by an
 * assumption when no context can be created.
 */
package com.quavazo.simplyspeakers.client;

import com.quavazo.simplyspeakers.*;
import com.quavazo.simplyspeakers.audio.*;
import com.quavazo.simplyspeakers.compat.*;
import com.quavazo.simplyspeakers.network.*;
import com.quavazo.simplyspeakers.testing.WaveFixture;
import io.netty.buffer.Unpooled;
import java.io.*;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class SpeakerAudioNetworkTest {
    private static final String KEY = "net_test";
    private static final BlockPos SPEAKER = new BlockPos(2, 64, 2);
    private static DedicatedServer server;
    private static Minecraft client;
    private static Map<?, ?> resources;
    private static String audioId;

    @BeforeAll
    static void start(@TempDir File dir) throws Exception {
        client = new Minecraft(dir, SimplySpeakers.class);
        server = ServerFixture.start(new File(dir, "world"));
        // With a null owner, field reads the static field declared on ClientAudioPlayer, so this
        // is the map keyed by state key that later assertions inspect.
        resources = (Map<?, ?>) field(null, "networkResources");
        ServerFixture.speaker(server.func_71218_a(0), SPEAKER, "test");
        audioId = SimplySpeakers.getAudioFileManager().saveFile(new ByteArrayInputStream(WaveFixture.tone(12)), "tone.wav", "owner").getUuid();
    }

    @AfterAll
    static void stop() {
        client.func_147118_V().func_147685_d();
        server.stopServer();
    }

    @Test
    void subscribedClientStreamsTheNetworkAndFollowsPauseResumeAndStop() throws Exception {
        play("Listener");
        // The resource object is kept so that it can still be checked for cleanup after its map
        // entry is gone.
        Object first = resources.get(KEY);
        control(TransportControlPacketC2S.PAUSE);
        // Pause must both drop the map entry and mark the client state paused; await keeps ticking
        // until both hold.
        await(() -> resources.get(KEY) == null && ClientSpeakerRegistry.getState(KEY).isPaused(), "paused");
        assertCleaned(first);
        control(TransportControlPacketC2S.PLAY);
        awaitPlaying();
        // The resource present after resuming is the one that the stop below must clean up.
        Object resumed = resources.get(KEY);
        control(TransportControlPacketC2S.STOP);
        await(() -> resources.get(KEY) == null && !ClientSpeakerRegistry.getState(KEY).isPlaying(), "stopped");
        assertCleaned(resumed);
        disconnect();
        // Once the client has disconnected, the client registry holds no state for the key.
        assertNull(ClientSpeakerRegistry.getState(KEY));
    }

    @Test
    void soundReloadEndsStreamsAndResumesThemOnANewerEpoch() throws Exception {
        play("Reloader");
        Object before = resources.get(KEY);
        long epoch = ClientAudioPlayer.contextEpoch();
        // No tick runs between tearing down the sound system and the checks, so the context, the
        // map entry and the old stream must all be gone at once.
        client.func_147118_V().func_147685_d();
        assertFalse(ClientAudioPlayer.contextAvailable() || AL.isCreated());
        assertNull(resources.get(KEY));
        assertCleaned(before);
        client.func_147118_V().func_110549_a(client.func_110442_L());
        awaitPlaying();
        // The reload must give a newer context epoch and a different resource object, so the
        // stream was rebuilt and not reused.
        assertTrue(ClientAudioPlayer.contextEpoch() > epoch);
        assertNotSame(before, resources.get(KEY));
        disconnect();
    }

    @Test
    void gateRefusesCallsWhileSuspendedAndFromAnOlderEpoch() throws Exception {
        // A suspended gate refuses even its own current epoch. Each resume moves the epoch on, so
        // after the second resume the epoch returned by the first one is stale.
        AudioContextGate gate = LegacySoundContext.newSuspendedGate();
        assertThrows(AudioContextGate.StaleContextException.class, () -> gate.call(gate.epoch(), () -> 1));
        long old = gate.resume();
        gate.resume();
        assertThrows(AudioContextGate.StaleContextException.class, () -> gate.call(old, () -> 1));
    }

    @Test
    void oversizedAudioChunkIsRefusedByItsCodec() {
        byte[] big = new byte[AudioChunkPacketS2C.MAX_CHUNK_BYTES + 1];
        // The string, the varints and the bytes are written in the order the codec reads them,
        // with a declared chunk length one over MAX_CHUNK_BYTES that decoding must refuse.
        LegacyBuffer wire = new LegacyBuffer(Unpooled.buffer()).writeUtf("a", 64).writeVarInt(big.length).writeVarInt(0).writeVarInt(big.length);
        wire.writeBytes(big);
        assertThrows(IllegalArgumentException.class, () -> new AudioChunkPacketS2C().fromBytes(wire));
    }

    // Joins, chooses the audio and plays it.
    private static void play(String player) throws Exception {
        // If no OpenAL context exists, a sound reload tries to create one. Any Throwable is
        // swallowed, for example when native libraries fail to load, and assumeTrue then skips the
        // test instead of failing it.
        try {
            if (!AL.isCreated()) client.func_147118_V().func_110549_a(client.func_110442_L());
        } catch (Throwable noNatives) {
        }
        assumeTrue(AL.isCreated());
        NetHandlerPlayClient.connect(client, server, player);
        // The audio is assigned before PLAY, because playback needs an audio id on the network.
        PacketRegistries.CHANNEL.sendToServer(new SpeakerEditPacketC2S(SPEAKER, SpeakerEditPacketC2S.AUDIO, audioId));
        control(TransportControlPacketC2S.PLAY);
        awaitPlaying();
    }

    private static void control(byte action) {
        PacketRegistries.CHANNEL.sendToServer(new TransportControlPacketC2S(SPEAKER, action, 0));
    }

    private static void disconnect() throws Exception {
        client.field_71441_e.func_72882_A();
        client.func_71403_a(null);
        // One tick lets both sides handle the disconnect before the caller checks state.
        tick();
    }

    // State, emitters and audio arrived, and a real OpenAL source plays them.
    private static void awaitPlaying() throws Exception {
        // The snapshot is read fresh for each part, and the condition needs exactly one source and
        // one emitter plus some decoded bytes.
        await(() -> snapshot().playing() && snapshot().sources() == 1 && snapshot().emitters() == 1 && snapshot().decodedBytes() > 0, "playing");
        assertTrue(AL10.alIsSource((Integer) field(resources.get(KEY), "sourceID")));
    }

    private static void assertCleaned(Object resource) throws Exception {
        assertTrue((Boolean) field(resource, "cleanupComplete"));
        assertFalse(((Thread) field(resource, "streamingThread")).isAlive());
        // When OpenAL is gone the source cannot be queried, so in that case the absence of a
        // context alone is enough to pass.
        assertFalse(AL.isCreated() && AL10.alIsSource((Integer) field(resource, "sourceID")));
    }

    private static void await(BooleanSupplier condition, String what) throws Exception {
        // The loop runs at most 100 ticks of at least 50 ms each, about 5 s, and the final
        // assertion puts the snapshot into its failure message.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) tick();
        assertTrue(condition.getAsBoolean(), what + ": " + snapshot());
    }

    private static void tick() throws Exception {
        server.tick();
        client.func_71407_l();
        Thread.sleep(50L);
    }

    private static ClientAudioPlayer.VerificationSnapshot snapshot() {
        return ClientAudioPlayer.verificationSnapshot(KEY);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the exact class, so an inherited field would not be found
        // on owner.getClass().
        Field field = (owner == null ? ClientAudioPlayer.class : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
