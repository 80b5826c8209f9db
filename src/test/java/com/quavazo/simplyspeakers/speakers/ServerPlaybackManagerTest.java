package com.quavazo.simplyspeakers.speakers;

import com.quavazo.simplyspeakers.SpeakerState;

import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.quavazo.simplyspeakers.ServerFixture.*;
import static org.junit.jupiter.api.Assertions.*;

class ServerPlaybackManagerTest {
    @TempDir
    Path dir;

    @Test
    void transportRangeAndEndOfTrack() {
        DedicatedServer server = start(dir.resolve("world").toFile());
        World world = server.func_71218_a(0);
        EntityPlayerMP near = server.addPlayer("Near"), far = server.addPlayer("Far"), nether = server.addPlayer("Nether");
        far.func_70107_b(40, 64, 0);
        nether.field_70170_p = server.func_71218_a(-1);
        BlockPos pos = new BlockPos(4, 64, 0);
        speaker(world, pos, "hall");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(world, "net_hall");
        assertFalse(ServerPlaybackManager.play(world, "net_hall"));
        state.setAudioId("audio");
        state.setDurationSeconds(2);

        assertTrue(ServerPlaybackManager.play(world, "net_hall"));
        ticks(server, 10);
        assertEquals(1, state.getPlaybackSessionGeneration());
        assertEquals(0.5f, state.getPlaybackPositionSeconds(world.func_82737_E()), 0.001f);
        assertEquals(Collections.singletonList(pos), ServerPlaybackManager.getEmitterLocationsForPlayer(near.func_110124_au()));
        assertTrue(ServerPlaybackManager.getEmitterLocationsForPlayer(far.func_110124_au()).isEmpty());
        assertTrue(ServerPlaybackManager.getEmitterLocationsForPlayer(nether.func_110124_au()).isEmpty());

        ServerPlaybackManager.pause(world, "net_hall");
        ticks(server, 10);
        assertEquals(0.5f, state.getPlaybackPositionSeconds(world.func_82737_E()), 0.001f);
        assertEquals(Collections.singletonMap("net_hall", Collections.emptyList()), ServerPlaybackManager.getEmittersForPlayer(near.func_110124_au()));
        ServerPlaybackManager.play(world, "net_hall");
        ticks(server, 10);
        assertEquals(1, state.getPlaybackSessionGeneration());
        assertEquals(1.0f, state.getPlaybackPositionSeconds(world.func_82737_E()), 0.001f);

        ticks(server, 20);
        assertFalse(state.isPlaying());
        state.setLooping(true);
        ServerPlaybackManager.play(world, "net_hall");
        ticks(server, 50);
        assertTrue(state.isPlaying());
        assertEquals(2, state.getPlaybackSessionGeneration());
        assertEquals(0.5f, state.getPlaybackPositionSeconds(world.func_82737_E()), 0.001f);
    }
}
