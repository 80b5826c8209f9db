/*
 * Static access to the Forge loader, giving the config directory as a Path and checking whether a
 * mod id is loaded.
 */
package com.quavazo.simplyspeakers.compat;

import java.nio.file.Path;

import net.minecraftforge.fml.common.Loader;

public final class LegacyPlatform {
    public static Path getConfigFolder() {
        return Loader.instance().getConfigDir().toPath();
    }

    public static boolean isModLoaded(String id) {
        return Loader.isModLoaded(id);
    }
}
