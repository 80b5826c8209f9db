// Stand-in for the openui UI library's ButtonWidget.
package com.quavazo.openui.api;

import java.util.function.Supplier;
import net.minecraft.util.text.ITextComponent;

public class ButtonWidget extends UIComponent {
    private final Supplier<ITextComponent> labelSupplier;
    private final Runnable onPress;
    private boolean pressed;

    public ButtonWidget(Supplier<ITextComponent> label, Runnable onPress) {
        labelSupplier = label;
        this.onPress = onPress;
        setFocusable(true);
        preferredSize(0, 20);
    }

    public ITextComponent label() { return labelSupplier.get(); }
    public void press() { onPress.run(); }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) { return pressed = button == 0; }

    // Fires on the release of a press, when still inside.
    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        boolean fire = pressed && contains(mouseX, mouseY);
        pressed = false;
        if (fire) press();
        return fire;
    }

    // Enter, Space or keypad Enter press the focused button.
    @Override
    public boolean keyPressed(char typedChar, int keyCode) {
        if (keyCode != 28 && keyCode != 57 && keyCode != 156) return false;
        press();
        return true;
    }
}
