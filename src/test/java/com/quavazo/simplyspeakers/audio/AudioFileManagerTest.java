package com.quavazo.simplyspeakers.audio;

import com.quavazo.simplyspeakers.testing.WaveFixture;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class AudioFileManagerTest {
    @TempDir
    Path dir;

    @Test
    void importedFilesSurviveARestart() throws IOException {
        AudioFileMetadata saved = new AudioFileManager(dir).saveFile(new ByteArrayInputStream(WaveFixture.tone(2)), "tone.wav", "owner");
        AudioFileManager restarted = new AudioFileManager(dir);
        AudioFileMetadata loaded = restarted.getMetadata(saved.getUuid());
        assertEquals("tone.wav", loaded.getOriginalFilename());
        assertEquals("owner", loaded.getOwnerUuid());
        assertEquals(2.0f, loaded.getDurationSeconds(), 0.001f);
        assertArrayEquals(WaveFixture.tone(2), restarted.readAudio(saved.getUuid()));
    }

    @Test
    void unreadableFilesAreRefusedAndNotStored() throws IOException {
        AudioFileManager library = new AudioFileManager(dir);
        IOException error = assertThrows(IOException.class,
                () -> library.saveFile(new ByteArrayInputStream("not audio".getBytes()), "notes.txt", "owner"));
        assertEquals("Unsupported or unreadable audio file: notes.txt", error.getMessage());
        assertTrue(library.listFiles().isEmpty());
        assertThrows(IOException.class, () -> library.readAudio("missing"));
    }
}
