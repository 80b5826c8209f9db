// Stand-in for Forge 1.12.2's DimensionManager.
package net.minecraftforge.common;

import java.io.File;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class DimensionManager {
    public static File getCurrentSaveRootDirectory() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        return server == null ? null : server.getWorldDirectory();
    }
}
