// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.eventhandler.Event (only what the mod calls).
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
