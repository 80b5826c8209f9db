/*
 * Keeps the server's uploaded audio as file pairs in one directory, indexed in memory by id. The
 * constructor rebuilds the index from every .json file present, keyed by the uuid inside it, and
 * the TreeMap makes listFiles return entries in id order. saveFile decodes the upload to get its
 * duration before writing anything, and readAudio checks the index before touching the disk. Index
 * access goes through synchronized methods.
 */
package com.quavazo.simplyspeakers.audio;

import com.google.gson.Gson;
import com.quavazo.simplyspeakers.compat.Java8;
import com.quavazo.simplyspeakers.compat.LegacyAudioFormats;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/** The server's audio library: each file as <id>.audio with its metadata in <id>.json under the world folder. */
public final class AudioFileManager {
    private static final Gson GSON = new Gson();
    private final Path directory;
    private final Map<String, AudioFileMetadata> files = new TreeMap<>();

    public AudioFileManager(Path directory) throws IOException {
        this.directory = directory;
        // Creates any missing parent folders and does nothing if the directory already exists.
        Files.createDirectories(directory);
        try (DirectoryStream<Path> entries = Files.newDirectoryStream(directory, "*.json")) {
            for (Path entry : entries) {
                // The key comes from the uuid stored in the JSON, not from the file name.
                AudioFileMetadata metadata = GSON.fromJson(Java8.readString(entry), AudioFileMetadata.class);
                files.put(metadata.getUuid(), metadata);
            }
        }
    }

    /** Checks that javax.sound can read the audio before anything is stored. */
    public synchronized AudioFileMetadata saveFile(InputStream input, String originalFilename, String ownerUuid) throws IOException {
        byte[] bytes = Java8.readAllBytes(input);
        float duration;
        try (AudioInputStream audio = LegacyAudioFormats.open(new ByteArrayInputStream(bytes))) {
            // Duration is frames over frame rate: 441000 frames at 44100 frames per second gives
            // 10.0 s. A frame length that is not positive, such as an unknown length, gives 0.
            duration = audio.getFrameLength() > 0 ? audio.getFrameLength() / audio.getFormat().getFrameRate() : 0.0f;
        } catch (UnsupportedAudioFileException error) {
            throw new IOException("Unsupported or unreadable audio file: " + originalFilename, error);
        }
        // A random UUID names both files, so the uploaded filename never becomes part of a path.
        String id = UUID.randomUUID().toString();
        AudioFileMetadata metadata = new AudioFileMetadata(id, originalFilename, ownerUuid, duration, bytes.length);
        // Audio is written first, then metadata, and the index is updated last, so an id is listed
        // only after both writes succeed.
        Files.write(directory.resolve(id + ".audio"), bytes);
        Java8.writeString(directory.resolve(id + ".json"), GSON.toJson(metadata));
        files.put(id, metadata);
        return metadata;
    }

    /**
     * A copy taken under the lock, so callers cannot change the index.
     */
    public synchronized List<AudioFileMetadata> listFiles() { return new ArrayList<>(files.values()); }

    public synchronized AudioFileMetadata getMetadata(String id) { return id == null ? null : files.get(id); }

    /**
     * Only the lookup through getMetadata is locked; the file read runs outside the lock.
     */
    public byte[] readAudio(String id) throws IOException {
        if (getMetadata(id) == null) throw new IOException("Unknown audio file: " + id);
        return Files.readAllBytes(directory.resolve(id + ".audio"));
    }
}
