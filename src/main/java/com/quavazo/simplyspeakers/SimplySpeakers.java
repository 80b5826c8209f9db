/*
 * Mod entry point that ties the game's lifecycle to the speaker systems. preInit registers blocks
 * before items, subscribes this instance to the Forge event bus so onServerTick runs, registers
 * packets, and sets up client events only on the client side. On server start it builds an audio
 * library and a speaker registry under the current world's save folder and adds the command. On
 * stop it flushes pending registry writes and drops the library, and after stop it resets
 * per-world static state. At the end of each server tick it advances playback and sync, with a
 * flush every 6000 ticks.
 */
package com.quavazo.simplyspeakers;

import com.quavazo.simplyspeakers.audio.AudioFileManager;
import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.client.ClientEvents;
import com.quavazo.simplyspeakers.commands.LegacySpeakerCommand;
import com.quavazo.simplyspeakers.compat.LogUtils;
import com.quavazo.simplyspeakers.items.ItemRegistries;
import com.quavazo.simplyspeakers.network.PacketRegistries;
import com.quavazo.simplyspeakers.network.SpeakerSync;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;
import com.quavazo.simplyspeakers.testing.LegacyRuntimeAcceptance;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Logger;

@Mod(modid = SimplySpeakers.MOD_ID, name = "Simply Speakers", version = "1.0.0", acceptedMinecraftVersions = "[1.12.2]")
public class SimplySpeakers {
    public static final String MOD_ID = "simplyspeakers";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The icon method returns a new stack of the registered speaker item each time the tab asks
     * for it.
     */
    public static final CreativeTabs CREATIVE_TAB = new CreativeTabs(MOD_ID) {
        @Override
        public ItemStack func_78016_d() { return new ItemStack(ItemRegistries.SPEAKER.get()); }
    };
    /**
     * Null until a server starts and again from serverStopping on, so callers of
     * getAudioFileManager must handle null.
     */
    private static AudioFileManager audioFileManager;

    public static AudioFileManager getAudioFileManager() { return audioFileManager; }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        BlockRegistries.register();
        ItemRegistries.register();
        // Without this, onServerTick would never receive TickEvent.ServerTickEvent.
        MinecraftForge.EVENT_BUS.register(this);
        PacketRegistries.register();
        if (event.getSide() == Side.CLIENT) ClientEvents.register();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) throws IOException {
        // Each world has its own audio library, because files live in "simplyspeakers/audio" below
        // that world's save root.
        Path root = DimensionManager.getCurrentSaveRootDirectory().toPath();
        audioFileManager = new AudioFileManager(root.resolve("simplyspeakers/audio"));
        ServerSpeakerRegistry.init(root);
        event.registerServerCommand(new LegacySpeakerCommand());
        LegacyRuntimeAcceptance.serverStarting(event);
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        // Pending registry changes are written before the world unloads; the library reference is
        // then cleared so a later world builds its own.
        ServerSpeakerRegistry.flushDirty();
        audioFileManager = null;
    }

    // Per-world state is cleared, so a later start in the same process begins empty.
    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        ServerPlaybackManager.resetForWorld();
        SpeakerSync.resetForWorld();
        ServerSpeakerRegistry.resetForWorld();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // A tick fires both a START and an END phase; keeping only END runs this work once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Playback is advanced before SpeakerSync.tick runs in the same tick.
        ServerPlaybackManager.serverTick(server);
        SpeakerSync.tick(server);
        // Also flushed every 6000 ticks (five minutes).
        if (server.func_71259_af() % 6000 == 0) ServerSpeakerRegistry.flushDirty();
    }
}
