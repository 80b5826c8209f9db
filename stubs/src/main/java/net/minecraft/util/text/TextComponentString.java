// Stand-in for Minecraft 1.12.2's TextComponentString.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String func_150260_c() { return text; }

    public TextComponentString func_150259_f() { return copyInto(new TextComponentString(text)); }
}
