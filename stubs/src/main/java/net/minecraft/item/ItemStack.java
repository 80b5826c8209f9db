// Stand-in for Minecraft 1.12.2's ItemStack.
package net.minecraft.item;

import net.minecraft.block.Block;

public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public ItemStack(Block block) { this(Item.func_150898_a(block)); }

    public Item func_77973_b() { return item; }
}
