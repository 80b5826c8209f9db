// Stand-in for Minecraft 1.12.2's EntityPlayer.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

// No GameProfile: a name, and the offline-mode UUID made from it.
public abstract class EntityPlayer extends EntityLivingBase {
    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String func_70005_c_() { return name; }
}
