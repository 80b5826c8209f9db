// Stand-in for the openui UI library's Signal.
package com.quavazo.openui.state;

import java.util.*;
import java.util.function.Consumer;

public final class Signal<T> {
    private final List<Consumer<? super T>> listeners = new ArrayList<Consumer<? super T>>();
    private T value;

    public Signal(T initial) { value = initial; }

    public T get() { return value; }

    // Listeners run only when the value changes.
    public void set(T next) {
        if (value == null ? next == null : value.equals(next)) return;
        value = next;
        for (Consumer<? super T> listener : new ArrayList<Consumer<? super T>>(listeners)) listener.accept(next);
    }

    // Returns the unsubscribe action.
    public Runnable subscribe(Consumer<? super T> listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }
}
