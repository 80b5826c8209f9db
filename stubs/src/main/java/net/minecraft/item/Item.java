// Stand-in for Minecraft 1.12.2's Item.
package net.minecraft.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.block.Block;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    public static final Map<Block, Item> field_179220_a = new ConcurrentHashMap<>();

    public static Item func_150898_a(Block block) { return field_179220_a.get(block); }
}
