// Stand-in for Minecraft 1.12.2's SoundManager: its OpenAL context (LWJGL 2), nothing played.
package net.minecraft.client.audio;

import org.lwjgl.openal.AL;

public class SoundManager {
    private boolean field_148617_f;

    public void func_148613_b() {
        if (!field_148617_f) return;
        callMod("onSoundSystemUnload");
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
        callMod("onSoundSystemLoad");
    }

    // In the game the mod's class transformer inserts these calls into SoundManager; the stand-in makes them by name.
    private static void callMod(String hook) {
        try {
            Class.forName("com.quavazo.simplyspeakers.client.ClientAudioPlayer").getMethod(hook).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
