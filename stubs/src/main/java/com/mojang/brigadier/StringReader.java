// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.IntPredicate;

/**
 * Reads only unquoted words and doubles; Brigadier's StringReader also reads ints, longs, floats,
 * booleans, quoted strings and whitespace.
 */
public class StringReader {
    private final String s;
    private int cur;

    public StringReader(StringReader r) { s = r.s; cur = r.cur; }
    public StringReader(String s) { this.s = s; }
    public String getString() { return s; }
    public int getCursor() { return cur; }
    public void setCursor(int c) { cur = c; }
    public String getRemaining() { return s.substring(cur); }
    public boolean canRead(int n) { return cur + n <= s.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return s.charAt(cur); }
    public void skip() { cur++; }
    public String readUnquotedString() { return readWhile(c -> c < 128 && Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0); }

    private String readWhile(IntPredicate p) {
        int st = cur;
        while (canRead() && p.test(peek())) skip();
        return s.substring(st, cur);
    }

    public double readDouble() throws CommandSyntaxException {
        int st = cur;
        String n = readWhile(c -> c >= '0' && c <= '9' || c == '.' || c == '-');
        if (n.isEmpty()) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(this);
        try {
            return Double.parseDouble(n);
        } catch (NumberFormatException x) {
            cur = st;
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(this, n);
        }
    }
}
