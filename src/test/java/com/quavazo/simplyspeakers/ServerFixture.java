package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Starts the stand-in dedicated server with the mod, as the README's start command does. */
public final class ServerFixture {
    private ServerFixture() {}

    public static DedicatedServer start(File worldDir) {
        DedicatedServer server = new DedicatedServer(worldDir, SimplySpeakers.class);
        server.startServer();
        return server;
    }

    public static EntityPlayerMP op(DedicatedServer server, String name) {
        EntityPlayerMP player = server.addPlayer(name);
        player.permissionLevel = 2;
        return player;
    }

    public static SpeakerBlockEntity speaker(World world, BlockPos pos, String id) {
        world.func_175656_a(pos, BlockRegistries.SPEAKER.get().func_176223_P());
        SpeakerBlockEntity speaker = (SpeakerBlockEntity) world.func_175625_s(pos);
        if (id != null) speaker.setSpeakerId(id);
        return speaker;
    }

    /** Runs a command as the player and returns the chat lines it got. */
    public static List<String> run(DedicatedServer server, EntityPlayerMP player, String command) {
        player.chat.clear();
        server.func_71187_D().func_71556_a(player, command);
        return player.chat.stream().map(text -> text.func_150260_c()).collect(Collectors.toList());
    }

    public static void ticks(DedicatedServer server, int count) {
        for (int i = 0; i < count; i++) server.tick();
    }
}
