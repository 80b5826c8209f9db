// Stand-in for Minecraft 1.12.2's GuiConnecting.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

// Holds the target only: the stand-in client opens no socket.
public class GuiConnecting extends GuiScreen {
    public final ServerData serverData;

    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData data) { serverData = data; }
}
