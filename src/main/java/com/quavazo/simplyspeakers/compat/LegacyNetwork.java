/*
 * A received packet is handed to its handler as the player, the side and a way to queue work.
 */
package com.quavazo.simplyspeakers.compat;

import net.minecraft.entity.player.EntityPlayer;

public final class LegacyNetwork {
    public interface PacketContext {
        EntityPlayer getPlayer();
        /**
         * Server side unless an implementation overrides this.
         */
        default boolean isClient() { return false; }
        void queue(Runnable task);
    }
}
