package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.quavazo.simplyspeakers.ServerFixture.*;
import static org.junit.jupiter.api.Assertions.*;

class ServerLifecycleTest {
    @TempDir
    Path dir;

    @Test
    void startRegistersFlushesEvery6000TicksAndStopClearsTheWorld() throws Exception {
        DedicatedServer server = start(dir.resolve("one").toFile());
        assertSame(BlockRegistries.SPEAKER.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("simplyspeakers", "speaker")));
        EntityPlayerMP op = op(server, "Op");
        assertEquals(Collections.singletonList("No speaker networks"), run(server, op, "/simplyspeakers networks"));

        String key = speaker(server.func_71218_a(0), new BlockPos(3, 64, 0), "hall").getFullStateKey();
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(key);
        state.setNetworkName("Hall");
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(key, state);
        Path saved = dir.resolve("one/simplyspeakers/speakers.json");
        ticks(server, 5999);
        assertFalse(Files.exists(saved));
        ticks(server, 1);
        assertTrue(Files.exists(saved));

        state.setNetworkName("Main hall");
        ServerSpeakerRegistry.updateSpeakerStateByFullKey(key, state);
        server.stopServer();
        assertTrue(new String(Files.readAllBytes(saved), "UTF-8").contains("Main hall"));

        server = start(dir.resolve("two").toFile());
        assertTrue(ServerSpeakerRegistry.states().isEmpty());
        server.stopServer();
        start(dir.resolve("one").toFile());
        assertEquals("Main hall", ServerSpeakerRegistry.getSpeakerStateByFullKey(key).getNetworkName());
    }
}
