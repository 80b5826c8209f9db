/*
 * Checks that AudioFileManager rejects a non-audio upload and a missing id. It also checks that a
 * saved WAV keeps its name, owner, duration and exact bytes when a new manager reads the same
 * directory.
 */
package com.quavazo.simplyspeakers.audio;

import com.quavazo.simplyspeakers.ServerFixture;
import com.quavazo.simplyspeakers.testing.WaveFixture;
import java.io.*;
import org.junit.jupiter.api.*;

class AudioFileManagerTest extends ServerFixture {
    @Test
    void importedFilesSurviveARestart() throws IOException {
        AudioFileManager library = new AudioFileManager(dir);
        assertEquals("Unsupported or unreadable audio file: notes.txt", assertThrows(IOException.class,
                () -> library.saveFile(new ByteArrayInputStream("not audio".getBytes()), "notes.txt", "owner")).getMessage());
        // The rejected upload left nothing in the library.
        assertTrue(library.listFiles().isEmpty());
        assertThrows(IOException.class, () -> library.readAudio("missing"));
        AudioFileMetadata saved = library.saveFile(new ByteArrayInputStream(WaveFixture.tone(2)), "tone.wav", "owner");
        // A second manager on the same directory has to rebuild everything from disk.
        AudioFileManager restarted = new AudioFileManager(dir);
        AudioFileMetadata loaded = restarted.getMetadata(saved.getUuid());
        assertEquals("tone.wav", loaded.getOriginalFilename());
        assertEquals("owner", loaded.getOwnerUuid());
        // WaveFixture.tone(2) holds 2 × 22050 samples at 22050 Hz, hence 2.0 seconds.
        assertEquals(2.0f, loaded.getDurationSeconds(), 0.001f);
        assertArrayEquals(WaveFixture.tone(2), restarted.readAudio(saved.getUuid()));
    }
}
