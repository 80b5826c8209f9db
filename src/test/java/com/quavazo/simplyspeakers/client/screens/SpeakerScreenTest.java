package com.quavazo.simplyspeakers.client.screens;

import static org.junit.jupiter.api.Assertions.*;

import com.quavazo.openui.api.ButtonWidget;
import com.quavazo.openui.api.UIComponent;
import com.quavazo.openui.component.LifecycleState;
import com.quavazo.openui.controls.TextField;
import com.quavazo.openui.minecraft.UiScreen;
import com.quavazo.openui.runtime.UiRuntime;
import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.client.ui.SimplySpeakersUiScreen;
import com.quavazo.simplyspeakers.network.PacketRegistries;
import com.quavazo.simplyspeakers.network.SpeakerEditPacketC2S;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.WaveFixture;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.resources.I18n;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeakerScreenTest {
    private static final BlockPos POS = new BlockPos(2, 64, 0);
    private DedicatedServer server;
    private Minecraft mc;

    @BeforeEach
    void start(@TempDir Path dir) {
        server = new DedicatedServer(dir.resolve("world").toFile(), SimplySpeakers.class);
        server.startServer();
        mc = new Minecraft(dir.resolve("client").toFile());
        NetHandlerPlayClient.connect(mc, server, "Alex");
        server.field_71305_c[0].func_175656_a(POS, BlockRegistries.SPEAKER.get().func_176223_P());
        ((SpeakerBlockEntity) server.field_71305_c[0].func_175625_s(POS)).setSpeakerId("hall");
        tick(2);
    }

    @AfterEach
    void stop() {
        mc.field_71441_e.func_72882_A();
        server.tick();
        server.stopServer();
        ClientSpeakerRegistry.clear();
    }

    @Test
    void screenFromTheBlockEditsTheNetwork() throws Exception {
        AudioFileMetadata tone = SimplySpeakers.getAudioFileManager().saveFile(new ByteArrayInputStream(WaveFixture.tone(1)), "tone.wav", "owner");
        assertTrue(BlockRegistries.SPEAKER.get().func_180639_a(mc.field_71441_e, POS, mc.field_71441_e.func_180495_p(POS),
                mc.field_71439_g, EnumHand.MAIN_HAND, EnumFacing.NORTH, 0, 0, 0));
        SpeakerScreen screen = (SpeakerScreen) mc.field_71462_r;
        tick(1);
        UiRuntime runtime = screen.uiRuntime();
        TextField filter = (TextField) find(runtime.root(), "library.filter");
        click(screen, filter);
        assertSame(filter, runtime.focus().focused());
        key(screen, (char) 0, 199); // Home
        key(screen, 'x', 45);
        key(screen, (char) 0, 207); // End
        key(screen, 'y', 21);
        assertEquals("xy", filter.getValue());
        assertNull(find(runtime.root(), "library.file"));
        key(screen, (char) 0, 14);
        key(screen, (char) 0, 14);
        key(screen, '\t', 15);
        assertNotSame(filter, runtime.focus().focused());

        click(screen, find(runtime.root(), "library.file"));
        click(screen, button(runtime.root(), "gui.simplyspeakers.player.play"));
        tick(1);
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall");
        assertTrue(state.isPlaying() && tone.getUuid().equals(state.getAudioId()));

        click(screen, button(runtime.root(), "gui.simplyspeakers.player.settings"));
        assertNotNull(find(runtime.root(), "settings.content"));
        click(screen, find(runtime.root(), "settings.network_name"));
        for (char c : "Hall".toCharArray()) key(screen, c, 0);
        click(screen, find(runtime.root(), "settings.save_network_name"));
        tick(2);
        assertEquals("Hall", ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall").getNetworkName());
        assertEquals("Hall", ClientSpeakerRegistry.getState("net_hall").getNetworkName());

        // A resize keeps the view and the name being edited.
        UIComponent oldRoot = runtime.root();
        screen.func_146280_a(mc, 420, 300);
        assertNotSame(runtime, screen.uiRuntime());
        assertEquals(LifecycleState.UNMOUNTED, oldRoot.lifecycleState());
        assertNull(runtime.focus().focused());
        UIComponent root = screen.uiRuntime().root();
        TextField name = (TextField) find(root, "settings.network_name");
        assertEquals("Hall", name.getValue());

        // Escape closes even while a text field has focus.
        click(screen, name);
        key(screen, (char) 27, 1);
        assertTrue(mc.field_71462_r == null && screen.uiRuntime() == null);
        assertEquals(LifecycleState.UNMOUNTED, root.lifecycleState());
    }

    @Test
    void editsNeedANearbySpeakerAndAKnownFile() {
        mc.field_71439_g.func_70107_b(20.5D, 64, 0.5D);
        tick(1);
        send(POS, SpeakerEditPacketC2S.NAME, "Far");
        mc.field_71439_g.func_70107_b(0.5D, 64, 0.5D);
        tick(1);
        send(new BlockPos(2, 65, 0), SpeakerEditPacketC2S.NAME, "Air");
        send(POS, SpeakerEditPacketC2S.AUDIO, "missing");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall");
        assertNull(state.getNetworkName());
        assertNull(state.getAudioId());
        send(POS, SpeakerEditPacketC2S.NAME, " Near ");
        assertEquals("Near", ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall").getNetworkName());
    }

    private void send(BlockPos pos, byte action, String value) {
        PacketRegistries.CHANNEL.sendToServer(new SpeakerEditPacketC2S(pos, action, value));
        tick(1);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            mc.func_71407_l();
        }
    }

    private static void click(UiScreen screen, UIComponent target) throws Exception {
        screen.uiRuntime().preRender(0, 0);
        for (String name : new String[] { "mouseClicked", "mouseReleased" }) {
            Method method = UiScreen.class.getDeclaredMethod(name, int.class, int.class, int.class);
            method.setAccessible(true);
            method.invoke(screen, target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);
        }
    }

    private static void key(UiScreen screen, char character, int code) throws Exception {
        Method method = SimplySpeakersUiScreen.class.getDeclaredMethod("keyTyped", char.class, int.class);
        method.setAccessible(true);
        method.invoke(screen, character, code);
    }

    private static UIComponent find(UIComponent component, String key) {
        if (key.equals(component.key())) return component;
        for (UIComponent child : component.children()) {
            UIComponent found = find(child, key);
            if (found != null) return found;
        }
        return null;
    }

    private static ButtonWidget button(UIComponent component, String langKey) {
        if (component instanceof ButtonWidget && I18n.func_135052_a(langKey).equals(((ButtonWidget) component).label().func_150260_c())) {
            return (ButtonWidget) component;
        }
        for (UIComponent child : component.children()) {
            ButtonWidget found = button(child, langKey);
            if (found != null) return found;
        }
        return null;
    }
}
