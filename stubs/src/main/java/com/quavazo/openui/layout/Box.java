// Stand-in for the openui UI library's Box layout.
package com.quavazo.openui.layout;

import com.quavazo.openui.api.UIComponent;

// A column or row: children in order with a gap, inside a padding, stretched across. Those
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
    private int along(UIComponent child) { return vertical ? child.preferredHeight() : child.preferredWidth(); }
    private int gaps() { return gap * Math.max(0, children().size() - 1); }

    // A column's children and gaps, or a row's tallest child.
    @Override
    public int preferredHeight() {
        int size = 0;
        for (UIComponent child : children()) size = vertical ? size + child.preferredHeight() : Math.max(size, child.preferredHeight());
        return size + 2 * padding + (vertical ? gaps() : 0);
    }

    @Override
    protected void layoutChildren() {
        int fixed = gaps(), growers = 0;
        for (UIComponent child : children()) {
            fixed += along(child);
            growers += along(child) > 0 ? 0 : 1;
        }
        int main = (vertical ? getHeight() : getWidth()) - 2 * padding;
        int cross = (vertical ? getWidth() : getHeight()) - 2 * padding;
        int share = growers == 0 ? 0 : Math.max(0, main - fixed) / growers;
        int at = (vertical ? getY() : getX()) + padding;
        for (UIComponent child : children()) {
            int size = along(child) > 0 ? along(child) : share;
            if (vertical) child.setBounds(getX() + padding, at, cross, size);
            else child.setBounds(at, getY() + padding, size, cross);
            at += size + gap;
        }
    }
}
