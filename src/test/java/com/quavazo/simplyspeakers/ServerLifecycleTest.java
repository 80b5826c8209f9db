/*
 * Checks the registry's life cycle on a running server: block registration, an empty network list,
 * a timed save on the 6000th tick, a save on stop, isolation between world folders, and reloading
 * after a restart on the same folder.
 */
package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.*;
import static com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry.*;

class ServerLifecycleTest extends ServerFixture {
    @Test
    void startRegistersFlushesEvery6000TicksAndStopClearsTheWorld() throws Exception {
        start();
        assertSame(BlockRegistries.SPEAKER.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("simplyspeakers", "speaker")));
        says(op("Op"), "/simplyspeakers networks", "No speaker networks");
        String key = speaker(world, new BlockPos(3, 64, 0), "hall").getFullStateKey();
        SpeakerState state = getSpeakerStateByFullKey(key);
        state.setNetworkName("Hall");
        updateSpeakerStateByFullKey(key, state);
        Path saved = dir.resolve("world/simplyspeakers/speakers.json");
        ticks(5999);
        // 5999 ticks after the change leave no file; the 6000th tick writes it.
        assertFalse(Files.exists(saved));
        ticks(1);
        assertTrue(Files.exists(saved));
        state.setNetworkName("Main hall");
        updateSpeakerStateByFullKey(key, state);
        server.stopServer();
        // The rename made after the timed save is on disk only if stopping the server flushes it.
        assertTrue(new String(Files.readAllBytes(saved), "UTF-8").contains("Main hall"));
        server = start(dir.resolve("two").toFile());
        // A server on another folder starts with no states, so the first world's data did not
        // carry over.
        assertTrue(states().isEmpty());
        server.stopServer();
        start();
        assertEquals("Main hall", getSpeakerStateByFullKey(key).getNetworkName());
    }
}
