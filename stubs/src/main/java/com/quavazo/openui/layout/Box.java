// Stand-in for the openui UI library's Box layout.
package com.quavazo.openui.layout;

import com.quavazo.openui.api.UIComponent;
import java.util.*;

// A column or row: visible children in order with a gap, inside a padding, stretched across. Those
// with no preferred size along the axis share the space left.
public class Box extends UIComponent {
    private final boolean vertical;
    private final int gap, padding;

    public Box(boolean vertical, int gap, int padding) {
        this.vertical = vertical;
        this.gap = gap;
        this.padding = padding;
    }

    public static Box column(int gap, int padding) { return new Box(true, gap, padding); }
    public static Box row(int gap, int padding) { return new Box(false, gap, padding); }

    @Override
    public int preferredWidth() { return super.preferredWidth() > 0 ? super.preferredWidth() : measure(!vertical); }

    @Override
    public int preferredHeight() { return super.preferredHeight() > 0 ? super.preferredHeight() : measure(vertical); }

    private int measure(boolean alongAxis) {
        List<UIComponent> shown = shown();
        int size = 0;
        for (UIComponent child : shown) {
            int childSize = vertical == alongAxis ? child.preferredHeight() : child.preferredWidth();
            size = alongAxis ? size + childSize : Math.max(size, childSize);
        }
        return size + 2 * padding + (alongAxis ? gaps(shown) : 0);
    }

    private int gaps(List<UIComponent> shown) { return gap * Math.max(0, shown.size() - 1); }

    private int along(UIComponent child) { return vertical ? child.preferredHeight() : child.preferredWidth(); }

    private List<UIComponent> shown() {
        List<UIComponent> shown = new ArrayList<UIComponent>();
        for (UIComponent child : children()) if (child.isVisible()) shown.add(child);
        return shown;
    }

    @Override
    protected void layoutChildren() {
        List<UIComponent> shown = shown();
        int fixed = 0, growers = 0;
        for (UIComponent child : shown) {
            fixed += along(child);
            growers += along(child) > 0 ? 0 : 1;
        }
        int main = (vertical ? getHeight() : getWidth()) - 2 * padding;
        int cross = (vertical ? getWidth() : getHeight()) - 2 * padding;
        int share = growers == 0 ? 0 : Math.max(0, main - fixed - gaps(shown)) / growers;
        int at = (vertical ? getY() : getX()) + padding;
        for (UIComponent child : shown) {
            int size = along(child) > 0 ? along(child) : share;
            if (vertical) child.setBounds(getX() + padding, at, cross, size);
            else child.setBounds(at, getY() + padding, size, cross);
            at += size + gap;
        }
    }
}
