package com.quavazo.simplyspeakers.blocks.entities;

import com.quavazo.simplyspeakers.compat.LegacyControllerLifecycle;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/** Starts its network on a rising redstone edge and stops it on a falling one. */
public class RedstoneControllerBlockEntity extends NetworkTileEntity {
    private UUID owner;
    private boolean powered;

    public UUID getOwner() { return owner; }

    /** The first player to place it owns it. */
    public void claim(UUID player) {
        if (owner != null) return;
        owner = player;
        func_70296_d();
    }

    public void observeSignal(int power) {
        boolean now = power > 0;
        // A controller that was removed or replaced at its position no longer drives its network.
        if (now == powered || !LegacyControllerLifecycle.isCurrent(this)) return;
        powered = now;
        func_70296_d();
        if (speakerId != null) ServerPlaybackManager.transport(field_145850_b, "net_" + speakerId, now ? "play" : "stop");
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        owner = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
        powered = tag.func_74767_n("Powered");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        if (owner != null) tag.func_186854_a("Owner", owner);
        tag.func_74757_a("Powered", powered);
        return tag;
    }
}
