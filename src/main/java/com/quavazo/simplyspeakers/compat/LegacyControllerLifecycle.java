/*
 * Passes a tile entity's func_145837_r flag, the presence of func_145831_w, and two lazy checks
 * into ControllerAttachment.current.
 */
package com.quavazo.simplyspeakers.compat;

import java.util.function.BooleanSupplier;

import net.minecraft.tileentity.TileEntity;

/** Small 1.16.5 adapter around {@link ControllerAttachment}. */
public final class LegacyControllerLifecycle {
    private LegacyControllerLifecycle() {}

    public static boolean isCurrent(TileEntity tile) {
        // The && chain in ControllerAttachment calls these suppliers only after func_145831_w()
        // proved non-null, so they never dereference null.
        return current(
            tile.func_145837_r(),
            tile.func_145831_w() != null,
            () -> tile.func_145831_w().func_175667_e(tile.func_174877_v()),
            () -> tile.func_145831_w().func_175625_s(tile.func_174877_v()) == tile);
    }

    static boolean current(boolean removed, boolean attached, BooleanSupplier loaded, BooleanSupplier identity) {
        return ControllerAttachment.current(removed, attached, loaded, identity);
    }
}
