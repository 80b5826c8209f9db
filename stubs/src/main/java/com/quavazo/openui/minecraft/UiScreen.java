// Stand-in for the openui UI library's UiScreen.
package com.quavazo.openui.minecraft;

import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.runtime.UiRuntime;
import net.minecraft.client.gui.GuiScreen;

// The adapter onto GuiScreen: each initGui (open or resize) closes the old runtime and builds a new one.
public abstract class UiScreen extends GuiScreen {
    private UiRuntime runtime;

    protected abstract UIComponent createRoot();

    // Null once the screen has closed.
    public UiRuntime uiRuntime() { return runtime; }

    public void func_73866_w_() {
        func_146281_b();
        runtime = new UiRuntime(createRoot(), field_146294_l, field_146295_m);
    }

    /**
     * Does not run GuiScreen's drawing of its button and label lists.
     */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        runtime.flushFrameTasks();
        runtime.preRender(mouseX, mouseY);
    }

    /**
     * Skips GuiScreen's own key handling, which closes the screen on Escape.
     */
    protected void func_73869_a(char typedChar, int keyCode) { keyTyped(typedChar, keyCode); }
    protected void keyTyped(char typedChar, int keyCode) { runtime.keyPressed(typedChar, keyCode); }
    protected void func_73864_a(int mouseX, int mouseY, int button) { mouseClicked(mouseX, mouseY, button); }
    protected void mouseClicked(int mouseX, int mouseY, int button) { runtime.mouseClicked(mouseX, mouseY, button); }
    protected void func_146286_b(int mouseX, int mouseY, int button) { mouseReleased(mouseX, mouseY, button); }
    protected void mouseReleased(int mouseX, int mouseY, int button) { runtime.mouseReleased(mouseX, mouseY, button); }
    protected void mouseScrolled(int mouseX, int mouseY, double delta) { runtime.mouseScrolled(mouseX, mouseY, delta); }

    public void func_146281_b() {
        if (runtime != null) runtime.close();
        runtime = null;
    }
}
