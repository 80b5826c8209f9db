// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.event.FMLServerStoppedEvent (only what the mod calls).
package net.minecraftforge.fml.common.event;

public class FMLServerStoppedEvent {
}
