package unnamed;

/**
 * Emits the single value from the supplier and then completes. A null value is turned into an
 * error.
 */
public final class DeferredSource<T> extends Observable3<T> implements ThrowingSupplier<T> {
    public final ThrowingSupplier<? extends T> source;

    @Override
    public T get() throws Throwable {
        T v = this.source.get();
        ObjectHelper.requireNonNull(v, "The supplier returned a null value.");
        return v;
    }

    public DeferredSource(ThrowingSupplier<? extends T> supplier) {
        this.source = supplier;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer2) {
        DeferredObserver dst = new DeferredObserver(observer2);
        // onSubscribe runs first, so disposing inside it skips calling the supplier.
        observer2.onSubscribe(dst);
        if (dst.isDisposed()) {
            return;
        }

        Object v;
        try {
            v = this.source.get();
            ObjectHelper.requireNonNull(v, "Supplier returned a null value.");
        } catch (Throwable ex) {
            Exceptions.handleFatal(ex);
            // Once disposed, the observer gets nothing; the error goes to the global handler
            // instead.
            if (dst.isDisposed()) {
                RxPlugins.reportError(ex);
            } else {
                observer2.onError(ex);
            }
            return;
        }

        dst.complete(v);
    }
}
