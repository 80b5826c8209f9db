/*
 * Checks that LegacyAudioFormats.open reports a truncated RIFF header as
 * UnsupportedAudioFileException whose cause is the EOFException. Java8WaveReader makes the Java
 * Sound provider lookup raise that EOFException on any JVM, so the outcome does not depend on
 * which WAV reader the runtime has.
 */
package com.quavazo.simplyspeakers.compat;

import com.quavazo.simplyspeakers.testing.WaveFixture;
import java.io.*;
import java.net.URL;
import java.util.Arrays;
import javax.sound.sampled.*;
import javax.sound.sampled.spi.AudioFileReader;
import org.junit.jupiter.api.*;

class LegacyAudioFormatsTest extends Assertions {
    @Test
    void headerCutShortIsRefusedAsUnsupported() throws Exception {
        byte[] wave = WaveFixture.tone(1);
        // Twenty bytes keep the RIFF tag but fall short of the 44-byte header that the reader
        // below expects.
        assertInstanceOf(EOFException.class, assertThrows(UnsupportedAudioFileException.class,
                () -> LegacyAudioFormats.open(new ByteArrayInputStream(Arrays.copyOf(wave, 20)))).getCause());
    }

    // In META-INF/services: lets a RIFF header's EOF out as Java 8 does (Java 9+ readers swallow it).
    public static final class Java8WaveReader extends AudioFileReader {
        private static <T> T read(InputStream in) throws IOException, UnsupportedAudioFileException {
            byte[] head = new byte[44];
            // mark and reset put the stream back where it was, so other readers see the same
            // bytes; the stream must support mark.
            in.mark(44);
            int n = in.read(head);
            in.reset();
            // Only a read shorter than 44 bytes that starts with RIFF raises EOF. Any other input
            // is declined, so the other installed readers are tried.
            if (n < 44 && new String(head, 0, 4).equals("RIFF")) throw new EOFException();
            return none();
        }

        /**
         * The generic return type lets this one method serve as the result of every override.
         */
        private static <T> T none() throws UnsupportedAudioFileException { throw new UnsupportedAudioFileException(); }

        public AudioFileFormat getAudioFileFormat(InputStream in) throws IOException, UnsupportedAudioFileException { return read(in); }
        public AudioInputStream getAudioInputStream(InputStream in) throws IOException, UnsupportedAudioFileException { return read(in); }
        /**
         * URL and File input is always declined; only streams are inspected.
         */
        public AudioFileFormat getAudioFileFormat(URL url) throws UnsupportedAudioFileException { return none(); }
        public AudioInputStream getAudioInputStream(URL url) throws UnsupportedAudioFileException { return none(); }
        public AudioFileFormat getAudioFileFormat(File file) throws UnsupportedAudioFileException { return none(); }
        public AudioInputStream getAudioInputStream(File file) throws UnsupportedAudioFileException { return none(); }
    }
}
