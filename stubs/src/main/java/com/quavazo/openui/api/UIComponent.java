// Stand-in for the openui UI library's UIComponent.
package com.quavazo.openui.api;

import com.quavazo.openui.component.LifecycleState;
import com.quavazo.openui.runtime.UiRuntime;
import java.util.*;

public class UIComponent {
    private final List<UIComponent> children = new ArrayList<UIComponent>();
    private UIComponent parent;
    private UiRuntime runtime;
    private String key;
    private int x, y, width, height, preferredWidth, preferredHeight;
    private boolean visible = true, clipping, focusable;
    private LifecycleState state = LifecycleState.CREATED;

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // 0 on an axis: take the space the parent's layout gives.
    public int preferredWidth() { return preferredWidth; }
    public int preferredHeight() { return preferredHeight; }

    public UIComponent preferredSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
        return this;
    }

    public String key() { return key; }

    public UIComponent key(String key) {
        this.key = key;
        return this;
    }

    public List<UIComponent> children() { return Collections.unmodifiableList(children); }
    public UIComponent parent() { return parent; }

    public UIComponent add(UIComponent child) {
        if (child.parent != null) child.parent.remove(child);
        children.add(child);
        child.parent = this;
        if (state == LifecycleState.MOUNTED) child.mount();
        return this;
    }

    public void remove(UIComponent child) {
        if (!children.remove(child)) return;
        child.parent = null;
        if (child.state == LifecycleState.MOUNTED) child.unmount();
    }

    public void clearChildren() {
        for (UIComponent child : new ArrayList<UIComponent>(children)) remove(child);
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    // Visible with every ancestor.
    public boolean isShowing() { return visible && (parent == null || parent.isShowing()); }
    public boolean isClipping() { return clipping; }
    public void setClipping(boolean clipping) { this.clipping = clipping; }
    public boolean isFocusable() { return focusable; }
    public void setFocusable(boolean focusable) { this.focusable = focusable; }
    public LifecycleState lifecycleState() { return state; }

    public void mount() {
        state = LifecycleState.MOUNTED;
        onMount();
        for (UIComponent child : new ArrayList<UIComponent>(children)) child.mount();
    }

    public void unmount() {
        for (UIComponent child : new ArrayList<UIComponent>(children)) child.unmount();
        state = LifecycleState.UNMOUNTED;
        onUnmount();
    }

    protected void onMount() {}
    protected void onUnmount() {}

    // Set on the root by its runtime.
    public void setRuntime(UiRuntime runtime) { this.runtime = runtime; }
    public UiRuntime runtime() { return parent == null ? runtime : parent.runtime(); }

    public boolean contains(int px, int py) { return px >= x && py >= y && px < x + width && py < y + height; }

    public boolean hasVisibleAreaWithinAncestorClips() {
        int left = x, top = y, right = x + width, bottom = y + height;
        for (UIComponent a = parent; a != null; a = a.parent) {
            if (a.clipping) {
                left = Math.max(left, a.x);
                top = Math.max(top, a.y);
                right = Math.min(right, a.x + a.width);
                bottom = Math.min(bottom, a.y + a.height);
            }
        }
        return isShowing() && left < right && top < bottom;
    }

    // The deepest visible component at the point, last child on top; clipped areas don't hit.
    public UIComponent hitTest(int px, int py) {
        if (!visible || clipping && !contains(px, py)) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            UIComponent hit = children.get(i).hitTest(px, py);
            if (hit != null) return hit;
        }
        return contains(px, py) ? this : null;
    }

    public boolean mouseClicked(int mouseX, int mouseY, int button) { return false; }
    public boolean mouseReleased(int mouseX, int mouseY, int button) { return false; }
    public boolean mouseScrolled(int mouseX, int mouseY, double delta) { return false; }
    public boolean keyPressed(char typedChar, int keyCode) { return false; }
    public boolean acceptsTextInput() { return false; }

    public void layout() {
        layoutChildren();
        for (UIComponent child : children) if (child.visible) child.layout();
    }

    // Plain container: each child fills this component.
    protected void layoutChildren() {
        for (UIComponent child : children) child.setBounds(x, y, width, height);
    }
}
