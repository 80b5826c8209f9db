/*
 * Places two speakers, a proxy and a controller on a running server. It checks metadata round
 * trips, facing, distinct speaker ids, and registry membership of speakers and proxies. It also
 * checks the controller's owner, playback started and stopped by a block above the controller, and
 * that playback survives removing one of two speakers but not the last one.
 */
package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.*;
import com.quavazo.simplyspeakers.blocks.entities.*;
import com.quavazo.simplyspeakers.compat.LegacySpeakerBlock;
import com.quavazo.simplyspeakers.items.ItemRegistries;
import java.util.Collections;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.*;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.*;
import static com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry.*;

class SpeakerBlocksTest extends ServerFixture {
    private void place(EntityPlayerMP player, Item item, BlockPos pos) {
        ItemBlock block = (ItemBlock) item;
        // Goes through the item's placement path, so the block state and block entity are set up
        // from the placing player.
        block.placeBlockAt(new ItemStack(item), player, world, pos, EnumFacing.UP, 0, 0, 0,
                block.func_179223_d().getStateForPlacement(world, pos, EnumFacing.UP, 0, 0, 0, 0, player, EnumHand.MAIN_HAND));
    }

    @Test
    void placementRemovalAndRedstone() {
        Block block = BlockRegistries.SPEAKER.get();
        // Every metadata value from 0 to 7 must survive conversion to a state and back.
        for (int meta = 0; meta < 8; meta++) assertEquals(meta, block.func_176201_c(block.func_176203_a(meta)));
        start();
        EntityPlayerMP player = server.addPlayer("Builder");
        player.field_70177_z = 90; // facing west
        BlockPos a = new BlockPos(2, 64, 0), b = new BlockPos(4, 64, 0), proxy = new BlockPos(6, 64, 0), controller = new BlockPos(8, 64, 0);
        place(player, ItemRegistries.SPEAKER.get(), a);
        place(player, ItemRegistries.SPEAKER.get(), b);
        place(player, ItemRegistries.PROXY_SPEAKER.get(), proxy);
        place(player, ItemRegistries.REDSTONE_CONTROLLER.get(), controller);
        // A player facing west places the speaker facing east, toward the player.
        assertEquals(EnumFacing.EAST, world.func_180495_p(a).func_177229_b(LegacySpeakerBlock.FACING));
        SpeakerBlockEntity first = (SpeakerBlockEntity) world.func_175625_s(a), second = (SpeakerBlockEntity) world.func_175625_s(b);
        assertNotEquals(first.getSpeakerId(), second.getSpeakerId());
        String key = first.getFullStateKey();
        assertEquals(Collections.singleton(a), speakers(key));
        ((ProxySpeakerBlockEntity) world.func_175625_s(proxy)).setSpeakerId(first.getSpeakerId());
        // Linking the proxy to the first speaker's id files it under that speaker's full key.
        assertEquals(Collections.singleton(proxy), proxies(key));
        RedstoneControllerBlockEntity control = (RedstoneControllerBlockEntity) world.func_175625_s(controller);
        assertEquals(player.func_110124_au(), control.getOwner());
        control.setSpeakerId(first.getSpeakerId());
        SpeakerState state = getSpeakerStateByFullKey(key);
        // The audio id is set before the controller check; ServerPlaybackManager.transport will
        // not play a state without audio.
        state.setAudioId("audio");
        BlockPos above = new BlockPos(8, 65, 0);
        // Setting Blocks.field_150451_bX above the controller must start the network, and removing
        // it must stop it.
        world.func_175656_a(above, Blocks.field_150451_bX.func_176223_P());
        assertTrue(state.isPlaying());
        world.func_175698_g(above);
        assertFalse(state.isPlaying());
        // Breaking the proxy unregisters it, and its emptied set is dropped.
        world.func_175698_g(proxy);
        assertTrue(proxies(key).isEmpty());
        // Removing the last speaker of a playing network stops it.
        second.setSpeakerId(first.getSpeakerId());
        state.play(0);
        // b was joined to the first network, so removing it still leaves a, and playback
        // continues.
        world.func_175698_g(b);
        assertTrue(state.isPlaying());
        world.func_175698_g(a);
        assertFalse(state.isPlaying());
        assertTrue(speakers(key).isEmpty());
    }
}
