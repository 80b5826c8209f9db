// Stand-in for Minecraft 1.12.2's EntityPlayerSP.
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public final NetHandlerPlayClient field_71174_a;

    public EntityPlayerSP(World world, String name, NetHandlerPlayClient connection) { super(world, name); field_71174_a = connection; }

    /**
     * Non-command text is dropped here; Minecraft sends all chat.
     */
    public void func_71165_d(String message) { field_71174_a.sendChat(message); }
}
