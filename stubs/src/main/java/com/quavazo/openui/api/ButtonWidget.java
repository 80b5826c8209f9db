// Stand-in for the openui UI library's ButtonWidget.
package com.quavazo.openui.api;

import java.util.function.Supplier;
import net.minecraft.util.text.ITextComponent;
import org.lwjgl.input.Keyboard;

public class ButtonWidget extends UIComponent {
    private final Supplier<ITextComponent> labelSupplier;
    private final Runnable onPress;

    public ButtonWidget(Supplier<ITextComponent> label, Runnable onPress) {
        labelSupplier = label;
        this.onPress = onPress;
        setFocusable(true);
        preferredSize(0, 20);
    }

    public ITextComponent label() { return labelSupplier.get(); }

    // Takes a left press; the runtime gives it the release, which fires when still inside.
    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) { return button == 0; }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        boolean fire = contains(mouseX, mouseY);
        if (fire) onPress.run();
        return fire;
    }

    // These keys press the focused button.
    @Override
    public boolean keyPressed(char typedChar, int keyCode) {
        boolean fire = keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_SPACE || keyCode == Keyboard.KEY_NUMPADENTER;
        if (fire) onPress.run();
        return fire;
    }
}
