// Stand-in for Minecraft 1.12.2's WorldServer.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    public WorldServer(MinecraftServer server, int dimension) { super(dimension, false); }
}
