// Stand-in for Minecraft 1.12.2's TextComponentBase.
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent {
    private final Style style = new Style();

    public Style func_150256_b() { return style; }

    protected <T extends TextComponentBase> T copyInto(T copy) {
        copy.func_150256_b().func_150238_a(style.func_150215_a());
        return copy;
    }

    /**
     * The game prints a debug form instead.
     */
    @Override public String toString() { return func_150260_c(); }
}
