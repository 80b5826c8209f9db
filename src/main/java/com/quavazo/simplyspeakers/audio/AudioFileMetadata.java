package com.quavazo.simplyspeakers.audio;

/** What the library keeps about one imported audio file; stored as JSON beside it. */
public final class AudioFileMetadata {
    private String uuid;
    private String originalFilename;
    private String ownerUuid;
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
    public long getSizeBytes() { return sizeBytes; }
}
