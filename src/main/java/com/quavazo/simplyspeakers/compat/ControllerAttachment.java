package com.quavazo.simplyspeakers.compat;

import java.util.function.BooleanSupplier;

/** Decides whether a controller is still attached, loaded and registered at its position. */
public final class ControllerAttachment {
    private ControllerAttachment() {}

    public static boolean current(
            boolean removed,
            boolean hasLevel,
            BooleanSupplier isLoaded,
            BooleanSupplier registersThisController) {
        // Short-circuits. The suppliers run only when the controller is not removed and has a
        // level, and the registration check runs only once the position is loaded.
        return !removed && hasLevel && isLoaded.getAsBoolean() && registersThisController.getAsBoolean();
    }
}
