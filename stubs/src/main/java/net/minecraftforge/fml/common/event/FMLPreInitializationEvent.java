// Stand-in for Forge 1.12.2's FMLPreInitializationEvent.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

// Mods are loaded by the dedicated server only.
public class FMLPreInitializationEvent {
    public Side getSide() { return Side.SERVER; }
}
