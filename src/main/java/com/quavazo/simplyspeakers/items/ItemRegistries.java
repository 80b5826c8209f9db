/*
 * Creates one ItemBlock for each of the mod's three blocks, named with that block's registry name,
 * and registers them with Forge in register. The items are built when this class first loads, so
 * BlockRegistries must already hold its blocks by then.
 */
package com.quavazo.simplyspeakers.items;

import com.quavazo.simplyspeakers.blocks.BlockRegistries;
import com.quavazo.simplyspeakers.compat.RegistryValue;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class ItemRegistries {
    public static final RegistryValue<Item> SPEAKER = blockItem(BlockRegistries.SPEAKER.get());
    public static final RegistryValue<Item> PROXY_SPEAKER = blockItem(BlockRegistries.PROXY_SPEAKER.get());
    public static final RegistryValue<Item> REDSTONE_CONTROLLER = blockItem(BlockRegistries.REDSTONE_CONTROLLER.get());

    private ItemRegistries() {}

    private static RegistryValue<Item> blockItem(Block block) {
        // Sharing the block's registry name ties each item to its block.
        return new RegistryValue<>(new ItemBlock(block).setRegistryName(block.getRegistryName()));
    }

    public static void register() {
        ForgeRegistries.ITEMS.register(SPEAKER.get());
        ForgeRegistries.ITEMS.register(PROXY_SPEAKER.get());
        ForgeRegistries.ITEMS.register(REDSTONE_CONTROLLER.get());
    }
}
