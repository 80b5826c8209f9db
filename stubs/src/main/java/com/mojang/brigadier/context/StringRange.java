// Stand-in for Brigadier's StringRange.
package com.mojang.brigadier.context;

public class StringRange {
    private final int start, end;

    public StringRange(int start, int end) { this.start = start; this.end = end; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
    public boolean isEmpty() { return start == end; }
    public boolean equals(Object o) { return o instanceof StringRange && ((StringRange) o).start == start && ((StringRange) o).end == end; }
    public int hashCode() { return 31 * start + end; }
}
