package unnamed;

import java.util.Objects;

/**
 * Calls the supplier anew for every subscriber.
 */
public final class DeferredObservable<T> extends Observable3<T> {

    public final ThrowingSupplier<? extends ObservableSource2<? extends T>> supplier;

    public DeferredObservable(ThrowingSupplier<? extends ObservableSource2<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        ObservableSource2<? extends T> next;
        try {
            next =  Objects.requireNonNull(supplier.get(),
                    "The supplier returned a null ObservableSource");
        } catch (Throwable e) {
            // Fatal errors are rethrown; other failures, including a null source, go to the
            // observer as an error.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        next.subscribe(observer);
    }
}
