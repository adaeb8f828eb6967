package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableHolder extends AtomicReference<Cancelable> implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    public CancellableHolder(Cancelable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // The cheap read skips the swap once disposed. Only one racing caller gets a non-null
        // value from getAndSet(null), so cancel() runs at most once.
        if (get() != null) {
            Cancelable cancellable = getAndSet(null);
            if (cancellable != null) {
                try {
                    cancellable.cancel();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
