// Stand-in for the openui UI library's Label.
package com.quavazo.openui.controls;

import com.quavazo.openui.api.UIComponent;

public class Label extends UIComponent {
    private final String text;

    public Label(String text) {
        this.text = text;
        preferredSize(0, 12);
    }

    public String text() { return text; }
}
