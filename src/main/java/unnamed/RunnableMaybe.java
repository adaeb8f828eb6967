package unnamed;

/**
 * Runs the runnable and then completes without a value; get() runs it too and always returns null.
 */
public final class RunnableMaybe<T> extends Observable3<T> implements ThrowingSupplier<T> {
    public final Runnable runnable;

    public RunnableMaybe(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public T get() throws Throwable {
        this.runnable.run();
        return null;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        ResourceDisposable deferredScalarDisposable = new ResourceDisposable<>();
        observer.onSubscribe(deferredScalarDisposable);
        // The runnable is skipped if the observer disposed during onSubscribe.
        if (!deferredScalarDisposable.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                jl4.b(th);
                // After disposal the error goes to RxPlugins instead of the observer.
                if (deferredScalarDisposable.isDisposed()) {
                    RxPlugins.onError(th);
                    return;
                } else {
                    observer.onError(th);
                    return;
                }
            }
            // No completion signal is sent once the observer has disposed.
            if (!deferredScalarDisposable.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
