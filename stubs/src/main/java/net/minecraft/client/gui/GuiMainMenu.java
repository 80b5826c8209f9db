// Stand-in for Minecraft 1.12.2's GuiMainMenu.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {}
