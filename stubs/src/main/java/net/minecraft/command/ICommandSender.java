// Stand-in for Minecraft 1.12.2's ICommandSender.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();
    boolean func_70003_b(int level, String command);
    World func_130014_f_();
    MinecraftServer func_184102_h();

    default void func_145747_a(ITextComponent message) {}
    default Vec3d func_174791_d() { return Vec3d.field_186680_a; }
    default Entity func_174793_f() { return null; }
}
