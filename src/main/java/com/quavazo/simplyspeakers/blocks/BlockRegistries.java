/*
 * Holds the mod's three blocks and registers them with Forge, then binds each tile entity class to
 * the registry name of its block. SimplySpeakers.preInit calls register once, before items are
 * registered.
 */
package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.RegistryValue;

import net.minecraft.block.Block;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

public final class BlockRegistries {
    public static final RegistryValue<Block> SPEAKER = new RegistryValue<>(new SpeakerBlock());
    public static final RegistryValue<Block> PROXY_SPEAKER = new RegistryValue<>(new ProxySpeakerBlock());
    public static final RegistryValue<Block> REDSTONE_CONTROLLER = new RegistryValue<>(new RedstoneControllerBlock());

    private BlockRegistries() {}

    public static void register() {
        ForgeRegistries.BLOCKS.register(SPEAKER.get());
        ForgeRegistries.BLOCKS.register(PROXY_SPEAKER.get());
        ForgeRegistries.BLOCKS.register(REDSTONE_CONTROLLER.get());
        // Each tile entity id reuses its block's registry name, so the blocks must already carry
        // their names when this runs.
        GameRegistry.registerTileEntity(SpeakerBlockEntity.class, SPEAKER.get().getRegistryName());
        GameRegistry.registerTileEntity(ProxySpeakerBlockEntity.class, PROXY_SPEAKER.get().getRegistryName());
        GameRegistry.registerTileEntity(RedstoneControllerBlockEntity.class, REDSTONE_CONTROLLER.get().getRegistryName());
    }
}
