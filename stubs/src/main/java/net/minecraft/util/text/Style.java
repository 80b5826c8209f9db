// Stand-in for Minecraft 1.12.2's Style.
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;

    /**
     * No parent-color inheritance here.
     */
    public TextFormatting func_150215_a() { return color; }

    public Style func_150238_a(TextFormatting color) { this.color = color; return this; }
}
