package com.quavazo.simplyspeakers.blocks;

import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.compat.LegacyTileType;
import com.quavazo.simplyspeakers.compat.RegistryValue;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

public final class BlockRegistries {
    public static final RegistryValue<Block> SPEAKER = new RegistryValue<>(new SpeakerBlock());
    public static final RegistryValue<Block> PROXY_SPEAKER = new RegistryValue<>(new ProxySpeakerBlock());
    public static final RegistryValue<Block> REDSTONE_CONTROLLER = new RegistryValue<>(new RedstoneControllerBlock());
    public static final LegacyTileType<SpeakerBlockEntity> SPEAKER_TILE = new LegacyTileType<>(SpeakerBlockEntity.class);
    public static final LegacyTileType<ProxySpeakerBlockEntity> PROXY_SPEAKER_TILE = new LegacyTileType<>(ProxySpeakerBlockEntity.class);
    public static final LegacyTileType<RedstoneControllerBlockEntity> REDSTONE_CONTROLLER_TILE = new LegacyTileType<>(RedstoneControllerBlockEntity.class);

    private BlockRegistries() {}

    public static void register() {
        ForgeRegistries.BLOCKS.register(SPEAKER.get());
        ForgeRegistries.BLOCKS.register(PROXY_SPEAKER.get());
        ForgeRegistries.BLOCKS.register(REDSTONE_CONTROLLER.get());
        GameRegistry.registerTileEntity(SPEAKER_TILE.get().type, new ResourceLocation("simplyspeakers", "speaker"));
        GameRegistry.registerTileEntity(PROXY_SPEAKER_TILE.get().type, new ResourceLocation("simplyspeakers", "proxy_speaker"));
        GameRegistry.registerTileEntity(REDSTONE_CONTROLLER_TILE.get().type, new ResourceLocation("simplyspeakers", "redstone_controller"));
    }
}
