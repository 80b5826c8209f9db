package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.EncoderException;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class LegacyBufferTest {
    private static final String TEXT = "h\u00e9 \uD83D\uDD0A";

    private static LegacyBuffer buffer(int varInt, int zeros) {
        LegacyBuffer buf = new LegacyBuffer(Unpooled.buffer()).writeVarInt(varInt);
        buf.writeZero(zeros);
        return buf;
    }

    @Test
    void valuesRoundTrip() {
        UUID id = UUID.randomUUID();
        LegacyBuffer buf = buffer(300, 0).writeUtf(TEXT).writeUUID(id).writeComponent(LegacyText.literal("hi"));
        LegacyBuffers.writeUtf(buf, TEXT, TEXT.length());
        LegacyBuffers.writeCollection(buf, Arrays.asList("a", "b"), LegacyBuffers::writeUtf);
        buf.writeVarInt(1).writeByte(7);
        assertEquals(300, buf.func_150792_a());
        assertEquals(TEXT, buf.readUtf());
        assertEquals(id, buf.readUUID());
        assertEquals("hi", buf.readComponent().func_150260_c());
        assertEquals(TEXT, buf.readUtf(TEXT.length()));
        assertEquals(Arrays.asList("a", "b"), LegacyBuffers.readList(buf, b -> b.func_150789_c(1)));
        assertArrayEquals(new byte[] {7}, buf.func_189425_b(1));
    }

    @Test
    void stringListAndByteArrayBoundsAreRefused() {
        int over = LegacyBuffers.MAX_ENTRIES + 1;
        assertThrows(IllegalArgumentException.class, () -> buffer(0, 0).writeUtf("abc", 2));
        assertThrows(EncoderException.class, () -> LegacyBuffers.writeUtf(buffer(0, 0), "abc", 2));
        assertThrows(EncoderException.class, () -> LegacyBuffers.writeUtf(buffer(0, 0), "", Short.MAX_VALUE + 1));
        assertThrows(IllegalArgumentException.class,
                () -> LegacyBuffers.writeCollection(buffer(0, 0), Collections.nCopies(over, "x"), LegacyBuffers::writeUtf));
        assertThrows(IllegalArgumentException.class, () -> LegacyBuffers.readList(buffer(over, over), b -> b.readByte()));
        assertThrows(IllegalArgumentException.class, () -> LegacyBuffers.readList(buffer(3, 2), b -> b.readByte()));
        assertThrows(IllegalArgumentException.class, () -> buffer(5, 5).func_189425_b(4));
        assertThrows(IllegalArgumentException.class, () -> buffer(5, 4).func_189425_b(9));
    }
}
