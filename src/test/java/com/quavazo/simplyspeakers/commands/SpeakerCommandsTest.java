/*
 * Runs the /ss subcommands through the server's command manager against one speaker on network
 * hall, checking each chat reply and the speaker state it changes. Refusals come first: a player
 * without permission, an unknown network, a network without audio, an unknown audio file, an empty
 * block, a missing file and an unknown subcommand. Tab completion is checked next. A WaveFixture
 * tone is then imported, assigned and driven through play, pause and stop, and finally the
 * speaker's id is changed with relative coordinates.
 */
package com.quavazo.simplyspeakers.commands;

import com.quavazo.simplyspeakers.*;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.WaveFixture;
import java.nio.file.*;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.*;

class SpeakerCommandsTest extends ServerFixture {
    @Test
    void eachSubcommandRunsThroughTheLegacyCommand() throws Exception {
        start();
        EntityPlayerMP op = op("Op");
        SpeakerBlockEntity speaker = speaker(world, new BlockPos(2, 64, 0), "hall");
        // Guest joins through addPlayer rather than op, so even the list command must be refused.
        says(server.addPlayer("Guest"), "ss networks", "You do not have permission to use this command.");
        says(op, "ss network nowhere play", "No speaker network nowhere");
        says(op, "ss network hall play", "Network hall has no audio");
        says(op, "ss network hall audio nothing", "Unknown audio file nothing");
        says(op, "ss speaker 9 64 9", "No speaker at 9 64 9");
        says(op, "ss audio import missing.wav", "No such file: missing.wav");
        // Only the prefix of the syntax error is compared, since the rest of the message depends
        // on the input.
        assertTrue(run(op, "ss bogus").get(0).startsWith("Incorrect argument for command"));
        // Completion of "net" offers both literals that start with it, in this order; "h"
        // completes to the one network name.
        assertEquals(Arrays.asList("network", "networks"), server.func_71187_D().func_180524_a(op, "ss net", null));
        assertEquals(Collections.singletonList("hall"), server.func_71187_D().func_180524_a(op, "ss network h", null));
        Path wav = Files.write(dir.resolve("tone.wav"), WaveFixture.tone(1));
        String imported = run(op, "ss audio import " + wav).get(0);
        String id = SimplySpeakers.getAudioFileManager().listFiles().get(0).getUuid();
        // The id read back from the audio manager must be the one named in the import reply.
        assertEquals("Imported tone.wav as " + id, imported);
        says(op, "ss audio", id + " tone.wav 1.0s owner=" + op.func_110124_au());
        says(op, "ss network hall audio " + id, "Network hall now plays tone.wav");
        run(op, "ss network hall play");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(speaker.getFullStateKey());
        assertTrue(state.isPlaying());
        // The long name simplyspeakers runs the same command, and its listing counts one speaker
        // and no proxies on hall.
        says(op, "simplyspeakers networks", "hall \"\" audio=tone.wav playing speakers=1 proxies=0");
        run(op, "ss network hall pause");
        assertTrue(state.isPaused());
        run(op, "ss network hall stop");
        assertFalse(state.isPlaying());
        says(op, "ss speaker 2 64 0", "Speaker at 2 64 0: network hall, stopped, audio tone.wav");
        // The ~ coordinates resolve from the op's position, and the assertion shows they reach
        // this speaker.
        run(op, "ss speaker ~2 ~ ~ id lobby");
        assertEquals("lobby", speaker.getSpeakerId());
    }
}
