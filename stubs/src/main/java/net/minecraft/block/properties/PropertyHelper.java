// Stand-in for Minecraft 1.12.2's PropertyHelper.
package net.minecraft.block.properties;

import java.util.Collection;

/**
 * Equality is identity here; Minecraft's matches the value class and name.
 */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final Collection<T> allowed;

    protected PropertyHelper(String name, Collection<T> allowed) {
        this.name = name;
        this.allowed = allowed;
    }

    public Collection<T> func_177700_c() { return allowed; }

    @Override public String toString() { return name; }
}
