// Stand-in for Minecraft 1.12.2's Style.
package net.minecraft.util.text;

// Only the colour is modelled; an unset colour is inherited from the parent style.
public class Style {
    private TextFormatting color;
    private Style parent;

    public TextFormatting func_150215_a() { return color != null ? color : parent != null ? parent.func_150215_a() : null; }

    public Style func_150238_a(TextFormatting color) { this.color = color; return this; }

    public Style func_150221_a(Style parent) { this.parent = parent; return this; }

    public String func_150218_j() { TextFormatting c = func_150215_a(); return c == null ? "" : c.toString(); }

    public Style func_150232_l() { Style s = new Style(); s.color = color; s.parent = parent; return s; }
}
