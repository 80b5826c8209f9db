// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.registry.ForgeRegistries (only what the mod calls).
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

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
