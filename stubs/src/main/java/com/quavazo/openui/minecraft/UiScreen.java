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

    @Override
    public void func_73866_w_() {
        closeRuntime();
        runtime = new UiRuntime(createRoot(), field_146294_l, field_146295_m);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (runtime == null) return;
        runtime.flushFrameTasks();
        runtime.preRender(mouseX, mouseY);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) { keyTyped(typedChar, keyCode); }

    // Escape closes the screen unless the UI took it.
    protected void keyTyped(char typedChar, int keyCode) {
        if ((runtime == null || !runtime.keyPressed(typedChar, keyCode)) && keyCode == 1) field_146297_k.func_147108_a(null);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) { mouseClicked(mouseX, mouseY, button); }

    protected void mouseClicked(int mouseX, int mouseY, int button) {
        if (runtime != null) runtime.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int button) { mouseReleased(mouseX, mouseY, button); }

    protected void mouseReleased(int mouseX, int mouseY, int button) {
        if (runtime != null) runtime.mouseReleased(mouseX, mouseY, button);
    }

    protected void mouseScrolled(int mouseX, int mouseY, double delta) {
        if (runtime != null) runtime.mouseScrolled(mouseX, mouseY, delta);
    }

    @Override
    public void func_146281_b() { closeRuntime(); }

    @Override
    public boolean func_73868_f() { return false; }

    private void closeRuntime() {
        if (runtime != null) runtime.close();
        runtime = null;
    }
}
