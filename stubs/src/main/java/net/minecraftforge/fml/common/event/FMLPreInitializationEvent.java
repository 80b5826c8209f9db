// Stand-in for Forge 1.12.2's FMLPreInitializationEvent.
package net.minecraftforge.fml.common.event;

import java.io.File;
import net.minecraftforge.fml.relauncher.Side;

public class FMLPreInitializationEvent {
    private final Side side;
    private final File configDir;

    public FMLPreInitializationEvent(Side side, File configDir) {
        this.side = side;
        this.configDir = configDir;
    }

    public Side getSide() { return side; }

    public File getModConfigurationDirectory() { return configDir; }
}
