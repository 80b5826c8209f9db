package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** A proxy speaker: relays a speaker network's audio at another place. */
public class ProxySpeakerBlock extends LegacySpeakerBlock {
    public ProxySpeakerBlock() {
        super("proxy_speaker");
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new ProxySpeakerBlockEntity();
    }
}
