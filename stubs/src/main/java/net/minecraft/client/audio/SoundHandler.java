// Stand-in for Minecraft 1.12.2's SoundHandler.
package net.minecraft.client.audio;

import net.minecraft.client.resources.IResourceManager;

public class SoundHandler {
    private final SoundManager field_147694_f = new SoundManager();

    public void func_147685_d() { field_147694_f.func_148613_b(); }

    // A resource reload reloads the sound system: a new OpenAL context.
    public void func_110549_a(IResourceManager manager) { field_147694_f.func_148596_a(); }
}
