/*
 * Wraps a Runnable as an Observable that runs it once per subscription, then completes without
 * emitting items or signals the Runnable's exception through onError. As a Supplier, get runs the
 * same Runnable and returns null.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class RunnableMaybe<T> extends Observable<T> implements Supplier<T> {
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
    public void subscribeActual(Observer<? super T> observer) {
        // A fresh disposable lets the observer cancel during onSubscribe, in which case the
        // runnable is skipped. onComplete is also skipped if disposal happens while the runnable
        // runs.
        Disposable deferredScalarDisposable = Disposable.empty();
        observer.onSubscribe(deferredScalarDisposable);
        if (!deferredScalarDisposable.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown instead of delivered.
                Exceptions.throwIfFatal(e);
                // After disposal the error goes to RxJavaPlugins instead of the observer.
                if (deferredScalarDisposable.isDisposed()) {
                    RxJavaPlugins.onError(e);
                    return;
                } else {
                    observer.onError(e);
                    return;
                }
            }
            if (!deferredScalarDisposable.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
