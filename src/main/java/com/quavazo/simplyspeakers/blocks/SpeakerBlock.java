/*
 * The speaker block: each placement gets a SpeakerBlockEntity, and right-clicking opens the
 * speaker screen for that position on the client. ProxySpeakerBlock reuses it through the
 * protected constructor that takes a name.
 */
package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.client.screens.SpeakerScreen;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class SpeakerBlock extends LegacySpeakerBlock {
    public SpeakerBlock() { this("speaker"); }

    /**
     * Lets a subclass register under its own name while keeping this click behaviour.
     */
    protected SpeakerBlock(String name) { super(name); }

    @Override
    public TileEntity func_149915_a(World world, int meta) { return new SpeakerBlockEntity(); }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The screen opens only on the client side of the world, and the method returns true on
        // both sides.
        if (world.field_72995_K) SpeakerScreen.open(pos);
        return true;
    }
}
