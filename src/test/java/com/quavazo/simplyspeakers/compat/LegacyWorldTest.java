package com.quavazo.simplyspeakers.compat;

import java.util.Collections;
import java.util.function.BooleanSupplier;
import net.minecraft.entity.player.*;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.*;
import net.minecraft.world.WorldServer;
import org.junit.jupiter.api.*;

class LegacyWorldTest extends Assertions {
    private static final BooleanSupplier NEVER = () -> { throw new AssertionError("supplier called"); };

    @Test
    void suppliersRunOnlyWhenNeededInOrder() {
        assertTrue(ControllerAttachment.current(false, true, () -> true, () -> true));
        assertFalse(ControllerAttachment.current(true, true, NEVER, NEVER));
        assertFalse(ControllerAttachment.current(false, false, NEVER, NEVER));
        assertFalse(ControllerAttachment.current(false, true, () -> false, NEVER));
        TileEntity tile = new TileEntity() { };
        assertFalse(LegacyControllerLifecycle.isCurrent(tile));
        WorldServer world = new WorldServer(null, 0);
        world.func_175690_a(BlockPos.field_177992_a, tile);
        assertTrue(LegacyControllerLifecycle.isCurrent(tile));
        world.func_175690_a(BlockPos.field_177992_a, new TileEntity() { });
        tile.func_145829_t();
        assertFalse(LegacyControllerLifecycle.isCurrent(tile));
    }

    @Test
    void playersAreOnlyServerPlayersAndPositionsInterpolate() {
        WorldServer nether = new WorldServer(null, -1);
        EntityPlayerMP alex = new EntityPlayerMP(null, nether, "Alex");
        assertEquals("minecraft:the_nether", LegacyWorld.dimension(nether));
        assertEquals("minecraft:overworld", LegacyWorld.dimension(0));
        assertEquals("minecraft:dimension_7", LegacyWorld.dimension(7));
        nether.field_73010_i.add(new EntityPlayer(nether, "Steve") { });
        nether.field_73010_i.add(alex);
        assertEquals(Collections.singletonList(alex), LegacyWorld.players(nether));
        alex.func_70107_b(0, 10, -4);
        alex.field_70165_t = 2;
        alex.field_70161_v = 4;
        Vec3d half = LegacyWorld.position(alex, 0.5f);
        assertArrayEquals(new double[] {1, 10, 0}, new double[] {half.field_72450_a, half.field_72448_b, half.field_72449_c});
    }
}
