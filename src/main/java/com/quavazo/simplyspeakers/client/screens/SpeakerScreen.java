/*
 * Builds the speaker screen on openui and keeps it in step with the server. Creating the screen
 * sends a LIBRARY request, and the server's LibrarySnapshotPacketS2C comes back through
 * acceptLibrary, which stores the list and refreshes the open screen's file buttons. createRoot
 * rebuilds the components around the fields that outlive a resize, and show swaps the library view
 * and the settings view inside one content container. Typing in the filter re-runs showFiles, and
 * the file, transport and save buttons each send a packet for the block at pos.
 */
package com.quavazo.simplyspeakers.client.screens;

import com.quavazo.openui.api.ButtonWidget;
import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.controls.Label;
import com.quavazo.openui.controls.TextField;
import com.quavazo.openui.layout.Box;
import com.quavazo.openui.layout.ScrollContainer;
import com.quavazo.openui.state.Signal;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.entities.NetworkTileEntity;
import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.client.ui.SimplySpeakersUiScreen;
import com.quavazo.simplyspeakers.network.PacketRegistries;
import com.quavazo.simplyspeakers.network.SpeakerEditPacketC2S;
import com.quavazo.simplyspeakers.network.TransportControlPacketC2S;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/** The screen of a speaker or proxy: its network's library view and settings view. */
public class SpeakerScreen extends SimplySpeakersUiScreen {
    /**
     * Static, so a list received earlier is shown at once by a new screen before its own reply
     * arrives.
     */
    private static List<AudioFileMetadata> library = Collections.emptyList();
    private final BlockPos pos;
    // The view, the filter and the name being edited outlive a resize; the components do not.
    private boolean settingsView;
    private String filter = "", draftName;
    private UIComponent content;
    private Box files;

    public SpeakerScreen(BlockPos pos) {
        this.pos = pos;
        // Sent from the constructor, before createRoot has built any view; if the reply arrives
        // while files is still null, showFiles returns early and libraryView later fills the list
        // from the stored library.
        send(SpeakerEditPacketC2S.LIBRARY, "");
    }

    /** Called by the blocks on the client only, so a dedicated server never loads a screen class. */
    public static void open(BlockPos pos) {
        Minecraft.func_71410_x().func_147108_a(new SpeakerScreen(pos));
    }

    public static void acceptLibrary(List<AudioFileMetadata> files) {
        library = files;
        // Only a SpeakerScreen held in field_71462_r is refreshed; the stored list is replaced
        // either way.
        if (Minecraft.func_71410_x().field_71462_r instanceof SpeakerScreen) ((SpeakerScreen) Minecraft.func_71410_x().field_71462_r).showFiles();
    }

    @Override
    protected UIComponent createRoot() {
        // content must exist before show, which clears and refills it, and show(settingsView)
        // reopens whichever view was showing before the rebuild.
        content = new UIComponent();
        show(settingsView);
        return Box.column(4, 8).add(Box.row(4, 0)
                .add(button("gui.simplyspeakers.player.library", () -> show(false)))
                .add(button("gui.simplyspeakers.player.settings", () -> show(true)))).add(content);
    }

    private void show(boolean settings) {
        settingsView = settings;
        // Cleared so that a library arriving while settings are shown leaves alone a list that is
        // no longer on screen; libraryView sets it again.
        files = null;
        content.clearChildren();
        content.add(settings ? settingsView() : libraryView());
    }

    private UIComponent libraryView() {
        // Seeded from filter so the typed text survives a rebuild; each change stores the new text
        // and filters again at once.
        Signal<String> text = new Signal<>(filter);
        text.subscribe(value -> {
            filter = value;
            showFiles();
        });
        files = Box.column(2, 0);
        showFiles();
        return Box.column(4, 0).add(new TextField(text).key("library.filter")).add(new ScrollContainer(files)).add(Box.row(4, 0)
                .add(button("gui.simplyspeakers.player.play", () -> transport(TransportControlPacketC2S.PLAY)))
                .add(button("gui.simplyspeakers.player.pause", () -> transport(TransportControlPacketC2S.PAUSE)))
                .add(button("gui.simplyspeakers.player.stop", () -> transport(TransportControlPacketC2S.STOP))));
    }

    // The library's files whose name contains the filter.
    private void showFiles() {
        if (files == null) return;
        files.clearChildren();
        for (AudioFileMetadata file : library) {
            // A case-insensitive match under Locale.ROOT; an empty filter keeps every file.
            if (!file.getOriginalFilename().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) continue;
            // The duration is rounded to whole seconds, so song.ogg at 83.6 seconds reads
            // "song.ogg (84s)".
            String label = String.format("%s (%.0fs)", file.getOriginalFilename(), file.getDurationSeconds());
            // Pressing a file sends its uuid as an AUDIO request for the network of the block at
            // pos.
            files.add(new ButtonWidget(() -> new TextComponentString(label), () -> send(SpeakerEditPacketC2S.AUDIO, file.getUuid())).key("library.file"));
        }
    }

    private UIComponent settingsView() {
        TileEntity tile = field_146297_k.field_71441_e.func_175625_s(pos);
        // Without a NetworkTileEntity at pos there is no state, and the name field starts empty.
        SpeakerState state = tile instanceof NetworkTileEntity ? ClientSpeakerRegistry.getState("net_" + ((NetworkTileEntity) tile).getSpeakerId()) : null;
        // Filled only while null, so text typed before a resize is kept rather than reset to the
        // server's name.
        if (draftName == null) draftName = state == null || state.getNetworkName() == null ? "" : state.getNetworkName();
        Signal<String> text = new Signal<>(draftName);
        text.subscribe(value -> draftName = value);
        TextField name = new TextField(text);
        // The same bound SpeakerEditPacketC2S uses when it writes and reads the value.
        name.setMaxLength(SpeakerEditPacketC2S.MAX_VALUE);
        return Box.column(4, 0).key("settings.content")
                .add(new Label(I18n.func_135052_a("gui.simplyspeakers.settings.network_name")))
                .add(name.key("settings.network_name"))
                .add(button("gui.simplyspeakers.settings.save", () -> send(SpeakerEditPacketC2S.NAME, draftName)).key("settings.save_network_name"));
    }

    private void send(byte action, String value) {
        PacketRegistries.CHANNEL.sendToServer(new SpeakerEditPacketC2S(pos, action, value));
    }

    private void transport(byte action) {
        PacketRegistries.CHANNEL.sendToServer(new TransportControlPacketC2S(pos, action, 0.0F));
    }
}
