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

    @Override
    public boolean mouseScrolled(int mouseX, int mouseY, double delta) {
        int before = scroll;
        scroll -= (int) Math.round(delta * 24);
        layout();
        return scroll != before;
    }

    @Override
    protected void layoutChildren() {
        scroll = Math.max(0, Math.min(scroll, content.preferredHeight() - getHeight()));
        content.setBounds(getX(), getY() - scroll, getWidth(), Math.max(getHeight(), content.preferredHeight()));
    }
}
