/*
 * Runs an acceptance check on the integrated logical server. Each server tick resets the shared
 * static state whenever a new server instance appears and registers an acknowledgement command. It
 * then waits for exactly one player named SSIClient, places a speaker fixture beside them and
 * seeds its state with a generated tone. The client reports each phase through that command, and
 * acknowledge checks the authoritative speaker state and emitter subscriptions in the fixed PHASES
 * order, advancing one phase per accepted receipt. Every failed check throws an
 * IllegalStateException carrying a fail marker, and a 180-second clock bounds the whole run.
 */
package com.quavazo.simplyspeakers.testing;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import net.minecraft.block.Block;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class IntegratedAudioServerProbe {
    public static final String ID = "__simplyspeakers_integrated";
    public static final String KEY = "net___simplyspeakers_integrated";
    public static final String COMMAND = "simplyspeakers_integrated_ack";
    public static final String SETTINGS_NAME = "Integrated acceptance";
    /**
     * Expected acknowledgement order, indexed by phase; phases 1, 5 and 6 expect no emitter
     * subscription for the participant, and the others expect exactly one.
     */
    private static final String[] PHASES = { "playing_reload", "paused_reload", "resumed", "seeked", "restarted", "stopped", "ui" };
    /**
     * Server the static state belongs to; a different instance seen in tick triggers a full reset
     * and a fresh command registration.
     */
    private static MinecraftServer currentServer;
    private static ServerPlayerEntity participant;
    /**
     * Connection captured at fixture setup and compared by reference, so a replaced connection
     * fails both tick and acknowledge checks.
     */
    private static Object participantConnection;
    private static ServerWorld level;
    private static SpeakerBlockEntity speaker;
    private static String fullKey;
    private static String audioId;
    /**
     * Index into PHASES of the next acknowledgement expected; it reaches PHASES.length once the
     * run finishes.
     */
    private static int phase;
    private static int joinedTicks;
    /**
     * Playback session generation recorded at phase 0 and again at phase 3, so pause and resume
     * can be checked as unchanged and restart as greater.
     */
    private static int generation;
    private static long startedNanos;
    private static boolean finished;

    private IntegratedAudioServerProbe() {}

    /**
     * Boolean.getBoolean is true only when the JVM system property equals "true", ignoring case;
     * with any other value every entry point is inert or fails.
     */
    public static boolean enabled() { return Boolean.getBoolean("simplyspeakers.integratedAcceptance"); }

    public static void tick(MinecraftServer server) {
        if (!enabled()) return;
        require(!server.func_71262_S(), "integrated lane cannot run on a dedicated server");
        require(server.func_213162_bc(), "fixture ran outside the logical-server thread");
        // The reset must come before the participant checks below, otherwise state from an earlier
        // server would be compared against the new one.
        if (server != currentServer) {
            currentServer = server;
            participant = null; participantConnection = null; speaker = null; level = null; fullKey = null; audioId = null;
            phase = 0; joinedTicks = 0; generation = 0; finished = false; startedNanos = System.nanoTime();
            // The command takes two single-word arguments, phase and audio, and hands them to
            // acknowledge with the sender as a player; returning 1 reports one success to
            // Brigadier.
            server.func_195571_aL().func_197054_a().register(Commands.func_197057_a(COMMAND).then(Commands.func_197056_a("phase", StringArgumentType.word())
                    .then(Commands.func_197056_a("audio", StringArgumentType.word()).executes(context -> {
                        acknowledge(context.getSource().func_197035_h(), StringArgumentType.getString(context, "phase"),
                                StringArgumentType.getString(context, "audio"));
                        return 1;
                    }))));
        }
        if (finished) return;
        // The clock starts at the reset, so the limit covers joining, fixture setup and all seven
        // phases together.
        require(System.nanoTime() - startedNanos < TimeUnit.SECONDS.toNanos(180), "logical-server timeout at phase " + phase);
        // After setup, tick only verifies that the same player is still the sole player on the
        // same connection; progress then comes entirely from acknowledge.
        if (participant != null) {
            require(server.func_184103_al().func_181057_v().size() == 1 && server.func_184103_al().func_181057_v().contains(participant)
                            && participant.field_71135_a == participantConnection, "singleplayer participant disconnected or changed");
            return;
        }
        // The counter below only grows on ticks where a single player named SSIClient is present.
        if (server.func_184103_al().func_181057_v().size() != 1) return;
        ServerPlayerEntity candidate = server.func_184103_al().func_181057_v().get(0);
        if (!"SSIClient".equals(candidate.func_200200_C_().getString())) return;
        // Let the joined client settle for a second before placing the fixture
        if (++joinedTicks < 20) return;
        participant = candidate; participantConnection = candidate.field_71135_a; level = candidate.func_71121_q();
        try {
            // The block entity is looked up after placement and must be a SpeakerBlockEntity
            // before the cast.
            BlockPos position = emptyFixturePosition(candidate);
            level.func_175656_a(position, BlockRegistries.SPEAKER.get().func_176223_P());
            require(level.func_175625_s(position) instanceof SpeakerBlockEntity, "fixture speaker missing");
            speaker = (SpeakerBlockEntity) level.func_175625_s(position);
            // The full key is read only after the id is set, and every later state lookup goes
            // through that key via state().
            speaker.setSpeakerId(ID);
            fullKey = speaker.getFullStateKey();
            // The tone is stored under the participant's UUID string, and its returned UUID
            // becomes the identity that every acknowledgement must echo.
            AudioFileMetadata audio = SimplySpeakers.getAudioFileManager().saveFile(new ByteArrayInputStream(WaveFixture.tone(30)), "integrated-acceptance.wav", participant.func_110124_au().toString());
            audioId = audio.getUuid();
            // The state is fetched, changed and written back under the same key, so the registry
            // holds owner, audio, range 32, volume 0.5 and looping before any client acts.
            SpeakerState state = state();
            state.setOwnerUuid(participant.func_110124_au()); state.setAudioId(audioId); state.setAudioFilename(audio.getOriginalFilename());
            state.setMaxRange(32); state.setMaxVolume(0.5f); state.setLooping(true);
            ServerSpeakerRegistry.updateSpeakerStateByFullKey(fullKey, state);
            speaker.func_70296_d(); level.func_184138_a(position, speaker.func_195044_w(), speaker.func_195044_w(), 3);
            // Playback must begin from the client's transport controls, so a fixture that is
            // already playing fails setup.
            require(!state.isPlaying(), "fixture must wait for production client transport control");
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_FIXTURE_READY participant=" + participant.func_110124_au() + " audio=" + audioId + " key=" + fullKey + " wavBytes=1323044 speakers=1");
        } catch (Exception error) { throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL fixture setup", error); }
    }

    // Searches square rings around the player, layer by layer above them, for a loaded air block within reach
    private static BlockPos emptyFixturePosition(ServerPlayerEntity player) {
        // Lower layers are searched first: for each height from 1 to 4 above the player, rings of
        // radius 1 to 4 are tried in order.
        BlockPos center = player.func_233580_cy_();
        for (int y = 1; y <= 4; y++) for (int radius = 1; radius <= 4; radius++)
            for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
                // Keeps only the ring's perimeter; for radius 2 that is 16 of the 25 cells in the
                // 5 by 5 square.
                if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                BlockPos candidate = center.func_177982_a(x, y, z);
                // A candidate must be loaded and empty, and the player's distance measure to its
                // block center, offset by .5, must be under 64.
                if (level.func_175667_e(candidate) && level.func_175623_d(candidate) && player.func_70092_e(candidate.func_177958_n() + .5, candidate.func_177956_o() + .5, candidate.func_177952_p() + .5) < 64) return candidate;
            }
        // Reached only after all 16 layer and ring combinations yield no candidate.
        throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL no nearby loaded empty fixture position");
    }

    /**
     * The state is looked up fresh on each call rather than cached, so checks see the registry's
     * current value, which may be null.
     */
    private static SpeakerState state() { return ServerSpeakerRegistry.getSpeakerStateByFullKey(fullKey); }

    private static void acknowledge(ServerPlayerEntity sender, String observed, String observedAudio) {
        require(enabled() && currentServer != null && currentServer.func_213162_bc() && !currentServer.func_71262_S(), "receipt outside integrated logical server");
        require(participant != null && sender == participant && sender.field_71135_a == participantConnection && sender.func_110124_au().equals(participant.func_110124_au()) && sender.func_71121_q() == level, "wrong acknowledgement participant, connection, or dimension");
        // The bound on phase also guards the array index after the last phase has passed.
        require(!finished && phase < PHASES.length && PHASES[phase].equals(observed), "unexpected acknowledgement phase " + observed);
        require(audioId.equals(observedAudio), "stale or foreign audio acknowledgement identity");
        SpeakerState state = state();
        require(state != null && audioId.equals(state.getAudioId()) && participant.func_110124_au().equals(state.getOwnerUuid()), "authoritative audio/owner identity changed");
        // Example: phase 5 (stopped) expects zero emitter locations, while phase 3 (seeked)
        // expects one.
        boolean silent = phase == 1 || phase >= 5;
        require(ServerPlaybackManager.getEmitterLocationsForPlayer(participant.func_110124_au()).size() == (silent ? 0 : 1), "logical-server emitter subscription disagrees with " + observed);
        if (phase == 1) require(state.isPlaying() && state.isPaused(), "pause C2S did not suspend authoritative transport");
        else if (phase >= 5) require(!state.isPlaying() && !state.isPaused(), "stop C2S did not stop authoritative transport");
        else require(state.isPlaying() && !state.isPaused(), "play C2S did not start authoritative transport");
        // Phase 0 records the generation, phases 1 and 2 must keep it, phase 3 re-records it after
        // the seek, and phase 4 must exceed that value.
        if (phase == 0) generation = state.getPlaybackSessionGeneration();
        if (phase == 1 || phase == 2) require(state.getPlaybackSessionGeneration() == generation, "pause/resume changed playback occurrence");
        // The seek must leave the timeline at 4.0 seconds or later, measured at the level's
        // current time value.
        if (phase == 3) { require(state.getPlaybackPositionSeconds(level.func_82737_E()) >= 4.0f, "seek C2S did not advance authoritative timeline"); generation = state.getPlaybackSessionGeneration(); }
        if (phase == 4) require(state.getPlaybackSessionGeneration() > generation, "restart C2S did not replace playback occurrence");
        if (phase == 6) require(SETTINGS_NAME.equals(state.getNetworkName()), "OpenUI settings C2S did not persist on logical server");
        System.out.println("SIMPLYSPEAKERS_INTEGRATED_SERVER_PHASE_PASS " + observed + " participant=" + sender.func_110124_au() + " audio=" + audioId + " logicalServer=true dedicated=false");
        // After the seventh receipt, dirty registry state is flushed and finished stops tick's
        // checks; any later acknowledgement then fails the phase check.
        if (++phase == PHASES.length) {
            ServerSpeakerRegistry.flushDirty(); finished = true;
            System.out.println("SIMPLYSPEAKERS_INTEGRATED_SERVER_PASS phases=" + PHASES.length + " participants=1 productionC2S=true productionS2CObservedByClient=true dedicated=false twoClient=false");
        }
    }

    private static void require(boolean condition, String message) { if (!condition) throw new IllegalStateException("SIMPLYSPEAKERS_INTEGRATED_FAIL " + message); }
}
