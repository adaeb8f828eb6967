/*
 * Wraps a Future as a single-value Observable. Each subscription blocks the subscribing thread on
 * the future, waiting at most timeout when a unit is given and otherwise without a limit. It then
 * emits the value and completes, or reports the failure.
 */
package unnamed;

import java.util.Objects;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.core.Observer;

public final class FutureObservable<T> extends Observable<T> {

    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit unit;

    public FutureObservable(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DeferredScalarDisposable<T> d = new DeferredScalarDisposable<T>(observer);
        // onSubscribe comes first so the observer can dispose before the blocking get; if it does,
        // the future is never read.
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            T v;
            try {
                if (unit != null) {
                    v = future.get(timeout, unit);
                } else {
                    v = future.get();
                }

                // A null result becomes a NullPointerException sent to onError, because RxJava
                // does not allow null items.
                Objects.requireNonNull(v, "Future returned a null value.");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error reaches onError only if the
                // subscription is still live.
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                }
                return;
            }
            d.complete(v);
        }
    }
}
