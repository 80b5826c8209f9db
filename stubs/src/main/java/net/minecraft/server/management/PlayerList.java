// Stand-in for Minecraft 1.12.2's PlayerList.
package net.minecraft.server.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    /**
     * Copy-on-write: removing during iteration is allowed.
     */
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();

    public List<EntityPlayerMP> func_181057_v() { return players; }
}
