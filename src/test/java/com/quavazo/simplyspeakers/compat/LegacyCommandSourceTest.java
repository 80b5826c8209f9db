package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.Test;

class LegacyCommandSourceTest {
    private final MinecraftServer server = new MinecraftServer(null) {
        @Override public boolean func_71262_S() { return true; }
    };
    private final EntityPlayerMP alex = join(0), op = join(4);

    private EntityPlayerMP join(int level) {
        EntityPlayerMP player = new EntityPlayerMP(server, null, "P" + level);
        player.permissionLevel = level;
        server.func_184103_al().func_181057_v().add(player);
        return player;
    }

    @Test
    void successReachesTheSenderAndBroadcastsOnlyWithACommand() {
        LegacyCommandSource withCommand = new LegacyCommandSource(server, alex, new CommandBase() {
            @Override public String func_71517_b() { return "ss"; }
            @Override public String func_71518_a(ICommandSender sender) { return "/ss"; }
            @Override public void func_184881_a(MinecraftServer s, ICommandSender sender, String[] args) { }
        });
        new LegacyCommandSource(server, alex).sendSuccess(() -> LegacyText.literal("a"), true);
        withCommand.sendSuccess(() -> LegacyText.literal("b"), false);
        assertTrue(op.chat.isEmpty());
        withCommand.sendSuccess(() -> LegacyText.literal("c"), true);
        assertEquals("c", alex.chat.get(2).func_150260_c());
        assertEquals(3, alex.chat.size());
        assertEquals(1, op.chat.size());
    }

    @Test
    void failureIsARedCopy() {
        LegacyText.Literal message = LegacyText.literal("bad");
        new LegacyCommandSource(server, alex).sendFailure(message);
        assertEquals("bad", alex.chat.get(0).func_150260_c());
        assertEquals(TextFormatting.RED, alex.chat.get(0).func_150256_b().func_150215_a());
        assertNull(message.func_150256_b().func_150215_a());
    }
}
