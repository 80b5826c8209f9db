// Stand-in for Forge 1.12.2's FMLServerStoppedEvent.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppedEvent {
}
