// Stand-in for Brigadier's ImmutableStringReader (only what the mod calls).
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getCursor();
    String getRemaining();
    boolean canRead(int n);
    boolean canRead();
    char peek();
    char peek(int i);
}
