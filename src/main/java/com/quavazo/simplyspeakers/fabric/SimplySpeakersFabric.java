/*
 * Connects the shared speaker code to Fabric's mod startup and server lifecycle. On initialization
 * it registers commands, sets up config and then the common code, and adds the ComputerCraft
 * peripheral provider only when that mod is loaded. Each server start hands one save path to both
 * audio and the speaker registry. Stopping shuts down portable speakers, flushes the registry and
 * then audio, and stopped clears per-world state. Every tick advances playback.
 */
package com.quavazo.simplyspeakers.fabric;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.commands.SpeakerCommands;
import com.quavazo.simplyspeakers.fabric.compat.computercraft.SimplySpeakersPeripheral;
import com.quavazo.simplyspeakers.fabric.config.FabricConfig;
import com.quavazo.simplyspeakers.portable.PortableSpeakerManager;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class SimplySpeakersFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, environment) ->
                SpeakerCommands.register(dispatcher));

        FabricConfig.init();
        SimplySpeakers.init();

        // CC integration
        if (FabricLoader.getInstance().isModLoaded("computercraft")) {
            SimplySpeakersPeripheral.registerProvider();
        }

        // Server lifecycle
        ServerLifecycleEvents.SERVER_STARTING.register((MinecraftServer server) -> {
            // One path feeds both audio and the registry, so both work from the same location for
            // this server's world.
            Path saveDir = server.method_27050(class_5218.field_24188);
            SimplySpeakers.initializeAudio(saveDir);
            ServerSpeakerRegistry.init(saveDir);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register((MinecraftServer server) -> {
            PortableSpeakerManager.shutdown(server);
            // Saves dirty registry entries changed since the last periodic flush, before audio
            // shuts down.
            ServerSpeakerRegistry.flushDirty();
            SimplySpeakers.shutdownAudio();
        });

        ServerLifecycleEvents.SERVER_STOPPED.register((MinecraftServer server) -> {
            // Clearing per-world state after the stop leaves the next server start with no
            // leftover playback or registry data.
            ServerPlaybackManager.resetForWorld();
            ServerSpeakerRegistry.resetForWorld();
            // Guarded by the same mod check as registration, so peripheral code is only touched
            // when ComputerCraft is present.
            if (FabricLoader.getInstance().isModLoaded("computercraft")) {
                SimplySpeakersPeripheral.reset();
            }
        });

        // Server tick — advance playback and flush the speaker registry every 6000 ticks
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            ServerPlaybackManager.serverTick(server);
            // The flush runs only when method_3780() is an exact multiple of 6000, e.g. 12000
            // flushes but 12001 does not.
            if (server.method_3780() % 6000 == 0) {
                ServerSpeakerRegistry.flushDirty();
            }
        });
    }
}
