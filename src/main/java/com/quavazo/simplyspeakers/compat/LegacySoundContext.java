package com.quavazo.simplyspeakers.compat;

import com.quavazo.simplyspeakers.audio.AudioContextGate;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC10;

/** Forge 1.12-specific OpenAL boundary for the shared context-generation gate. */
public final class LegacySoundContext {
    private LegacySoundContext() {}

    /** Returns a gate that starts out suspended. */
    public static AudioContextGate newSuspendedGate() {
        AudioContextGate gate = new AudioContextGate();
        // Suspended before it is returned, so no caller ever sees it running.
        gate.suspend();
        return gate;
    }

    /** Runs exactly the action matching the calling thread's current OpenAL context. */
    public static void ready(boolean shouldExist, Runnable proceed, Runnable suspend) {
        // Binds the real OpenAL queries; the overload below accepts substitutes.
        ready(shouldExist, AL::isCreated, AL::getContext, ALC10::alcGetCurrentContext, proceed, suspend);
    }

    static void ready(boolean shouldExist, BooleanSupplier created, Supplier<?> contextOwner,
                      Supplier<?> currentContext, Runnable proceed, Runnable suspend) {
        if (available(shouldExist, created, contextOwner, currentContext)) proceed.run();
        else suspend.run();
    }

    /**
     * Verifies that the calling thread owns the OpenAL context AL operations would target. Runtime and
     * linkage failures while querying OpenAL are treated as an unavailable context.
     */
    static boolean available(boolean shouldExist, BooleanSupplier created, Supplier<?> contextOwner,
                             Supplier<?> currentContext) {
        try {
            // shouldExist short-circuits, so OpenAL is not queried when no context is expected.
            if (!shouldExist || !created.getAsBoolean()) return false;
            Object expected = contextOwner.get();
            // Identity check: the thread's current context must be the very object AL reports. A
            // null owner never counts as available.
            return expected != null && expected == currentContext.get();
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}
