// Stand-in for Minecraft 1.12.2's net.minecraft.client.shader.Framebuffer (only what the mod calls).
package net.minecraft.client.shader;

public class Framebuffer {}
