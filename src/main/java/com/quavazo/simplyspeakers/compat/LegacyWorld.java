/*
 * Static helpers for interpolated entity positions, namespaced dimension names, block centres and
 * the server players of a world.
 */
package com.quavazo.simplyspeakers.compat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public final class LegacyWorld {
    private LegacyWorld() {}

    /**
     * Blends each previous-tick coordinate toward the current one. For example, a previous x of
     * 10, a current x of 12 and partialTicks of 0.25 give 10.5.
     */
    public static Vec3d position(Entity entity, float partialTicks) {
        return new Vec3d(
                entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks,
                entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks,
                entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks);
    }

    public static String dimension(World world) {
        return dimension(world.field_73011_w.getDimension());
    }

    public static String dimension(int id) {
        // Ids 0, -1 and 1 map to the vanilla names, and any other id becomes minecraft:dimension_
        // followed by the id. For example, 7 gives minecraft:dimension_7.
        return id == 0 ? "minecraft:overworld" : id == -1 ? "minecraft:the_nether"
                : id == 1 ? "minecraft:the_end" : "minecraft:dimension_" + id;
    }

    public static Vec3d center(BlockPos pos) {
        // Adds 0.5 on each axis. For example, (1, 64, -3) gives (1.5, 64.5, -2.5).
        return new Vec3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    /** The server-player view of a MC 1.12 world. */
    public static List<EntityPlayerMP> players(World world) {
        // A fresh list is built on each call, so changing it does not touch the world's player
        // list.
        List<EntityPlayerMP> result = new ArrayList<>();
        for (EntityPlayer player : world.field_73010_i) {
            // Entries that are not EntityPlayerMP, as in a client world, are left out.
            if (player instanceof EntityPlayerMP) result.add((EntityPlayerMP) player);
        }
        return result;
    }
}
