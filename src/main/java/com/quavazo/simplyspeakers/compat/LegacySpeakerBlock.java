/*
 * Base block for the speaker family: a directional tile-entity block whose state packs a
 * horizontal facing and a powered flag into metadata. Placement turns the block to face the placer
 * and lets a player claim a redstone controller. On the server, neighbour changes pass the
 * redstone level to a controller. When the block is removed, the server stops and unregisters any
 * speaker or proxy speaker before the tile entity goes away.
 */
package com.quavazo.simplyspeakers.compat;

import com.quavazo.simplyspeakers.SimplySpeakers;
import com.quavazo.simplyspeakers.blocks.entities.ProxySpeakerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.RedstoneControllerBlockEntity;
import com.quavazo.simplyspeakers.blocks.entities.SpeakerBlockEntity;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class LegacySpeakerBlock extends BlockContainer {
    public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;
    public static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");

    protected LegacySpeakerBlock(String name) {
        super(Material.field_151573_f);
        setRegistryName("simplyspeakers", name);
        func_149663_c("simplyspeakers." + name);
        func_149711_c(5f);
        func_149752_b(6f);
        // The default state is north and unpowered, and it must use only the properties that the
        // state container declares.
        func_180632_j(field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(POWERED, false));
        func_149647_a(SimplySpeakers.CREATIVE_TAB);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        // Exactly FACING and POWERED are listed here, which are the two properties the metadata
        // methods encode.
        return new BlockStateContainer(this, FACING, POWERED);
    }

    @Override
    public IBlockState func_176203_a(int metadata) {
        // Bits 0 and 1 hold the horizontal index and bit 2 holds the powered flag. For example, 6
        // gives index 2, powered. Bit 3 is ignored, so 14 reads the same as 6.
        return func_176223_P()
                .func_177226_a(FACING, EnumFacing.func_176731_b(metadata & 3))
                .func_177226_a(POWERED, (metadata & 4) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // This is the inverse of func_176203_a: the horizontal index, OR 4 when powered. Every
        // state therefore maps into 0 to 7 and round-trips.
        return state.func_177229_b(FACING).func_176736_b()
                | (Boolean.TRUE.equals(state.func_177229_b(POWERED)) ? 4 : 0);
    }

    @Override
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing,
                                            float hitX, float hitY, float hitZ, int meta,
                                            EntityLivingBase placer, EnumHand hand) {
        // Uses the opposite of the placer's horizontal facing, so the front faces the placer.
        // POWERED keeps its default of false.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @Override
    public void func_180633_a(World level, BlockPos pos, IBlockState state,
                              EntityLivingBase placer, ItemStack stack) {
        // Only player placers make a claim, keyed by the placer's UUID. Nothing happens for other
        // tile entities or non-player placers.
        if (placer instanceof EntityPlayer && level.func_175625_s(pos) instanceof RedstoneControllerBlockEntity) {
            ((RedstoneControllerBlockEntity) level.func_175625_s(pos)).claim(placer.func_110124_au());
        }
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // Read before super runs, because super removes the tile entity.
        TileEntity tile = world.func_175625_s(pos);
        // Cleanup runs only when field_72995_K is false, on the server side.
        if (!world.field_72995_K) {
            if (tile instanceof SpeakerBlockEntity) {
                SpeakerBlockEntity speaker = (SpeakerBlockEntity) tile;
                // The emitter is detached before the speaker's registry entry is dropped under its
                // state key.
                speaker.detachEmitterForPowerOff();
                ServerSpeakerRegistry.unregisterSpeaker(world, pos, speaker.getStateKey());
            } else if (tile instanceof ProxySpeakerBlockEntity) {
                ProxySpeakerBlockEntity proxy = (ProxySpeakerBlockEntity) tile;
                // Proxies stop their audio and are unregistered by their speaker id rather than by
                // a state key.
                proxy.stopAudio();
                ServerSpeakerRegistry.unregisterProxySpeaker(world, pos, proxy.getSpeakerId());
            }
        }
        super.func_180663_b(world, pos, state);
    }

    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor,
                              BlockPos fromPos) {
        TileEntity tile = world.func_175625_s(pos);
        // Every neighbour change on the server passes the position's current redstone input to the
        // controller, even when that input has not changed.
        if (!world.field_72995_K && tile instanceof RedstoneControllerBlockEntity) {
            RedstoneControllerBlockEntity controller = (RedstoneControllerBlockEntity) tile;
            controller.observeSignal(world.func_175687_A(pos));
        }
    }
}
