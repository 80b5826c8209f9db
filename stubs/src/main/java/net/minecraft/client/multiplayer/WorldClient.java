// Stand-in for Minecraft 1.12.2's WorldClient.
package net.minecraft.client.multiplayer;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.world.World;

public class WorldClient extends World {
    private final NetHandlerPlayClient connection;

    public WorldClient(NetHandlerPlayClient connection, int dimension) { super(dimension, true); this.connection = connection; }

    /**
     * Ends the in-process link, not a channel.
     */
    public void func_72882_A() { connection.disconnect(); }
}
