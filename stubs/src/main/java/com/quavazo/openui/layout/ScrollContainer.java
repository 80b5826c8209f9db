// Stand-in for the openui UI library's ScrollContainer.
package com.quavazo.openui.layout;

import com.quavazo.openui.api.UIComponent;

// Clips its content, laid out at the content's preferred height, and scrolls it 24 pixels a wheel unit.
public class ScrollContainer extends UIComponent {
    private final UIComponent content;
    private int scroll;

    public ScrollContainer(UIComponent content) {
        this.content = content;
        setClipping(true);
        add(content);
    }

    public UIComponent content() { return content; }
    public int scrollOffset() { return scroll; }
    public int maxScroll() { return Math.max(0, content.preferredHeight() - getHeight()); }

    public void scrollTo(int offset) {
        scroll = offset;
        layout();
    }

    @Override
    public boolean mouseScrolled(int mouseX, int mouseY, double delta) {
        int before = scroll;
        scrollTo(scroll - (int) Math.round(delta * 24));
        return scroll != before;
    }

    @Override
    protected void layoutChildren() {
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
        content.setBounds(getX(), getY() - scroll, getWidth(), Math.max(getHeight(), content.preferredHeight()));
    }
}
