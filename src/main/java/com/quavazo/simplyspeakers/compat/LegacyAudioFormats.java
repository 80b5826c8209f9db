/*
 * Opens audio through AudioSystem from a file or a stream. An EOFException raised while reading
 * the header is turned into an UnsupportedAudioFileException, so callers handle a truncated file
 * the same way as an unrecognised format.
 */
package com.quavazo.simplyspeakers.compat;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public final class LegacyAudioFormats {
    private LegacyAudioFormats() {}

    public static AudioInputStream open(File file) throws IOException, UnsupportedAudioFileException {
        try {
            return AudioSystem.getAudioInputStream(file);
        } catch (EOFException error) {
            throw invalid(error);
        }
    }

    public static AudioInputStream open(InputStream input) throws IOException, UnsupportedAudioFileException {
        try {
            return AudioSystem.getAudioInputStream(input);
        } catch (EOFException error) {
            throw invalid(error);
        }
    }

    /**
     * Keeps the EOFException as the cause, so its stack trace survives the conversion.
     */
    private static UnsupportedAudioFileException invalid(EOFException cause) {
        UnsupportedAudioFileException error = new UnsupportedAudioFileException("Truncated audio header");
        error.initCause(cause);
        return error;
    }
}
