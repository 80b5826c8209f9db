/*
 * Walks a speaker screen from start to finish. A client joins a dedicated server and activates the
 * speaker block to open SpeakerScreen, filters and picks the audio file, plays it, renames the
 * network through the settings view, then resizes the screen and closes it with Escape. Mouse and
 * key input go by reflection through the screen's protected handlers. Components are found by key,
 * or for a button by its translated label. tick advances server and client together, so what the
 * screen sends shows up in both the server and the client registries.
 */
package com.quavazo.simplyspeakers.client.screens;

import com.quavazo.openui.api.*;
import com.quavazo.openui.component.LifecycleState;
import com.quavazo.openui.controls.TextField;
import com.quavazo.openui.minecraft.UiScreen;
import com.quavazo.openui.runtime.UiRuntime;
import com.quavazo.simplyspeakers.*;
import com.quavazo.simplyspeakers.audio.AudioFileMetadata;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.client.ClientSpeakerRegistry;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.WaveFixture;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.resources.I18n;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import static org.junit.jupiter.api.Assertions.*;

class SpeakerScreenTest {
    private static final BlockPos POS = new BlockPos(2, 64, 0);
    private DedicatedServer server;
    private Minecraft mc;
    private SpeakerScreen screen;

    @Test
    void screenFromTheBlockEditsTheNetwork(@TempDir Path dir) throws Exception {
        mc = new Minecraft(dir.toFile(), SimplySpeakers.class);
        server = ServerFixture.start(dir.resolve("world").toFile());
        NetHandlerPlayClient.connect(mc, server, "Alex");
        ServerFixture.speaker(server.field_71305_c[0], POS, "hall");
        AudioFileMetadata tone = SimplySpeakers.getAudioFileManager().saveFile(new ByteArrayInputStream(WaveFixture.tone(1)), "tone.wav", "owner");
        // Activating the block as the player with the main hand, the north face and zero hit
        // offsets must open a SpeakerScreen; the cast below fails if any other screen opened.
        BlockRegistries.SPEAKER.get().func_180639_a(mc.field_71441_e, POS, mc.field_71441_e.func_180495_p(POS), mc.field_71439_g,
                EnumHand.MAIN_HAND, EnumFacing.NORTH, 0, 0, 0);
        screen = (SpeakerScreen) mc.field_71462_r;
        tick(1);
        UiRuntime runtime = screen.uiRuntime();
        TextField filter = (TextField) find("library.filter");
        click(filter);
        assertSame(filter, runtime.focus().focused());
        // Typing x leaves the filter matching no file, so no file entry is built. Backspace clears
        // it again and Tab moves focus off the filter.
        key('x', 45);
        assertNull(find("library.file"));
        key((char) 8, 14); // Backspace
        key('\t', 15);
        assertNotSame(filter, runtime.focus().focused());
        click(find("library.file"));
        click(find("gui.simplyspeakers.player.play"));
        tick(1);
        // The speaker "hall" is stored under the key net_hall. After one tick the server state
        // must be playing the saved tone's id.
        SpeakerState state = ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall");
        assertTrue(state.isPlaying() && tone.getUuid().equals(state.getAudioId()));
        click(find("gui.simplyspeakers.player.settings"));
        assertNotNull(find("settings.content"));
        click(find("settings.network_name"));
        // Key code 0 is enough here, because only the typed characters are checked.
        for (char c : "Hall".toCharArray()) key(c, 0);
        click(find("settings.save_network_name"));
        // Two ticks are run so that the new name is seen in the server registry and in the client
        // registry.
        tick(2);
        assertEquals("Hall", ServerSpeakerRegistry.getSpeakerState(server.field_71305_c[0], "net_hall").getNetworkName());
        assertEquals("Hall", ClientSpeakerRegistry.getState("net_hall").getNetworkName());
        // A resize rebuilds the components; the view and the draft name stay.
        UIComponent oldRoot = runtime.root();
        // The resize must build a new runtime and unmount the old root, and the old runtime must
        // lose its focus. The settings view and the draft name in the field survive.
        screen.func_146280_a(mc, 420, 300);
        assertNotSame(runtime, screen.uiRuntime());
        assertEquals(LifecycleState.UNMOUNTED, oldRoot.lifecycleState());
        assertNull(runtime.focus().focused());
        UIComponent root = screen.uiRuntime().root();
        TextField name = (TextField) find("settings.network_name");
        assertEquals("Hall", name.getValue());
        // Escape closes even while a text field has focus.
        click(name);
        // Character 27 with key code 1 is sent while the name field has focus; the screen must
        // still close, clearing both the current screen and its runtime.
        key((char) 27, 1);
        assertTrue(mc.field_71462_r == null && screen.uiRuntime() == null);
        assertEquals(LifecycleState.UNMOUNTED, root.lifecycleState());
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            mc.func_71407_l();
        }
    }

    private void click(UIComponent target) throws Exception {
        screen.uiRuntime().preRender(0, 0);
        // A press and then a release with button 0, both at the target's centre: for x 10 and
        // width 40 that is 10 + 40 / 2 = 30.
        for (String name : new String[] { "mouseClicked", "mouseReleased" }) {
            Method method = UiScreen.class.getDeclaredMethod(name, int.class, int.class, int.class);
            method.setAccessible(true);
            method.invoke(screen, target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2, 0);
        }
    }

    private void key(char character, int code) throws Exception {
        // keyTyped is looked up on SpeakerScreen's direct superclass, because getDeclaredMethod
        // does not search further up the hierarchy.
        Method method = SpeakerScreen.class.getSuperclass().getDeclaredMethod("keyTyped", char.class, int.class);
        method.setAccessible(true);
        method.invoke(screen, character, code);
    }

    private UIComponent find(String key) {
        return find(screen.uiRuntime().root(), key);
    }

    // By key, or a button by its label's language key.
    private static UIComponent find(UIComponent component, String key) {
        if (key.equals(component.key()) || component instanceof ButtonWidget
                && I18n.func_135052_a(key).equals(((ButtonWidget) component).label().func_150260_c())) return component;
        for (UIComponent child : component.children()) {
            UIComponent found = find(child, key);
            if (found != null) return found;
        }
        return null;
    }
}
