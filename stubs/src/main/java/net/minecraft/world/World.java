// Stand-in for Minecraft 1.12.2's World.
package net.minecraft.world;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.block.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;

// A world of block states and tile entities, all loaded, between y 0 and 255.
public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
    public final List<TileEntity> field_147482_g = new CopyOnWriteArrayList<>();
    private final Map<BlockPos, IBlockState> states = new ConcurrentHashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new ConcurrentHashMap<>();
    private final List<IWorldEventListener> listeners = new CopyOnWriteArrayList<>();
    private long totalTime;

    protected World(int dimension, boolean isRemote) {
        field_73011_w = new WorldProvider(dimension);
        field_72995_K = isRemote;
    }

    public boolean func_175667_e(BlockPos pos) { return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256; }

    public IBlockState func_180495_p(BlockPos pos) { return states.getOrDefault(pos, Blocks.field_150350_a.func_176223_P()); }

    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }

    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }

    // Flags: 1 notifies the neighbours (server only), 2 the listeners.
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        IBlockState old = func_180495_p(pos);
        if (!func_175667_e(pos) || old == state) return false;
        Block oldBlock = old.func_177230_c(), block = state.func_177230_c();
        if (block == Blocks.field_150350_a) states.remove(pos); else states.put(pos, state);
        if (oldBlock != block && !field_72995_K) oldBlock.func_180663_b(this, pos, old);
        TileEntity tile = tiles.get(pos);
        if (tile != null && oldBlock != block) func_175713_t(pos);
        if (block instanceof ITileEntityProvider && tiles.get(pos) == null) {
            tile = ((ITileEntityProvider) block).func_149915_a(this, block.func_176201_c(state));
            if (tile != null) func_175690_a(pos, tile);
        }
        if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
        if (!field_72995_K && (flags & 1) != 0)
            for (EnumFacing f : EnumFacing.values()) {
                BlockPos n = pos.func_177972_a(f);
                IBlockState s = func_180495_p(n);
                s.func_177230_c().func_189540_a(s, this, n, block, pos);
            }
        return true;
    }

    /**
     * Any height is accepted here, while Minecraft ignores a tile entity set outside the build
     * height.
     */
    public void func_175690_a(BlockPos pos, TileEntity tile) {
        func_175713_t(pos);
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        tile.func_145829_t();
        tiles.put(pos, tile);
        field_147482_g.add(tile);
        tile.onLoad();
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity tile = tiles.remove(pos);
        if (tile != null) {
            tile.func_145843_s();
            field_147482_g.remove(tile);
        }
    }

    public void func_72954_a(IWorldEventListener listener) { listeners.add(listener); }

    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        for (IWorldEventListener l : listeners) l.func_184376_a(this, pos, oldState, newState, flags);
    }

    // Only weak power is modelled: the strongest any of the six neighbours gives towards this position.
    public int func_175687_A(BlockPos pos) {
        int power = 0;
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos n = pos.func_177972_a(f);
            IBlockState state = func_180495_p(n);
            power = Math.max(power, state.func_177230_c().func_180656_a(state, this, n, f));
        }
        return power;
    }

    public long func_82737_E() { return totalTime; }

    public void func_82142_c(long time) { totalTime = time; }

    /**
     * This stub always gives the same spawn point, while Minecraft reads the spawn from the
     * world's saved info.
     */
    public BlockPos func_175694_M() { return new BlockPos(0, 64, 0); }

    /**
     * Here this method advances the total time and ticks only tile entities; in Minecraft it also
     * updates entities, and the server's world tick advances the time.
     */
    public void func_72939_s() {
        totalTime++;
        for (TileEntity tile : field_147482_g)
            if (tile instanceof ITickable && !tile.func_145837_r()) ((ITickable) tile).func_73660_a();
    }
}
