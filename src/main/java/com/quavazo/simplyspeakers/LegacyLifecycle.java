/*
 * Registers the mod's server-side hooks with the event system exactly once, on the first call to
 * register. Commands are registered with the dispatcher, and audio and the speaker registry are
 * set up from one root path when the server starts. On stopping, portable speakers shut down,
 * dirty registry data is flushed and audio shuts down; after stop, playback and registry world
 * state are reset. Each post-tick drives playback, the integrated probe and a periodic flush.
 */
package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.commands.SpeakerCommands;
import com.quavazo.simplyspeakers.portable.PortableSpeakerManager;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.IntegratedAudioServerProbe;

import java.nio.file.Path;

import me.shedaniel.architectury.event.events.CommandRegistrationEvent;
import me.shedaniel.architectury.event.events.LifecycleEvent;
import me.shedaniel.architectury.event.events.TickEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.FolderName;

public final class LegacyLifecycle {
    private static boolean registered;

    private LegacyLifecycle() {}

    public static void register() {
        // The flag makes repeated calls no-ops; without it each call would add every listener
        // again and each event would run its work twice.
        if (registered) return;
        registered = true;
        CommandRegistrationEvent.EVENT.register((dispatcher, selection) -> SpeakerCommands.register(dispatcher));
        LifecycleEvent.SERVER_STARTING.register(s -> {
            // The same root path goes to audio setup first, then to registry setup.
            Path root = s.func_240776_a_(FolderName.field_237253_i_);
            SimplySpeakers.initializeAudio(root);
            ServerSpeakerRegistry.init(root);
        });
        LifecycleEvent.SERVER_STOPPING.register(s -> {
            // Stopping flushes the registry after portable shutdown and before audio shutdown,
            // while the world-state resets wait for SERVER_STOPPED.
            PortableSpeakerManager.shutdown(s);
            ServerSpeakerRegistry.flushDirty();
            SimplySpeakers.shutdownAudio();
        });
        LifecycleEvent.SERVER_STOPPED.register(s -> { ServerPlaybackManager.resetForWorld(); ServerSpeakerRegistry.resetForWorld(); });
        TickEvent.SERVER_POST.register(s -> {
            ServerPlaybackManager.serverTick(s);
            IntegratedAudioServerProbe.tick(s);
            // A flush runs whenever the returned value is a multiple of 6000, for example at 6000
            // and 12000, and also at 0.
            if (s.func_71259_af() % 6000 == 0) {
                ServerSpeakerRegistry.flushDirty();
            }
        });
    }
}
