// Stand-in for Forge 1.12.2's ForgeRegistries.
package net.minecraftforge.fml.common.registry;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.*;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();

    private static final class Registry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        public synchronized void register(V value) {
            ResourceLocation name = value.getRegistryName();
            if (name == null) throw new NullPointerException("Can't use a null-name for the registry, object " + value);
            V old = entries.get(name);
            if (old != null && old != value) throw new IllegalArgumentException("The name " + name + " has been registered twice, for " + old + " and " + value);
            entries.put(name, value);
        }

        public synchronized V getValue(ResourceLocation key) { return entries.get(key); }

        public synchronized Collection<V> getValuesCollection() { return new ArrayList<>(entries.values()); }
    }
}
