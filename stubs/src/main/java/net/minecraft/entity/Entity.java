// Stand-in for Minecraft 1.12.2's Entity.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    protected UUID field_96093_i;

    public Entity(World world) { field_70170_p = world; }

    public UUID func_110124_au() { return field_96093_i; }

    // Also sets the last-tick position, so a placed entity has not moved.
    public void func_70107_b(double x, double y, double z) {
        // Minecraft's version leaves the last-tick fields alone.
        field_70165_t = field_70142_S = x;
        field_70163_u = field_70137_T = y;
        field_70161_v = field_70136_U = z;
    }

    public Vec3d func_174791_d() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }

    public EnumFacing func_174811_aO() { return EnumFacing.func_176731_b((int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3); }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * 1.62 for every entity; Minecraft's base scales the entity's height.
     */
    public float func_70047_e() { return 1.62F; }

    public World func_130014_f_() { return field_70170_p; }

    public Entity func_174793_f() { return this; }

    public boolean func_70003_b(int level, String command) { return true; }

    /**
     * Always null here; Minecraft's returns its world's server.
     */
    public MinecraftServer func_184102_h() { return null; }
}
