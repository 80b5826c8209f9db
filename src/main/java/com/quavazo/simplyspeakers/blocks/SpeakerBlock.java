package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** A speaker: plays its network's audio to the players in range. */
public class SpeakerBlock extends LegacySpeakerBlock {
    public SpeakerBlock() {
        super("speaker");
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new SpeakerBlockEntity();
    }
}
