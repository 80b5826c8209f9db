/*
 * Wraps a tile entity class. get returns the same instance, so the object can stand where a
 * registry value is read through get.
 */
package com.quavazo.simplyspeakers.compat;

import net.minecraft.tileentity.TileEntity;

public final class LegacyTileType<T extends TileEntity> {
    public final Class<T> type;

    public LegacyTileType(Class<T> type) { this.type = type; }
    public LegacyTileType<T> get() { return this; }
}
