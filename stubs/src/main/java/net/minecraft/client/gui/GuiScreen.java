// Stand-in for Minecraft 1.12.2's GuiScreen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    // In memory: no system clipboard.
    private static String clipboard = "";
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {}
    /**
     * Empty here; Minecraft's closes the screen on Escape.
     */
    protected void func_73869_a(char typedChar, int keyCode) {}
    /**
     * Empty here; Minecraft's presses buttons under the cursor.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {}
    protected void func_146286_b(int mouseX, int mouseY, int state) {}
    public void func_146281_b() {}
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}
    public static String func_146277_j() { return clipboard; }
    public static void func_146275_d(String text) { clipboard = text; }
}
