// Stand-in for Minecraft 1.12.2's EnumFacing.
package net.minecraft.util;

import java.util.Arrays;
import net.minecraft.util.math.BlockPos;

// Opposites are neighbours in declaration order.
public enum EnumFacing {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    // Ordered by horizontal index.
    private static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};
    private final BlockPos directionVec;

    EnumFacing(int x, int y, int z) { directionVec = new BlockPos(x, y, z); }

    public int func_176736_b() { return Arrays.asList(field_176754_o).indexOf(this); }

    public EnumFacing func_176734_d() { return values()[ordinal() ^ 1]; }

    /**
     * A BlockPos here; the game returns a Vec3i.
     */
    public BlockPos func_176730_m() { return directionVec; }

    public static EnumFacing func_176731_b(int index) { return field_176754_o[Math.abs(index % 4)]; }

    @Override public String toString() { return name().toLowerCase(); }
}
