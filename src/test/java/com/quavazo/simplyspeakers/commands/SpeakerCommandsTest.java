package com.quavazo.simplyspeakers.commands;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.WaveFixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.quavazo.simplyspeakers.ServerFixture.*;
import static org.junit.jupiter.api.Assertions.*;

class SpeakerCommandsTest {
    @TempDir
    Path dir;

    @Test
    void eachSubcommandRunsThroughTheLegacyCommand() throws Exception {
        DedicatedServer server = start(dir.resolve("world").toFile());
        World world = server.func_71218_a(0);
        EntityPlayerMP op = op(server, "Op");
        Path wav = dir.resolve("tone.wav");
        Files.write(wav, WaveFixture.tone(1));

        String imported = run(server, op, "ss audio import " + wav).get(0);
        String id = SimplySpeakers.getAudioFileManager().listFiles().get(0).getUuid();
        assertEquals("Imported tone.wav as " + id, imported);
        assertEquals(Collections.singletonList(id + " tone.wav 1.0s owner=" + op.func_110124_au()), run(server, op, "ss audio"));

        SpeakerBlockEntity speaker = speaker(world, new BlockPos(2, 64, 0), "hall");
        assertEquals(Collections.singletonList("Network hall now plays tone.wav"), run(server, op, "ss network hall audio " + id));
        run(server, op, "ss network hall play");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(speaker.getFullStateKey());
        assertTrue(state.isPlaying());
        assertEquals(Collections.singletonList("hall \"\" audio=tone.wav playing speakers=1 proxies=0"), run(server, op, "simplyspeakers networks"));
        run(server, op, "ss network hall pause");
        assertTrue(state.isPaused());
        run(server, op, "ss network hall stop");
        assertFalse(state.isPlaying());

        assertEquals(Collections.singletonList("Speaker at 2 64 0: network hall, stopped, audio tone.wav"), run(server, op, "ss speaker 2 64 0"));
        run(server, op, "ss speaker ~2 ~ ~ id lobby");
        assertEquals("lobby", speaker.getSpeakerId());
    }

    @Test
    void refusalsAndCompletion() throws Exception {
        DedicatedServer server = start(dir.resolve("world").toFile());
        EntityPlayerMP op = op(server, "Op");
        speaker(server.func_71218_a(0), new BlockPos(2, 64, 0), "hall");
        assertEquals(Collections.singletonList("You do not have permission to use this command."), run(server, server.addPlayer("Guest"), "ss networks"));
        assertEquals(Collections.singletonList("No speaker network nowhere"), run(server, op, "ss network nowhere play"));
        assertEquals(Collections.singletonList("Network hall has no audio"), run(server, op, "ss network hall play"));
        assertEquals(Collections.singletonList("Unknown audio file nothing"), run(server, op, "ss network hall audio nothing"));
        assertEquals(Collections.singletonList("No speaker at 9 64 9"), run(server, op, "ss speaker 9 64 9"));
        assertEquals(Collections.singletonList("No such file: missing.wav"), run(server, op, "ss audio import missing.wav"));
        assertTrue(run(server, op, "ss bogus").get(0).startsWith("Incorrect argument for command"));

        assertEquals(Arrays.asList("network", "networks"), server.func_71187_D().func_180524_a(op, "ss net", null));
        assertEquals(Collections.singletonList("hall"), server.func_71187_D().func_180524_a(op, "ss network h", null));
    }
}
