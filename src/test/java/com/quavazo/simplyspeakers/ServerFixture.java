/*
 * Base for the server tests. Each test gets a fresh JUnit temporary directory, and start boots a
 * DedicatedServer on its world folder and keeps world 0. Helpers place linked speakers, add
 * operator players, run commands and advance ticks. Extending Assertions lets subclasses call
 * assertions without qualification.
 */
package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import java.io.File;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

public class ServerFixture extends Assertions {
    @TempDir
    protected Path dir;
    protected DedicatedServer server;
    protected World world;

    public static DedicatedServer start(File worldDir) {
        DedicatedServer server = new DedicatedServer(worldDir, SimplySpeakers.class);
        server.startServer();
        return server;
    }

    protected void start() {
        server = start(dir.resolve("world").toFile());
        world = server.func_71218_a(0);
    }

    protected EntityPlayerMP op(String name) {
        EntityPlayerMP player = server.addPlayer(name);
        player.permissionLevel = 2;
        return player;
    }

    /**
     * Static so other code can place a speaker with a chosen network id. The cast assumes the
     * block creates a SpeakerBlockEntity.
     */
    public static SpeakerBlockEntity speaker(World world, BlockPos pos, String id) {
        world.func_175656_a(pos, BlockRegistries.SPEAKER.get().func_176223_P());
        SpeakerBlockEntity speaker = (SpeakerBlockEntity) world.func_175625_s(pos);
        speaker.setSpeakerId(id);
        return speaker;
    }

    protected List<String> run(EntityPlayerMP player, String command) {
        // Chat is cleared first so only this command's replies come back, turned into strings with
        // func_150260_c.
        player.chat.clear();
        server.func_71187_D().func_71556_a(player, command);
        return player.chat.stream().map(text -> text.func_150260_c()).collect(Collectors.toList());
    }

    protected void says(EntityPlayerMP player, String command, String line) {
        // Requires exactly one reply line, equal to line.
        assertEquals(Collections.singletonList(line), run(player, command));
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }
}
