/*
 * Reports the cursor position with y counted from the top of the display.
 */
package com.quavazo.simplyspeakers.compat;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

public final class LegacyMouse {
    public double xpos() { return Mouse.getX(); }
    /**
     * For example, with a display height of 480, a Mouse y of 479 becomes 0.
     */
    public double ypos() { return Minecraft.func_71410_x().field_71440_d - Mouse.getY() - 1; }
}
