// Stand-in for the openui UI library's UiRuntime.
package com.quavazo.openui.runtime;

import com.quavazo.openui.api.UIComponent;
import java.util.*;

public final class UiRuntime {
    private final UIComponent root;
    private final FocusManager focus;
    private final List<Runnable> frameTasks = new ArrayList<Runnable>();
    private int width, height;
    private UIComponent pressed, hovered;
    private boolean closed;

    public UiRuntime(UIComponent root, int width, int height) {
        this.root = root;
        focus = new FocusManager(root);
        root.setRuntime(this);
        root.mount();
        resize(width, height);
    }

    public UIComponent root() { return root; }
    public FocusManager focus() { return focus; }
    public UIComponent hovered() { return hovered; }

    public boolean hasTextInputFocus() {
        UIComponent focused = focus.focused();
        return focused != null && focused.acceptsTextInput();
    }

    // Any thread may queue; tasks run at the next flush, on the client thread.
    public void runOnNextFrame(Runnable task) {
        synchronized (frameTasks) {
            frameTasks.add(task);
        }
    }

    public void flushFrameTasks() {
        List<Runnable> tasks;
        synchronized (frameTasks) {
            tasks = new ArrayList<Runnable>(frameTasks);
            frameTasks.clear();
        }
        for (Runnable task : tasks) if (!closed) task.run();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        layout();
    }

    public void layout() {
        root.setBounds(0, 0, width, height);
        root.layout();
    }

    public void preRender(int mouseX, int mouseY) {
        if (closed) return;
        layout();
        hovered = root.hitTest(mouseX, mouseY);
    }

    // Focuses the nearest focusable at the point (or clears focus), then offers the press to the
    // hit component and its ancestors; the one that takes it gets the release.
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        UIComponent target = closed ? null : root.hitTest(mouseX, mouseY);
        UIComponent focusable = target;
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
        return target != null && !closed && target.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(int mouseX, int mouseY, double delta) {
        for (UIComponent c = closed ? null : root.hitTest(mouseX, mouseY); c != null; c = c.parent()) {
            if (c.mouseScrolled(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    // Tab (15) moves focus; other keys go to the focused component, then its ancestors.
    public boolean keyPressed(char typedChar, int keyCode) {
        if (closed) return false;
        if (keyCode == 15) return focus.next();
        for (UIComponent c = focus.focused(); c != null; c = c.parent()) {
            if (c.keyPressed(typedChar, keyCode)) return true;
        }
        return false;
    }

    public void close() {
        if (closed) return;
        closed = true;
        pressed = hovered = null;
        focus.clear();
        root.unmount();
    }
}
