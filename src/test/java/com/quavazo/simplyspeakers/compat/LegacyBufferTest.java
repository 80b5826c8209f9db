package com.quavazo.simplyspeakers.compat;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.EncoderException;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import static com.quavazo.simplyspeakers.compat.LegacyBuffers.*;

class LegacyBufferTest extends Assertions {
    private static final String TEXT = "h\u00e9 \uD83D\uDD0A";

    private static LegacyBuffer buffer(int varInt, int zeros) {
        return (LegacyBuffer) new LegacyBuffer(Unpooled.buffer()).writeVarInt(varInt).writeZero(zeros);
    }

    static void refused(Executable step) { assertThrows(IllegalArgumentException.class, step); }

    @Test
    void valuesRoundTrip() {
        UUID id = UUID.randomUUID();
        LegacyBuffer buf = buffer(300, 0).writeUtf(TEXT).writeUUID(id).writeComponent(LegacyText.literal("hi"));
        writeUtf(buf, TEXT, TEXT.length());
        writeCollection(buf, Arrays.asList("a", "b"), LegacyBuffers::writeUtf);
        buf.writeVarInt(1).writeByte(7);
        assertEquals(300, buf.func_150792_a());
        assertEquals(TEXT, buf.readUtf());
        assertEquals(id, buf.readUUID());
        assertEquals("hi", buf.readComponent().func_150260_c());
        assertEquals(TEXT, buf.readUtf(TEXT.length()));
        assertEquals(Arrays.asList("a", "b"), readList(buf, b -> b.func_150789_c(1)));
        assertArrayEquals(new byte[] {7}, buf.func_189425_b(1));
        int over = MAX_ENTRIES + 1;
        refused(() -> buffer(0, 0).writeUtf("abc", 2));
        assertThrows(EncoderException.class, () -> writeUtf(buffer(0, 0), "abc", 2));
        assertThrows(EncoderException.class, () -> writeUtf(buffer(0, 0), "", Short.MAX_VALUE + 1));
        refused(() -> writeCollection(buffer(0, 0), Collections.nCopies(over, "x"), LegacyBuffers::writeUtf));
        refused(() -> readList(buffer(over, over), b -> b.readByte()));
        refused(() -> readList(buffer(3, 2), b -> b.readByte()));
        refused(() -> buffer(5, 5).func_189425_b(4));
        refused(() -> buffer(5, 4).func_189425_b(9));
    }
}
