package com.quavazo.simplyspeakers.client.ui;

import com.quavazo.openui.api.ButtonWidget;
import com.quavazo.openui.minecraft.UiScreen;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.input.Keyboard;

/** The mod's screens on openui: Escape always closes, other keys go to the focused control. */
public abstract class SimplySpeakersUiScreen extends UiScreen {
    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        // Checked first, so a focused text field cannot keep the screen open.
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
        else super.keyTyped(typedChar, keyCode);
    }

    protected static ButtonWidget button(String langKey, Runnable onPress) {
        return new ButtonWidget(() -> new TextComponentString(I18n.func_135052_a(langKey)), onPress);
    }
}
