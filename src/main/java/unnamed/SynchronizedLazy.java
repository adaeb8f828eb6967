package unnamed;

import java.io.Serializable;

/**
 * Computes the value once, on the first getValue. wx4.a marks "not yet computed", so a null result
 * is cached too.
 */
public final class SynchronizedLazy<T> implements ox4<T>, Serializable {
    public i05<? extends T> initializer;
    public volatile Object _value;
    public final Object lock;

    public SynchronizedLazy(i05<? extends T> initializer2, Object lock2) {
        q15.d(initializer2, "initializer");
        this.initializer = initializer2;
        this._value = wx4.a;
        this.lock = lock2 == null ? this : lock2;
    }

    public SynchronizedLazy(i05 initializer2, Object lock2, int i, l15 marker) {
        // When i & 2 is set, lock2 is ignored and the instance locks itself.
        this(initializer2, (i & 2) != 0 ? null : lock2);
    }

    private final Object writeReplace() {
        return new lx4<>(getValue());
    }

    @Override
    public T getValue() {
        T t;
        T t2 = (T) this._value;
        if (t2 != wx4.a) {
            return t2;
        }
        // Checked again under the lock so racing callers run the initializer once.
        synchronized (this.lock) {
            t = (T) this._value;
            if (t == wx4.a) {
                i05<? extends T> initializer2 = this.initializer;
                q15.a(initializer2);
                t = (T) initializer2.invoke();
                this._value = t;
                this.initializer = null;
            }
        }
        return t;
    }

    public boolean isInitialized() {
        return this._value != wx4.a;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
