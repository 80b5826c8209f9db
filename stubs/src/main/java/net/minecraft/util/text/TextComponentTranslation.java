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
    }

    public String func_150268_i() { return key; }

    public Object[] func_150271_j() { return args; }

    // "%s" takes the next argument, "%2$s" a given one, "%%" is a percent sign; a missing argument stays as written.
    public String func_150260_c() {
        String f = translator.apply(key);
        StringBuilder b = new StringBuilder();
        Matcher m = ARG.matcher(f);
        int last = 0, next = 0;
        while (m.find()) {
            b.append(f, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { b.append('%'); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || index < 0 || index >= args.length) b.append(m.group());
            else b.append(args[index] instanceof ITextComponent ? ((ITextComponent) args[index]).func_150260_c() : args[index]);
        }
        return b.append(f.substring(last)).toString();
    }

    public TextComponentTranslation func_150259_f() { return copyInto(new TextComponentTranslation(key, args)); }
}
