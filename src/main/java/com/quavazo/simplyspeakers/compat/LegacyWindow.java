/*
 * Reports the display's raw pixel size and its GUI-scaled size.
 */
package com.quavazo.simplyspeakers.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

public final class LegacyWindow {
    public int getScreenWidth() { return Minecraft.func_71410_x().field_71443_c; }
    public int getScreenHeight() { return Minecraft.func_71410_x().field_71440_d; }

    /**
     * A new ScaledResolution is built on each call, so the result follows the current display size
     * and GUI scale.
     */
    public int getGuiScaledWidth() {
        return new ScaledResolution(Minecraft.func_71410_x()).func_78326_a();
    }

    public int getGuiScaledHeight() {
        return new ScaledResolution(Minecraft.func_71410_x()).func_78328_b();
    }
}
