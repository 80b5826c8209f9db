// Stand-in for the openui UI library's TextField.
package com.quavazo.openui.controls;

import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.state.Signal;
import org.lwjgl.input.Keyboard;

public class TextField extends UIComponent {
    private final Signal<String> value;
    private final EditBox editBox = new EditBox();
    private int maxLength = 256;

    // Edits the given signal, and shows what others set on it.
    public TextField(Signal<String> value) {
        this.value = value;
        setFocusable(true);
        preferredSize(0, 20);
    }

    public String getValue() { return value.get(); }
    public EditBox getEditBox() { return editBox; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    @Override
    public boolean acceptsTextInput() { return true; }

    @Override
    public boolean keyPressed(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_BACK) editBox.backspace();
        else if (keyCode == Keyboard.KEY_END) editBox.setCursorPosition(getValue().length());
        // 1.12.2's allowed characters: printable, not the section sign.
        else if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') editBox.insert(String.valueOf(typedChar));
        else return false;
        return true;
    }

    public final class EditBox {
        private int cursor;

        public int getCursorPosition() { return Math.min(cursor, getValue().length()); }
        public void setCursorPosition(int position) { cursor = Math.max(0, Math.min(position, getValue().length())); }

        // Refused whole when the text would pass the maximum length.
        public void insert(String text) {
            int at = getCursorPosition();
            if (getValue().length() + text.length() > maxLength) return;
            cursor = at + text.length();
            value.set(getValue().substring(0, at) + text + getValue().substring(at));
        }

        public void backspace() {
            int at = getCursorPosition();
            if (at == 0) return;
            cursor = at - 1;
            value.set(getValue().substring(0, at - 1) + getValue().substring(at));
        }
    }
}
