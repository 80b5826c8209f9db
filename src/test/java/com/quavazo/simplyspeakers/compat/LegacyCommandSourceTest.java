/*
 * Tests LegacyCommandSource and LegacyBlockPosArgument against a server whose func_71262_S returns
 * true, with two joined players at permission levels 0 and 4. at registers a one-argument command
 * on a fresh Brigadier dispatcher and returns the position parsed for a given sender, covering
 * absolute, ~ relative and ^ local coordinates and malformed input. The second test checks which
 * messages reach the sender and which reach the operator, and that a failure is shown in red.
 */
package com.quavazo.simplyspeakers.compat;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.command.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import org.junit.jupiter.api.*;

class LegacyCommandSourceTest extends Assertions {
    private final MinecraftServer server = new MinecraftServer(null) {
        public boolean func_71262_S() { return true; }
    };
    /**
     * Field initialisers run in order, so server already exists when join adds each player to its
     * list.
     */
    private final EntityPlayerMP alex = join(0), op = join(4);

    private EntityPlayerMP join(int level) {
        EntityPlayerMP player = new EntityPlayerMP(server, null, "P" + level);
        player.permissionLevel = level;
        server.func_184103_al().func_181057_v().add(player);
        return player;
    }

    private BlockPos at(ICommandSender sender, String coordinates) throws CommandSyntaxException {
        BlockPos[] pos = new BlockPos[1];
        CommandDispatcher<LegacyCommandSource> dispatcher = new CommandDispatcher<>();
        dispatcher.register(LegacyCommands.literal("at").then(LegacyCommands.argument("pos", LegacyBlockPosArgument.blockPos())
                .executes(c -> { pos[0] = LegacyBlockPosArgument.getPos(c, "pos"); return 1; })));
        dispatcher.execute("at " + coordinates, new LegacyCommandSource(server, sender));
        return pos[0];
    }

    @Test
    void worldCoordinatesAreAbsoluteOrRelativeToTheSender() throws Exception {
        alex.func_70107_b(10.5, 64.5, -20.5);
        // From 10.5, 64.5, -20.5: x becomes 10.5 + 0.5 = 11, y becomes 64.5 - 2 = 62.5 and floors
        // to 62, and z is an absolute 5.
        assertEquals(new BlockPos(11, 62, 5), at(alex, "~0.5 ~-2 5"));
        // For the server as sender, ^1 ^2 ^3 maps left to +X, up to +Y and forward to +Z, from the
        // origin.
        assertEquals(new BlockPos(1, 2, 3), at(server, "^1 ^2 ^3"));
        alex.func_70107_b(0.5, 64.5, 0.5);
        alex.field_70177_z = 90;
        // With yaw 90, forward is -X. From 0.5, 64.5, 0.5: x = 0.5 - 3 = -2.5, which floors to -3;
        // y = 64.5 + 2 floors to 66; z = 0.5 + 1 floors to 1.
        assertEquals(new BlockPos(-3, 66, 1), at(alex, "^1 ^2 ^3"));
        // Looking straight up while facing -X: forward is +Y, up is +X, left stays +Z.
        alex.field_70125_A = -90;
        // x = 0.5 + 2 floors to 2, y = 64.5 + 3 floors to 67, and z = 0.5 + 1 floors to 1.
        assertEquals(new BlockPos(2, 67, 1), at(alex, "^1 ^2 ^3"));
        // The bad inputs are: ^ mixed with ~, only two coordinates, a double space, and a
        // 400-digit number.
        for (String bad : new String[] {"^1 ~ 2", "1 2", "1  2 3", "~ 2 " + Java8.repeat("9", 400)})
            assertThrows(CommandSyntaxException.class, () -> LegacyBlockPosArgument.blockPos().parse(new StringReader(bad)), bad);
    }

    @Test
    void successReachesTheSenderAndBroadcastsOnlyWithACommand() {
        LegacyCommandSource withCommand = new LegacyCommandSource(server, alex, new CommandBase() {
            public String func_71517_b() { return "ss"; }
            public String func_71518_a(ICommandSender sender) { return "/ss"; }
            public void func_184881_a(MinecraftServer s, ICommandSender sender, String[] args) { }
        });
        // Without a command the source does not broadcast even when asked to, and "b" is sent with
        // broadcast off, so only the sender sees either of them.
        new LegacyCommandSource(server, alex).sendSuccess(() -> LegacyText.literal("a"), true);
        withCommand.sendSuccess(() -> LegacyText.literal("b"), false);
        assertTrue(op.chat.isEmpty());
        withCommand.sendSuccess(() -> LegacyText.literal("c"), true);
        assertEquals("c", alex.chat.get(2).func_150260_c());
        assertEquals(3, alex.chat.size());
        // Only "c", which has both a command and broadcast on, reaches the operator; alex holds a,
        // b and c.
        assertEquals(1, op.chat.size());
        LegacyText.Literal message = LegacyText.literal("bad");
        new LegacyCommandSource(server, alex).sendFailure(message);
        assertEquals("bad", alex.chat.get(3).func_150260_c());
        assertEquals(TextFormatting.RED, alex.chat.get(3).func_150256_b().func_150215_a());
        // The red colour appears on the message alex receives, while the literal that was passed
        // in keeps no colour of its own.
        assertNull(message.func_150256_b().func_150215_a());
    }
}
