package com.quavazo.simplyspeakers.audio;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Lets an OpenAL call run only while the context of its epoch is the live one. */
public final class AudioContextGate {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private volatile long epoch;
    private volatile boolean available = true;

    public boolean isAvailable() { return available; }

    public long epoch() { return epoch; }

    /** Waits for calls already running; none starts again until resume(). Never call it from inside call(). */
    public void suspend() { open(false); }

    /** Opens the gate on a new epoch, so every call made for an older context is refused. */
    public long resume() { return open(true); }

    private long open(boolean open) {
        lock.writeLock().lock();
        try {
            available = open;
            return open ? ++epoch : epoch;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public <T> T call(long expectedEpoch, Callable<T> action) throws Exception {
        lock.readLock().lock();
        try {
            if (!available || expectedEpoch != epoch) throw new StaleContextException();
            return action.call();
        } finally {
            lock.readLock().unlock();
        }
    }

    public static final class StaleContextException extends IllegalStateException {}
}
