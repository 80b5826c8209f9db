/*
 * A block named "redstone_controller" that creates a RedstoneControllerBlockEntity; it extends
 * LegacySpeakerBlock directly, so it does not inherit SpeakerBlock's screen-opening click handler.
 */
package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class RedstoneControllerBlock extends LegacySpeakerBlock {
    public RedstoneControllerBlock() { super("redstone_controller"); }

    @Override
    public TileEntity func_149915_a(World world, int meta) { return new RedstoneControllerBlockEntity(); }
}
