/*
 * Thread-safe lazy value using double-checked locking on a volatile field. getValue returns the
 * stored value without locking once it is set. Otherwise it locks, checks again, runs the
 * initializer once, stores the result and drops the initializer. Serializing the object computes
 * the value and writes an ImmediateLazy in its place.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * Computes the value once, on the first getValue. UNINITIALIZED marks "not yet computed", so a null result
 * is cached too.
 */
public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public static final Object UNINITIALIZED = new Object();
    public ResultSupplier<? extends T> initializer;
    public volatile Object _value;
    public final Object lock;

    public SynchronizedLazy(ResultSupplier<? extends T> initializer2, Object lock2) {
        CharCompare.checkParameterNotNull(initializer2, "initializer");
        this.initializer = initializer2;
        this._value = UNINITIALIZED;
        // Without a caller-supplied lock, the instance itself is the monitor.
        this.lock = lock2 == null ? this : lock2;
    }

    public SynchronizedLazy(ResultSupplier initializer2, Object lock2, int mask, Object marker) {
        // When mask & 2 is set, lock2 is ignored and the instance locks itself.
        this(initializer2, (mask & 2) != 0 ? null : lock2);
    }

    /**
     * Serialization forces the value to be computed and writes only the result, not the
     * initializer.
     */
    private final Object writeReplace() {
        return new ImmediateLazy<>(getValue());
    }

    @Override
    public T getValue() {
        T t;
        T t2 = (T) this._value;
        // Fast path: once _value is set, no lock is taken.
        if (t2 != UNINITIALIZED) {
            return t2;
        }
        synchronized (this.lock) {
            t = (T) this._value;
            // Re-checked under the lock so a thread that waited on the lock reuses the value
            // another thread already computed.
            if (t == UNINITIALIZED) {
                ResultSupplier<? extends T> initializer2 = this.initializer;
                java.util.Objects.requireNonNull(initializer2);
                t = (T) initializer2.invoke();
                this._value = t;
                // Releasing the initializer lets whatever it captured be collected; it is only
                // read while _value is still unset.
                this.initializer = null;
            }
        }
        return t;
    }

    public boolean isInitialized() {
        return this._value != UNINITIALIZED;
    }

    @Override
    public String toString() {
        // Does not trigger computation; an unset value prints a fixed message.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
