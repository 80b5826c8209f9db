// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader implements ImmutableStringReader {
    private static final BuiltInExceptions E = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final String s;
    private int cur;

    public StringReader(StringReader r) { s = r.s; cur = r.cur; }
    public StringReader(String s) { this.s = s; }
    public String getString() { return s; }
    public int getTotalLength() { return s.length(); }
    public int getCursor() { return cur; }
    public void setCursor(int c) { cur = c; }
    public String getRemaining() { return s.substring(cur); }
    public boolean canRead(int n) { return cur + n <= s.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return s.charAt(cur); }
    public char peek(int i) { return s.charAt(cur + i); }
    public char read() { return s.charAt(cur++); }
    public void skip() { cur++; }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }
    public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }
    public static boolean isAllowedInUnquotedString(char c) { return Character.isLetterOrDigit(c) && c < 128 || "_-.+".indexOf(c) >= 0; }
    public double readDouble() throws CommandSyntaxException {
        int st = cur;
        while (canRead() && isAllowedNumber(peek())) skip();
        String n = s.substring(st, cur);
        if (n.isEmpty()) throw E.readerExpectedDouble().createWithContext(this);
        try {
            return Double.parseDouble(n);
        } catch (NumberFormatException x) {
            cur = st;
            throw E.readerInvalidDouble().createWithContext(this, n);
        }
    }

    public String readUnquotedString() {
        int st = cur;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return s.substring(st, cur);
    }
}
