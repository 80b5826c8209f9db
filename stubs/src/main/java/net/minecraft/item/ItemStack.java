// Stand-in for Minecraft 1.12.2's ItemStack.
package net.minecraft.item;

public final class ItemStack {
    public ItemStack(Item item) {}
}
