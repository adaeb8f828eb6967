/*
 * Observable that calls its supplier on each subscription and, through DeferredScalarDisposable,
 * emits the one value and completes. A null value becomes a NullPointerException delivered by
 * onError. As a Supplier, get() gives the value directly with the same null check.
 */
package unnamed;

import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;

public final class DeferredSource<T> extends Observable<T> implements Supplier<T> {
    public final Supplier<? extends T> source;

    @Override
    public T get() throws Throwable {
        T v = this.source.get();
        Objects.requireNonNull(v, "The supplier returned a null value.");
        return v;
    }

    public DeferredSource(Supplier<? extends T> supplier) {
        this.source = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DeferredScalarDisposable dst = new DeferredScalarDisposable(observer);
        observer.onSubscribe(dst);
        // Disposed during onSubscribe, so the supplier is never called.
        if (dst.isDisposed()) {
            return;
        }

        Object v;
        try {
            v = this.source.get();
            Objects.requireNonNull(v, "Supplier returned a null value.");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A disposed observer takes no events, so the error goes to RxJavaPlugins.onError.
            if (dst.isDisposed()) {
                RxJavaPlugins.onError(ex);
            } else {
                observer.onError(ex);
            }
            return;
        }

        dst.complete(v);
    }
}
