// Stand-in for the openui UI library's UIComponent.
package com.quavazo.openui.api;

import static com.quavazo.openui.component.LifecycleState.*;

import com.quavazo.openui.component.LifecycleState;
import java.util.*;

public class UIComponent {
    private final List<UIComponent> children = new ArrayList<>();
    private UIComponent parent;
    private String key;
    private int x, y, width, height, preferredWidth, preferredHeight;
    private boolean clipping, focusable;
    private LifecycleState state = CREATED;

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

    public List<UIComponent> children() { return children; }
    public UIComponent parent() { return parent; }

    public UIComponent add(UIComponent child) {
        children.add(child);
        child.parent = this;
        if (state == MOUNTED) child.mount();
        return this;
    }

    public void clearChildren() {
        for (UIComponent child : children) if (child.state == MOUNTED) child.unmount();
        children.clear();
    }

    // Nothing hides a component.
    public boolean isVisible() { return true; }
    public void setClipping(boolean clipping) { this.clipping = clipping; }
    public boolean isFocusable() { return focusable; }
    public void setFocusable(boolean focusable) { this.focusable = focusable; }
    public LifecycleState lifecycleState() { return state; }

    public void mount() {
        state = MOUNTED;
        for (UIComponent child : children) child.mount();
    }

    public void unmount() {
        for (UIComponent child : children) child.unmount();
        state = UNMOUNTED;
    }

    public boolean contains(int px, int py) { return px >= x && py >= y && px < x + width && py < y + height; }

    // The deepest component at the point, last child on top; clipped areas don't hit.
    public UIComponent hitTest(int px, int py) {
        if (clipping && !contains(px, py)) return null;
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
        for (UIComponent child : children) child.layout();
    }

    // Plain container: each child fills this component.
    protected void layoutChildren() {
        for (UIComponent child : children) child.setBounds(x, y, width, height);
    }
}
