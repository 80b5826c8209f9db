// Stand-in for Minecraft 1.12.2's BlockHorizontal.
package net.minecraft.block;

import java.util.Arrays;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import static net.minecraft.util.EnumFacing.*;

public abstract class BlockHorizontal extends Block {
    public static final PropertyDirection field_185512_D = PropertyDirection.func_177713_a("facing", Arrays.asList(NORTH, EAST, SOUTH, WEST));

    protected BlockHorizontal(Material material) { super(material); }
}
