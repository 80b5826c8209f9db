// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.event.FMLPostInitializationEvent (only what the mod calls).
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
