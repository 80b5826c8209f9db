// Stand-in for Minecraft 1.12.2's net.minecraft.util.ITickable (only what the mod calls).
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
