// Stand-in for Minecraft 1.12.2's net.minecraft.block.material.Material (only what the mod calls).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material();
    public static final Material field_151573_f = new Material();
}
