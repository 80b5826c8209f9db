package com.quavazo.simplyspeakers.compat;

/** Holds a fixed registry value. */
public final class RegistryValue<T> {
    /**
     * Fixed at construction; get always returns the same value.
     */
    private final T value;
    public RegistryValue(T value) { this.value = value; }
    public T get() { return value; }
}
