// Stand-in for Minecraft 1.12.2's TextComponentTranslation.
package net.minecraft.util.text;

import java.util.function.Function;
import java.util.regex.*;

public class TextComponentTranslation extends TextComponentBase {
    // Gives the format for a key. The server has no language file, so the key itself is the format;
    // a client stand-in replaces this with its I18n lookup.
    public static volatile Function<String, String> translator = key -> key;
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
        for (Object a : args) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(func_150256_b());
    }

    public String func_150268_i() { return key; }

    public Object[] func_150271_j() { return args; }

    public String func_150261_e() { return format(false); }

    @Override protected String formattedOwn() { return format(true); }

    // "%s" takes the next argument, "%2$s" a given one, "%%" is a percent sign; a missing argument stays as written.
    private String format(boolean formatted) {
        String f = translator.apply(key);
        StringBuilder b = new StringBuilder();
        Matcher m = ARG.matcher(f);
        int last = 0, next = 0;
        while (m.find()) {
            literal(b, f.substring(last, m.start()), formatted);
            last = m.end();
            if (m.group(2).equals("%")) { literal(b, "%", formatted); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || index < 0 || index >= args.length) { literal(b, m.group(), formatted); continue; }
            Object a = args[index];
            if (a instanceof ITextComponent) b.append(formatted ? ((ITextComponent) a).func_150254_d() : ((ITextComponent) a).func_150260_c());
            else literal(b, String.valueOf(a), formatted);
        }
        literal(b, f.substring(last), formatted);
        return b.toString();
    }

    private void literal(StringBuilder b, String text, boolean formatted) {
        if (!formatted) b.append(text);
        else if (!text.isEmpty()) b.append(func_150256_b().func_150218_j()).append(text).append(TextFormatting.RESET);
    }

    public TextComponentTranslation func_150259_f() {
        Object[] copied = new Object[args.length];
        for (int i = 0; i < args.length; i++) copied[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150259_f() : args[i];
        return copyInto(new TextComponentTranslation(key, copied));
    }
}
