/*
 * Steps one speaker network through refused play, play, pause, resume, end of track and looping
 * play on the fixture's world. Positions are measured in world ticks, and the test checks which
 * players are given emitters.
 */
package com.quavazo.simplyspeakers.speakers;

import com.quavazo.simplyspeakers.*;
import java.util.Collections;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.*;
import static com.quavazo.simplyspeakers.speakers.ServerPlaybackManager.*;

class ServerPlaybackManagerTest extends ServerFixture {
    private void at(SpeakerState state, float seconds) {
        assertEquals(seconds, state.getPlaybackPositionSeconds(world.func_82737_E()), 0.001f);
    }

    @Test
    void transportRangeAndEndOfTrack() {
        start();
        EntityPlayerMP near = server.addPlayer("Near"), far = server.addPlayer("Far"), nether = server.addPlayer("Nether");
        far.func_70107_b(40, 64, 0);
        nether.field_70170_p = server.func_71218_a(-1);
        BlockPos pos = new BlockPos(4, 64, 0);
        speaker(world, pos, "hall");
        String id = "net_hall";
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, id);
        // Play is refused while the network has no audio id.
        assertFalse(play(world, id));
        state.setAudioId("audio");
        state.setDurationSeconds(2);
        assertTrue(play(world, id));
        ticks(10);
        assertEquals(1, state.getPlaybackSessionGeneration());
        // Ten ticks give 0.5 s here, so positions advance at 20 ticks per second, and the first
        // play starts session generation 1.
        at(state, 0.5f);
        assertEquals(Collections.singletonList(pos), getEmitterLocationsForPlayer(near.func_110124_au()));
        // The far player, 36 blocks from the speaker, gets no emitters, and neither does the
        // player moved to dimension -1.
        assertTrue(getEmitterLocationsForPlayer(far.func_110124_au()).isEmpty());
        assertTrue(getEmitterLocationsForPlayer(nether.func_110124_au()).isEmpty());
        pause(world, id);
        ticks(10);
        at(state, 0.5f);
        // While paused, the near player still has the network's key, but with an empty list of
        // emitters.
        assertEquals(Collections.singletonMap("net_hall", Collections.emptyList()), getEmittersForPlayer(near.func_110124_au()));
        play(world, id);
        ticks(10);
        assertEquals(1, state.getPlaybackSessionGeneration());
        // Resuming keeps generation 1, and the paused ticks do not count: 0.5 s plus 10 ticks
        // gives 1.0 s.
        at(state, 1.0f);
        ticks(20);
        // Twenty more ticks bring the 2 s track to its end, and playback stops.
        assertFalse(state.isPlaying());
        state.setLooping(true);
        play(world, id);
        ticks(50);
        assertTrue(state.isPlaying());
        assertEquals(2, state.getPlaybackSessionGeneration());
        // Looping play opens generation 2, and after 50 ticks (2.5 s) the position has wrapped to
        // 0.5 s of the 2 s track.
        at(state, 0.5f);
    }
}
