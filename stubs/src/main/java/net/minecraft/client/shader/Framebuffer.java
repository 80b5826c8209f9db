// Stand-in for Minecraft 1.12.2's Framebuffer.
package net.minecraft.client.shader;

public class Framebuffer {}
