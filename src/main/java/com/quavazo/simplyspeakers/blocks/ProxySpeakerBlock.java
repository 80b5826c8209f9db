/*
 * A speaker block variant named "proxy_speaker" that keeps the inherited right-click screen but
 * creates a ProxySpeakerBlockEntity.
 */
package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class ProxySpeakerBlock extends SpeakerBlock {
    public ProxySpeakerBlock() { super("proxy_speaker"); }

    @Override
    public TileEntity func_149915_a(World world, int meta) { return new ProxySpeakerBlockEntity(); }
}
