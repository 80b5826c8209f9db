// Stand-in for Minecraft 1.12.2's GuiConnecting.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public class GuiConnecting extends GuiScreen {
    /**
     * Connects nowhere; Minecraft's starts a connection.
     */
    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData data) {}
}
