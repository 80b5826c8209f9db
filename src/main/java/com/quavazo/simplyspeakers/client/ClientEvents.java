package com.quavazo.simplyspeakers.client;

import com.quavazo.simplyspeakers.compat.LegacyNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** The client start: the @Mod class registers it on the client side only. */
public final class ClientEvents {
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ClientAudioPlayer.tick(Minecraft.func_71410_x());
        LegacyClientRuntimeAcceptance.tick(Minecraft.func_71410_x());
    }

    /** Packets handled on the client: the local player, and the client's main thread. */
    public static LegacyNetwork.PacketContext packetContext() {
        Minecraft minecraft = Minecraft.func_71410_x();
        return new LegacyNetwork.PacketContext() {
            @Override
            public EntityPlayer getPlayer() { return minecraft.field_71439_g; }

            @Override
            public boolean isClient() { return true; }

            @Override
            public void queue(Runnable task) { minecraft.func_152344_a(task); }
        };
    }
}
