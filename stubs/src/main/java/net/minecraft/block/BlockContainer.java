// Stand-in for Minecraft 1.12.2's BlockContainer.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Renders as MODEL here; Minecraft's BlockContainer gives INVISIBLE.
 */
public abstract class BlockContainer extends Block implements ITileEntityProvider {
    protected BlockContainer(Material material) { super(material); }
}
