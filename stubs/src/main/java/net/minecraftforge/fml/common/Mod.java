// Stand-in for Forge 1.12.2's Mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String modid();
    /**
     * Required here, unlike Forge, where these default to empty.
     */
    String name();
    String version();
    String acceptedMinecraftVersions();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {}
}
