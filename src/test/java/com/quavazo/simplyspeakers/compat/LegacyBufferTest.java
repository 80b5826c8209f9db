/*
 * Checks LegacyBuffer's size limits: strings are bounded in characters, list counts by MAX_ENTRIES
 * and byte arrays by a limit the caller passes. Anything over a limit must be refused.
 */
package com.quavazo.simplyspeakers.compat;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.EncoderException;
import java.util.Collections;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import static com.quavazo.simplyspeakers.compat.LegacyBuffers.*;

class LegacyBufferTest extends Assertions {
    /**
     * Writes a varint count followed by the given number of zero bytes, to fake a declared length
     * against the bytes actually present.
     */
    private static LegacyBuffer buffer(int varInt, int zeros) {
        return (LegacyBuffer) new LegacyBuffer(Unpooled.buffer()).writeVarInt(varInt).writeZero(zeros);
    }

    private static void refused(Executable step) { assertThrows(IllegalArgumentException.class, step); }

    @Test
    void boundsCountCharactersAndEntriesAndPastThemAreRefused() {
        // The text is five UTF-16 chars: h, e acute, a space and one surrogate pair. That is eight
        // UTF-8 bytes, so passing text.length() as the bound shows that the limit counts chars,
        // not bytes.
        String text = "h\u00e9 \uD83D\uDD0A";
        LegacyBuffer buf = new LegacyBuffer(Unpooled.buffer());
        writeUtf(buf, text, text.length());
        assertEquals(text, buf.readUtf(text.length()));
        int over = MAX_ENTRIES + 1;
        refused(() -> buffer(0, 0).writeUtf("abc", 2));
        // For the same over-long string, the buffer's own writeUtf throws IllegalArgumentException
        // while the static LegacyBuffers.writeUtf throws EncoderException. A bound above
        // Short.MAX_VALUE is refused even for an empty string.
        assertThrows(EncoderException.class, () -> writeUtf(buffer(0, 0), "abc", 2));
        assertThrows(EncoderException.class, () -> writeUtf(buffer(0, 0), "", Short.MAX_VALUE + 1));
        refused(() -> writeCollection(buffer(0, 0), Collections.nCopies(over, "x"), LegacyBuffers::writeUtf));
        refused(() -> readList(buffer(over, over), b -> b.readByte()));
        // A count of 3 with only 2 bytes behind it is refused, as is a count over MAX_ENTRIES.
        refused(() -> readList(buffer(3, 2), b -> b.readByte()));
        // A declared length of 5 fails against a limit of 4, and a length of 5 within a limit of 9
        // still fails when only 4 bytes follow.
        refused(() -> buffer(5, 5).func_189425_b(4));
        refused(() -> buffer(5, 4).func_189425_b(9));
    }
}
