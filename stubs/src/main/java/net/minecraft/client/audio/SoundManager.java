// Stand-in for Minecraft 1.12.2's SoundManager: its OpenAL context (LWJGL 2), nothing played.
package net.minecraft.client.audio;

import org.lwjgl.openal.AL;

public class SoundManager {
    private boolean field_148617_f;

    public void func_148613_b() {
        if (!field_148617_f) return;
        AL.destroy();
        field_148617_f = false;
    }

    public void func_148596_a() {
        func_148613_b();
        try {
            AL.create();
        } catch (Exception e) {
            throw new IllegalStateException("OpenAL could not start", e);
        }
        field_148617_f = true;
    }
}
