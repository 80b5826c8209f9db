// Stand-in for Minecraft 1.12.2's EnumFacing.
package net.minecraft.util;

import java.util.*;
import net.minecraft.util.math.Vec3i;

public enum EnumFacing {
    DOWN(1, -1, "down", 0, -1, 0), UP(0, -1, "up", 0, 1, 0), NORTH(3, 2, "north", 0, 0, -1),
    SOUTH(2, 0, "south", 0, 0, 1), WEST(5, 1, "west", -1, 0, 0), EAST(4, 3, "east", 1, 0, 0);

    // Ordered by horizontal index: SOUTH, WEST, NORTH, EAST.
    private static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};
    private final int opposite, horizontalIndex;
    private final String name;
    private final Vec3i directionVec;

    EnumFacing(int opposite, int horizontalIndex, String name, int x, int y, int z) {
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.directionVec = new Vec3i(x, y, z);
    }

    public int func_176736_b() { return horizontalIndex; }

    public EnumFacing func_176734_d() { return values()[opposite]; }

    public Vec3i func_176730_m() { return directionVec; }

    public static EnumFacing func_176731_b(int index) { return field_176754_o[Math.abs(index % 4)]; }

    @Override public String toString() { return name; }

    public enum Plane implements Iterable<EnumFacing> {
        HORIZONTAL, VERTICAL;

        public EnumFacing[] func_179516_a() { return this == HORIZONTAL ? new EnumFacing[]{NORTH, EAST, SOUTH, WEST} : new EnumFacing[]{UP, DOWN}; }

        public Iterator<EnumFacing> iterator() { return Arrays.asList(func_179516_a()).iterator(); }
    }
}
