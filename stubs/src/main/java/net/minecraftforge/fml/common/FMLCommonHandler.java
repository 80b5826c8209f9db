// Stand-in for Forge 1.12.2's FMLCommonHandler.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private volatile MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public MinecraftServer getMinecraftServerInstance() { return server; }

    /**
     * The game's class has no such setter.
     */
    public void setMinecraftServerInstance(MinecraftServer server) { this.server = server; }
}
