// Stand-in for Minecraft 1.12.2's EntityPlayerMP.
package net.minecraft.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;
    // Chat this player received, in order; nothing is printed.
    public final List<ITextComponent> chat = new CopyOnWriteArrayList<>();
    // Operator level (0 = not an operator); commands up to this level are allowed.
    public int permissionLevel;

    public EntityPlayerMP(MinecraftServer server, World world, String name) {
        super(world, name);
        field_71133_b = server;
    }

    @Override public void func_145747_a(ITextComponent message) { chat.add(message); }

    @Override public boolean func_70003_b(int level, String command) { return level <= permissionLevel; }

    @Override public MinecraftServer func_184102_h() { return field_71133_b; }
}
