/*
 * Checks the order in which ControllerAttachment.current calls its suppliers, whether
 * LegacyControllerLifecycle.isCurrent sees a tile entity as the one a world holds at its position,
 * and the names LegacyWorld.dimension gives to dimension ids.
 */
package com.quavazo.simplyspeakers.compat;

import java.util.function.BooleanSupplier;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import org.junit.jupiter.api.*;

class LegacyWorldTest extends Assertions {
    /**
     * NEVER fails the test if it is ever called, which proves that a supplier was skipped.
     */
    private static final BooleanSupplier NEVER = () -> { throw new AssertionError("supplier called"); };

    @Test
    void suppliersRunOnlyWhenNeededInOrder() {
        assertTrue(ControllerAttachment.current(false, true, () -> true, () -> true));
        // When the first flag is true or the second is false, the result is false without either
        // supplier being called; a false first supplier stops the second from running.
        assertFalse(ControllerAttachment.current(true, true, NEVER, NEVER));
        assertFalse(ControllerAttachment.current(false, false, NEVER, NEVER));
        assertFalse(ControllerAttachment.current(false, true, () -> false, NEVER));
        TileEntity tile = new TileEntity() { };
        // A tile that no world holds is not current, and it becomes current once it is placed at a
        // position.
        assertFalse(LegacyControllerLifecycle.isCurrent(tile));
        WorldServer world = new WorldServer(null, 0);
        world.func_175690_a(BlockPos.field_177992_a, tile);
        assertTrue(LegacyControllerLifecycle.isCurrent(tile));
        world.func_175690_a(BlockPos.field_177992_a, new TileEntity() { });
        // After another tile replaces it and func_145829_t is called on the old one, the old tile
        // is still not current.
        tile.func_145829_t();
        assertFalse(LegacyControllerLifecycle.isCurrent(tile));
    }

    @Test
    void dimensionsOutsideVanillaGetNumberedNames() {
        assertEquals("minecraft:the_nether", LegacyWorld.dimension(-1));
        // Ids outside the ones the game names itself, such as 7, get a numbered name in the
        // minecraft namespace.
        assertEquals("minecraft:dimension_7", LegacyWorld.dimension(7));
    }
}
