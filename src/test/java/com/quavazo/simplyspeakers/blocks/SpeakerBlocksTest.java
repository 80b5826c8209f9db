package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;
import com.quavazo.simplyspeakers.items.ItemRegistries;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.quavazo.simplyspeakers.ServerFixture.*;
import static org.junit.jupiter.api.Assertions.*;

class SpeakerBlocksTest {
    @TempDir
    Path dir;

    private static void place(EntityPlayerMP player, Item item, BlockPos pos) {
        Block block = ((ItemBlock) item).func_179223_d();
        ((ItemBlock) item).placeBlockAt(new ItemStack(item), player, player.field_70170_p, pos, EnumFacing.UP, 0, 0, 0,
                block.getStateForPlacement(player.field_70170_p, pos, EnumFacing.UP, 0, 0, 0, 0, player, EnumHand.MAIN_HAND));
    }

    @Test
    void placementRemovalAndRedstone() {
        DedicatedServer server = start(dir.resolve("world").toFile());
        World world = server.func_71218_a(0);
        EntityPlayerMP player = server.addPlayer("Builder");
        player.field_70177_z = 90; // facing west
        BlockPos a = new BlockPos(2, 64, 0), b = new BlockPos(4, 64, 0), proxy = new BlockPos(6, 64, 0), controller = new BlockPos(8, 64, 0);
        place(player, ItemRegistries.SPEAKER.get(), a);
        place(player, ItemRegistries.SPEAKER.get(), b);
        place(player, ItemRegistries.PROXY_SPEAKER.get(), proxy);
        place(player, ItemRegistries.REDSTONE_CONTROLLER.get(), controller);
        assertEquals(EnumFacing.EAST, world.func_180495_p(a).func_177229_b(LegacySpeakerBlock.FACING));

        SpeakerBlockEntity first = (SpeakerBlockEntity) world.func_175625_s(a), second = (SpeakerBlockEntity) world.func_175625_s(b);
        assertNotEquals(first.getSpeakerId(), second.getSpeakerId());
        assertEquals(Collections.singleton(a), ServerSpeakerRegistry.speakers(first.getFullStateKey()));
        ((ProxySpeakerBlockEntity) world.func_175625_s(proxy)).setSpeakerId(first.getSpeakerId());
        assertEquals(Collections.singleton(proxy), ServerSpeakerRegistry.proxies(first.getFullStateKey()));

        RedstoneControllerBlockEntity control = (RedstoneControllerBlockEntity) world.func_175625_s(controller);
        assertEquals(player.func_110124_au(), control.getOwner());
        control.setSpeakerId(first.getSpeakerId());
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(first.getFullStateKey());
        state.setAudioId("audio");
        world.func_175656_a(controller.func_177982_a(0, 1, 0), Blocks.field_150451_bX.func_176223_P());
        assertTrue(state.isPlaying());
        world.func_175698_g(controller.func_177982_a(0, 1, 0));
        assertFalse(state.isPlaying());

        world.func_175698_g(proxy);
        world.func_175698_g(a);
        assertTrue(ServerSpeakerRegistry.proxies(first.getFullStateKey()).isEmpty());
        assertTrue(ServerSpeakerRegistry.speakers(first.getFullStateKey()).isEmpty());
    }

    @Test
    void metadataRoundTrip() {
        Block block = BlockRegistries.SPEAKER.get();
        for (int meta = 0; meta < 8; meta++) assertEquals(meta, block.func_176201_c(block.func_176203_a(meta)));
    }

    @Test
    void removingTheLastSpeakerOfAPlayingNetworkStopsIt() {
        DedicatedServer server = start(dir.resolve("world").toFile());
        World world = server.func_71218_a(0);
        SpeakerBlockEntity a = speaker(world, new BlockPos(2, 64, 0), "hall");
        speaker(world, new BlockPos(4, 64, 0), "hall");
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(a.getFullStateKey());
        state.setAudioId("audio");
        state.play(0);
        world.func_175698_g(new BlockPos(4, 64, 0));
        assertTrue(state.isPlaying());
        world.func_175698_g(new BlockPos(2, 64, 0));
        assertFalse(state.isPlaying());
    }
}
