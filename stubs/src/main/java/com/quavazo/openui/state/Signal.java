// Stand-in for the openui UI library's Signal.
package com.quavazo.openui.state;

import java.util.*;
import java.util.function.Consumer;

public final class Signal<T> {
    private final List<Consumer<? super T>> listeners = new ArrayList<>();
    private T value;

    public Signal(T initial) { value = initial; }
    public T get() { return value; }
    public void subscribe(Consumer<? super T> listener) { listeners.add(listener); }

    // Listeners run only when the value changes.
    public void set(T next) {
        if (Objects.equals(value, next)) return;
        value = next;
        for (Consumer<? super T> listener : listeners) listener.accept(next);
    }
}
