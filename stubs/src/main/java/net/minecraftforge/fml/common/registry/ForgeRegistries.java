// Stand-in for Forge 1.12.2's ForgeRegistries.
package net.minecraftforge.fml.common.registry;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.*;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();

    private static final class Registry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new ConcurrentHashMap<>();

        public void register(V value) {
            V old = entries.putIfAbsent(value.getRegistryName(), value);
            if (old != null && old != value) throw new IllegalArgumentException("The name " + value.getRegistryName() + " has been registered twice");
        }

        /**
         * An unknown name gives null here; Forge's block and item registries give air instead.
         */
        public V getValue(ResourceLocation key) { return entries.get(key); }
    }
}
