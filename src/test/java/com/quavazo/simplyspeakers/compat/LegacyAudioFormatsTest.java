package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

import org.junit.jupiter.api.Test;

class LegacyAudioFormatsTest {
    @Test
    void madeWaveOpensAndHeaderCutShortIsRefused() throws Exception {
        ByteArrayOutputStream wave = new ByteArrayOutputStream();
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[1600]), format, 800), AudioFileFormat.Type.WAVE, wave);
        assertEquals(800, LegacyAudioFormats.open(new ByteArrayInputStream(wave.toByteArray())).getFrameLength());
        byte[] cut = Arrays.copyOf(wave.toByteArray(), 20);
        UnsupportedAudioFileException e = assertThrows(UnsupportedAudioFileException.class,
                () -> LegacyAudioFormats.open(new ByteArrayInputStream(cut)));
        assertInstanceOf(EOFException.class, e.getCause());
    }

    // In META-INF/services: lets a RIFF header's EOF out as Java 8 does (Java 9+ readers swallow it).
    public static final class Java8WaveReader extends AudioFileReader {
        private static <T> T read(InputStream in) throws IOException, UnsupportedAudioFileException {
            byte[] head = new byte[44];
            int n = 0;
            in.mark(44);
            for (int r; n < 44 && (r = in.read(head, n, 44 - n)) > 0; n += r) { }
            in.reset();
            if (n < 44 && new String(head, 0, 4, "US-ASCII").equals("RIFF")) throw new EOFException();
            return none();
        }

        private static <T> T none() throws UnsupportedAudioFileException { throw new UnsupportedAudioFileException(); }

        @Override public AudioFileFormat getAudioFileFormat(InputStream in) throws IOException, UnsupportedAudioFileException { return read(in); }
        @Override public AudioInputStream getAudioInputStream(InputStream in) throws IOException, UnsupportedAudioFileException { return read(in); }
        @Override public AudioFileFormat getAudioFileFormat(URL url) throws UnsupportedAudioFileException { return none(); }
        @Override public AudioInputStream getAudioInputStream(URL url) throws UnsupportedAudioFileException { return none(); }
        @Override public AudioFileFormat getAudioFileFormat(File file) throws UnsupportedAudioFileException { return none(); }
        @Override public AudioInputStream getAudioInputStream(File file) throws UnsupportedAudioFileException { return none(); }
    }
}
