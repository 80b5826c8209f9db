// Stand-in for Forge 1.12.2's FMLCommonHandler.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private volatile Side side = Side.SERVER;
    private volatile MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public Side getSide() { return side; }

    // Set by a client stand-in before it loads mods.
    public void setSide(Side side) { this.side = side; }

    // On a client, the server's own thread is the server side.
    public Side getEffectiveSide() {
        MinecraftServer s = server;
        return side == Side.SERVER || s != null && s.func_152345_ab() ? Side.SERVER : Side.CLIENT;
    }

    public MinecraftServer getMinecraftServerInstance() { return server; }

    public void setMinecraftServerInstance(MinecraftServer server) { this.server = server; }
}
