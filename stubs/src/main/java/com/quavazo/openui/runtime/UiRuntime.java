// Stand-in for the openui UI library's UiRuntime.
package com.quavazo.openui.runtime;

import com.quavazo.openui.api.UIComponent;
import org.lwjgl.input.Keyboard;

public final class UiRuntime {
    private final UIComponent root;
    private final FocusManager focus;
    private final int width, height;
    private UIComponent pressed;

    public UiRuntime(UIComponent root, int width, int height) {
        this.root = root;
        focus = new FocusManager(root);
        this.width = width;
        this.height = height;
        root.mount();
        preRender(0, 0);
    }

    public UIComponent root() { return root; }
    public FocusManager focus() { return focus; }

    public boolean hasTextInputFocus() {
        UIComponent focused = focus.focused();
        return focused != null && focused.acceptsTextInput();
    }

    // Nothing queues frame tasks in this stand-in.
    public void flushFrameTasks() {}

    // Lays the UI out for the frame.
    public void preRender(int mouseX, int mouseY) {
        root.setBounds(0, 0, width, height);
        root.layout();
    }

    // Focuses the nearest focusable at the point (or clears focus), then offers the press to the
    // hit component and its ancestors; the one that takes it gets the release.
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        UIComponent target = root.hitTest(mouseX, mouseY), focusable = target;
        while (focusable != null && !focusable.isFocusable()) focusable = focusable.parent();
        focus.focus(focusable);
        for (UIComponent c = target; c != null; c = c.parent()) {
            if (c.mouseClicked(mouseX, mouseY, button)) {
                pressed = c;
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        UIComponent target = pressed;
        pressed = null;
        return target != null && target.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(int mouseX, int mouseY, double delta) {
        for (UIComponent c = root.hitTest(mouseX, mouseY); c != null; c = c.parent()) if (c.mouseScrolled(mouseX, mouseY, delta)) return true;
        return false;
    }

    // Tab moves focus; other keys go to the focused component, then its ancestors.
    public boolean keyPressed(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_TAB) return focus.next();
        for (UIComponent c = focus.focused(); c != null; c = c.parent()) if (c.keyPressed(typedChar, keyCode)) return true;
        return false;
    }

    public void close() { root.unmount(); }
}
