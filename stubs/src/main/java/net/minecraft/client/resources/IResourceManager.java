// Stand-in for Minecraft 1.12.2's net.minecraft.client.resources.IResourceManager (only what the mod calls).
package net.minecraft.client.resources;

public interface IResourceManager {}
