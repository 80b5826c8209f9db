// Stand-in for Minecraft 1.12.2's TextComponentBase.
package net.minecraft.util.text;

import java.util.*;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();
    private Style style;

    public ITextComponent func_150257_a(ITextComponent sibling) {
        sibling.func_150256_b().func_150221_a(func_150256_b());
        field_150264_a.add(sibling);
        return this;
    }

    public ITextComponent func_150258_a(String text) { return func_150257_a(new TextComponentString(text)); }

    public List<ITextComponent> func_150253_a() { return field_150264_a; }

    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        for (ITextComponent s : field_150264_a) s.func_150256_b().func_150221_a(style);
        return this;
    }

    public Style func_150256_b() {
        if (style == null) style = new Style();
        return style;
    }

    public String func_150260_c() {
        StringBuilder b = new StringBuilder(func_150261_e());
        for (ITextComponent s : field_150264_a) b.append(s.func_150260_c());
        return b.toString();
    }

    public String func_150254_d() {
        StringBuilder b = new StringBuilder(formattedOwn());
        for (ITextComponent s : field_150264_a) b.append(s.func_150254_d());
        return b.toString();
    }

    // This component's own text with its colour code and a reset, as the real getFormattedText writes each part.
    protected String formattedOwn() {
        String text = func_150261_e();
        return text.isEmpty() ? "" : func_150256_b().func_150218_j() + text + TextFormatting.RESET;
    }

    protected <T extends TextComponentBase> T copyInto(T copy) {
        copy.func_150255_a(func_150256_b().func_150232_l());
        for (ITextComponent s : field_150264_a) copy.func_150257_a(s.func_150259_f());
        return copy;
    }

    @Override public String toString() { return func_150260_c(); }
}
