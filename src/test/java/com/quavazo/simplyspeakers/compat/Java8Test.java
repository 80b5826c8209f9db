package com.quavazo.simplyspeakers.compat;

import java.util.*;
import org.junit.jupiter.api.*;
import static com.quavazo.simplyspeakers.compat.Java8.*;
import static com.quavazo.simplyspeakers.compat.LegacyBufferTest.refused;

class Java8Test extends Assertions {
    @Test
    void copiesAreUnmodifiableSnapshots() {
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> copy = listCopy(source);
        source.add("c");
        assertEquals(Arrays.asList("a", "b"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.add("d"));
        assertEquals(set("x", "y"), setCopy(Arrays.asList("x", "x", "y")));
        assertEquals(map("k", 1), mapCopy(map("k", 1)));
        assertThrows(NullPointerException.class, () -> list("a", null));
        assertThrows(NullPointerException.class, () -> map("k", null));
        refused(() -> set("a", "a"));
        refused(() -> map("k", 1, "k", 2));
        String speaker = "\uD83D\uDD0A";
        assertTrue(isBlank(" \t\u2003\n"));
        assertFalse(isBlank(" " + speaker));
        assertEquals("x" + speaker, stripTrailing("x" + speaker + " \u2003\n"));
        assertEquals("ababab", repeat("ab", 3));
        refused(() -> repeat("ab", -1));
        assertThrows(ArithmeticException.class, () -> repeat("ab", Integer.MAX_VALUE));
    }
}
