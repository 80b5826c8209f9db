/*
 * Sends the audio library's listing to the client that asked for it from the speaker screen. On
 * arrival, SpeakerScreen.acceptLibrary stores the list and refreshes an open screen.
 */
package com.quavazo.simplyspeakers.network;

import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.client.screens.SpeakerScreen;
import com.quavazo.simplyspeakers.compat.LegacyBuffer;
import com.quavazo.simplyspeakers.compat.LegacyBuffers;
import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** The audio library's files (id, name, length), for the speaker screen to choose from. */
public class LibrarySnapshotPacketS2C implements IMessage {
    private List<AudioFileMetadata> files;

    public LibrarySnapshotPacketS2C() {}

    public LibrarySnapshotPacketS2C(List<AudioFileMetadata> files) {
        this.files = files;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Each file is written as uuid (at most 64 characters), original name (at most 256) and
        // duration; fromBytes must read them in that order.
        LegacyBuffers.writeCollection(new LegacyBuffer(buf), files, (out, file) -> {
            LegacyBuffers.writeUtf(out, file.getUuid(), 64);
            LegacyBuffers.writeUtf(out, file.getOriginalFilename(), 256);
            out.writeFloat(file.getDurationSeconds());
        });
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        files = LegacyBuffers.readList(new LegacyBuffer(buf),
                in -> new AudioFileMetadata(in.func_150789_c(64), in.func_150789_c(256), null, in.readFloat(), 0L));
    }

    void handle(LegacyNetwork.PacketContext context) {
        SpeakerScreen.acceptLibrary(files);
    }
}
