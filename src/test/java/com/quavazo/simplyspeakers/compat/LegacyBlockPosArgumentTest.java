package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class LegacyBlockPosArgumentTest {
    private final MinecraftServer server = new MinecraftServer(null) {
        @Override public boolean func_71262_S() { return true; }
    };
    private final EntityPlayerMP player = new EntityPlayerMP(server, null, "Alex");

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
        player.func_70107_b(10.5, 64.5, -20.5);
        assertEquals(new BlockPos(11, 62, 5), at(player, "~0.5 ~-2 5"));
        assertEquals(new BlockPos(10, 64, -21), at(player, "~ ~ ~"));
    }

    @Test
    void localCoordinatesFollowTheFacing() throws Exception {
        assertEquals(new BlockPos(1, 2, 3), at(server, "^1 ^2 ^3"));
        player.func_70107_b(0.5, 64.5, 0.5);
        player.field_70177_z = 90;
        assertEquals(new BlockPos(-3, 66, 1), at(player, "^1 ^2 ^3"));
        // Looking straight up while facing -X: forward is +Y, up is +X, left stays +Z.
        player.field_70125_A = -90;
        assertEquals(new BlockPos(2, 67, 1), at(player, "^1 ^2 ^3"));
    }

    @Test
    void mixedMissingAndNonFiniteAreRefused() {
        for (String bad : new String[] {"^1 ~ 2", "1 2", "1  2 3", "~ 2 " + Java8.repeat("9", 400)})
            assertThrows(CommandSyntaxException.class, () -> LegacyBlockPosArgument.blockPos().parse(new StringReader(bad)), bad);
    }
}
