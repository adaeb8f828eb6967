/*
 * Passes the initializer through CharCompare.checkParameter, then wraps it in a SynchronizedLazy
 * returned as a kotlin Lazy.
 */
package unnamed;

import kotlin.Lazy;

public class LazyKt {

    public static final <T> Lazy<T> lazy(ResultSupplier<? extends T> initializer) {
        CharCompare.checkParameter(initializer, "initializer");
        return new SynchronizedLazy<>(initializer, null, 2, null);
    }
}
