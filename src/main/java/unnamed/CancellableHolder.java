/*
 * Wraps a Cancellable as a Disposable. Disposing atomically swaps the reference to null, so the
 * cancel action runs at most once even when dispose is called concurrently. A null reference
 * doubles as the disposed state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Cancellable;

public final class CancellableHolder extends AtomicReference<Cancellable> implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    public CancellableHolder(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // This cheap read skips the atomic swap once the holder is already disposed.
        if (get() != null) {
            Cancellable cancellable = getAndSet(null);
            if (cancellable != null) {
                try {
                    cancellable.cancel();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; any other error goes to RxJava's global error
                    // handler instead of the caller.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
