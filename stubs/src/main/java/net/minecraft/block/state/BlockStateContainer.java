// Stand-in for Minecraft 1.12.2's BlockStateContainer.
package net.minecraft.block.state;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

// States are made on first use rather than enumerated up front, and kept unique so they compare with ==.
public class BlockStateContainer {
    private final Block block;
    private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new ConcurrentHashMap<>();
    private final StateImplementation base;

    /**
     * Names and value counts go unchecked here; Minecraft throws on names outside [a-z0-9_] or on
     * properties with fewer than two values.
     */
    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (IProperty<?> p : properties) values.put(p, p.func_177700_c().iterator().next());
        base = state(values);
    }

    public IBlockState func_177621_b() { return base; }

    private StateImplementation state(Map<IProperty<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new StateImplementation(this, v));
    }

    public static class StateImplementation implements IBlockState {
        private final BlockStateContainer container;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(BlockStateContainer container, Map<IProperty<?>, Comparable<?>> values) {
            this.container = container;
            this.values = values;
        }

        public Block func_177230_c() { return container.block; }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property);
            return (T) values.get(property);
        }

        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.func_177700_c().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
            Map<IProperty<?>, Comparable<?>> next = new LinkedHashMap<>(values);
            next.put(property, value);
            return container.state(next);
        }

        /**
         * Writes name{property=value}, even name{} with no properties; Minecraft writes
         * name[property=value], and the bare name when there are none.
         */
        @Override public String toString() { return container.block.getRegistryName() + "" + values; }
    }
}
