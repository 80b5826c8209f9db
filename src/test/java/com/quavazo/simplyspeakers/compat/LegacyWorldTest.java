package com.quavazo.simplyspeakers.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;

class LegacyWorldTest {
    private final WorldServer nether = new WorldServer(null, -1);
    private final EntityPlayerMP alex = new EntityPlayerMP(null, nether, "Alex");

    @Test
    void dimensionNames() {
        assertEquals("minecraft:the_nether", LegacyWorld.dimension(nether));
        assertEquals("minecraft:overworld", LegacyWorld.dimension(0));
        assertEquals("minecraft:dimension_7", LegacyWorld.dimension(7));
    }

    @Test
    void playersAreOnlyServerPlayersAndPositionsInterpolate() {
        nether.field_73010_i.add(new EntityPlayer(nether, "Steve") { });
        nether.field_73010_i.add(alex);
        assertEquals(Collections.singletonList(alex), LegacyWorld.players(nether));
        alex.func_70107_b(0, 10, -4);
        alex.field_70165_t = 2;
        alex.field_70161_v = 4;
        Vec3d half = LegacyWorld.position(alex, 0.5f);
        assertArrayEquals(new double[] {1, 10, 0}, new double[] {half.field_72450_a, half.field_72448_b, half.field_72449_c});
    }
}
