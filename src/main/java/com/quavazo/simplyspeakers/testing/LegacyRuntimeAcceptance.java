/*
 * When a system property is set, serverStarting places a speaker in world 0, stores a 30-second
 * tone from WaveFixture as its audio, sets it looping and starts it, then registers a command. The
 * client reports each phase it has checked by running that command, and each correct report drives
 * the next transport step on the same network. Progress and results are printed to standard output
 * as lines with fixed SIMPLYSPEAKERS_1122 prefixes.
 */
package com.quavazo.simplyspeakers.testing;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/** Server half of the acceptance lane: a looping verify speaker at spawn; the client reports each checked phase by command. */
public final class LegacyRuntimeAcceptance {
    public static final String ID = "__simplyspeakers_1122_verify";
    private static final String[] PHASES = { "started", "paused", "resumed", "stopped" };
    /**
     * world and phase are shared between serverStarting and the command. phase counts accepted
     * reports, from 0 to 4.
     */
    private static WorldServer world;
    private static int phase;

    private LegacyRuntimeAcceptance() {}

    /**
     * Boolean.getBoolean is true only when the property simplyspeakers.legacyRuntimeAcceptance
     * equals "true", ignoring case.
     */
    public static boolean enabled() { return Boolean.getBoolean("simplyspeakers.legacyRuntimeAcceptance"); }

    public static void serverStarting(FMLServerStartingEvent event) throws IOException {
        if (!enabled()) return;
        RuntimeReceipt.emit("server");
        world = event.getServer().func_71218_a(0);
        phase = 0;
        BlockPos pos = world.func_175694_M().func_177982_a(2, 1, 0);
        world.func_175656_a(pos, BlockRegistries.SPEAKER.get().func_176223_P());
        // The cast assumes that placing the speaker block created a SpeakerBlockEntity at pos.
        SpeakerBlockEntity speaker = (SpeakerBlockEntity) world.func_175625_s(pos);
        speaker.setSpeakerId(ID);
        AudioFileMetadata audio = SimplySpeakers.getAudioFileManager()
                .saveFile(new ByteArrayInputStream(WaveFixture.tone(30)), "verify-1122.wav", "server");
        // getSpeakerState returns the registry's own object, so the setters below change the
        // stored state. play then marks it dirty.
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, speaker.getStateKey());
        state.setAudioId(audio.getUuid());
        state.setAudioFilename(audio.getOriginalFilename());
        state.setDurationSeconds(audio.getDurationSeconds());
        state.setLooping(true);
        ServerPlaybackManager.play(world, speaker.getStateKey());
        event.registerServerCommand(new AcceptCommand());
        System.out.println("SIMPLYSPEAKERS_1122_SERVER_READY pos=" + pos + " audio=" + audio.getUuid());
    }

    private static final class AcceptCommand extends CommandBase {
        @Override
        public String func_71517_b() { return "simplyspeakers_1122_accept"; }

        @Override
        public String func_71518_a(ICommandSender sender) { return "/simplyspeakers_1122_accept <phase>"; }

        @Override
        public int func_82362_a() { return 0; }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 1) throw new CommandException(func_71518_a(sender));
            // Each report must name the next phase; the transport then moves on: pause, resume, stop, done.
            if (phase >= PHASES.length || !PHASES[phase].equals(args[0])) {
                // A wrong name leaves phase unchanged, so the correct report can still follow.
                System.out.println("SIMPLYSPEAKERS_1122_SERVER_FAIL unexpected phase " + args[0]);
                throw new CommandException("Unexpected acceptance phase " + args[0]);
            }
            // Reports "started", "paused" and "resumed" map to pause, play and stop. "stopped" has
            // no step and only completes the run. The transport uses the key "net_" + ID directly.
            if (phase < 3) ServerPlaybackManager.transport(world, "net_" + ID, new String[] { "pause", "play", "stop" }[phase]);
            System.out.println("SIMPLYSPEAKERS_1122_SERVER_PHASE_PASS " + args[0]);
            // After the fourth report, phase equals PHASES.length, so any later report fails the
            // check above. The flush writes the registry file before the pass line.
            if (++phase == PHASES.length) {
                ServerSpeakerRegistry.flushDirty();
                System.out.println("SIMPLYSPEAKERS_1122_SERVER_PASS phases=" + PHASES.length);
            }
        }
    }
}
