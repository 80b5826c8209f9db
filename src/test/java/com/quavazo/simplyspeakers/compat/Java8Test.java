package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class Java8Test {
    @Test
    void copiesAreUnmodifiableSnapshots() {
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> copy = Java8.listCopy(source);
        source.add("c");
        assertEquals(Arrays.asList("a", "b"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.add("d"));
        assertEquals(Java8.set("x", "y"), Java8.setCopy(Arrays.asList("x", "x", "y")));
        assertEquals(Java8.map("k", 1), Java8.mapCopy(Java8.map("k", 1)));
    }

    @Test
    void nullsAndDuplicatesAreRefused() {
        assertThrows(NullPointerException.class, () -> Java8.list("a", null));
        assertThrows(NullPointerException.class, () -> Java8.map("k", null));
        assertThrows(IllegalArgumentException.class, () -> Java8.set("a", "a"));
        assertThrows(IllegalArgumentException.class, () -> Java8.map("k", 1, "k", 2));
    }

    @Test
    void blankStripAndRepeat() {
        String speaker = "\uD83D\uDD0A";
        assertTrue(Java8.isBlank(" \t\u2003\n"));
        assertFalse(Java8.isBlank(" " + speaker));
        assertEquals("x" + speaker, Java8.stripTrailing("x" + speaker + " \u2003\n"));
        assertEquals("ababab", Java8.repeat("ab", 3));
        assertThrows(IllegalArgumentException.class, () -> Java8.repeat("ab", -1));
        assertThrows(ArithmeticException.class, () -> Java8.repeat("ab", Integer.MAX_VALUE));
    }
}
