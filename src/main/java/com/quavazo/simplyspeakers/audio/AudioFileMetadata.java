/*
 * Describes one stored audio file: its uuid (also the stem of its file names), the uploaded file's
 * original name, the uploader, its duration in seconds and its size in bytes. AudioFileManager
 * writes it to and reads it from <id>.json with Gson.
 */
package com.quavazo.simplyspeakers.audio;

public final class AudioFileMetadata {
    private String uuid, originalFilename, ownerUuid;
    private float durationSeconds;
    private long sizeBytes;

    public AudioFileMetadata(String uuid, String originalFilename, String ownerUuid, float durationSeconds, long sizeBytes) {
        this.uuid = uuid;
        this.originalFilename = originalFilename;
        this.ownerUuid = ownerUuid;
        this.durationSeconds = durationSeconds;
        this.sizeBytes = sizeBytes;
    }

    public String getUuid() { return uuid; }
    public String getOriginalFilename() { return originalFilename; }
    public String getOwnerUuid() { return ownerUuid; }
    public float getDurationSeconds() { return durationSeconds; }
}
