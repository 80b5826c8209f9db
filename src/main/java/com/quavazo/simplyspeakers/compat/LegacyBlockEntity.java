/*
 * Base tile entity that takes its position and an initial block state at construction and keeps
 * that state in cachedState. func_195044_w returns the inherited value only when field_145850_b is
 * set and usesWorldBlockState allows it; otherwise it returns the cached one. Loading and saving
 * are routed through load and saveAdditional for subclasses to override. Client updates are
 * applied only after checks on side, type id and position.
 */
package com.quavazo.simplyspeakers.compat;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * Compatibility base for the 1.16.5 tile-entity lifecycle.
 *
 * <p>The type is supplied at construction, the block state is taken from the owning world once
 * attached, and block data is deserialized through an explicit {@link BlockState}.
 */
public abstract class LegacyBlockEntity extends TileEntity implements ITickableTileEntity {
    private BlockState cachedState;

    protected LegacyBlockEntity(TileEntityType<?> type, BlockPos pos, BlockState state) {
        super(type);
        // super receives only the type, so the position field is assigned here.
        this.field_174879_c = pos;
        this.cachedState = state;
    }

    protected boolean usesWorldBlockState() {
        return true;
    }

    @Override
    public BlockState func_195044_w() {
        return field_145850_b != null && usesWorldBlockState() ? super.func_195044_w() : cachedState;
    }

    public void setBlockState(BlockState state) {
        cachedState = state;
    }

    public void setLevel(World level) {
        func_226984_a_(level, field_174879_c);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        // Cache first: load hands cachedState to the inherited method, so this state is the one it
        // receives.
        cachedState = state;
        load(tag);
    }

    public void load(CompoundNBT tag) {
        super.func_230337_a_(cachedState, tag);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        saveAdditional(tag);
        return tag;
    }

    protected void saveAdditional(CompoundNBT tag) {
        super.func_189515_b(tag);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        return func_189515_b(new CompoundNBT());
    }

    public final void applyClientUpdate(CompoundNBT tag) {
        // Only runs when field_145850_b is set with field_72995_K true and a tag is present.
        if (field_145850_b == null || !field_145850_b.field_72995_K || tag == null) return;
        ResourceLocation blockEntityId = Registry.field_212626_o.func_177774_c(func_200662_C());
        if (blockEntityId == null || !blockEntityId.toString().equals(tag.func_74779_i("id"))) return;
        // A mismatch on any of x, y or z drops the update.
        if (tag.func_74762_e("x") == field_174879_c.func_177958_n()
                && tag.func_74762_e("y") == field_174879_c.func_177956_o()
                && tag.func_74762_e("z") == field_174879_c.func_177952_p()) {
            func_230337_a_(func_195044_w(), tag);
        }
    }

    @Override
    public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) {
        // Only packets whose func_148853_f() is 0 and whose position equals this one are applied.
        if (packet.func_148853_f() == 0 && func_174877_v().equals(packet.func_179823_a())) {
            applyClientUpdate(packet.func_148857_g());
        }
    }
}
