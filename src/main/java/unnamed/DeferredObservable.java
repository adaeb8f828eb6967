/*
 * Observable that calls the supplier at each subscription to obtain a fresh source and subscribes
 * the observer to it. A throwing supplier, or a null result, reaches the observer as onError
 * instead of escaping subscribe.
 */
package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Supplier;

public final class DeferredObservable<T> extends Observable<T> {

    public final Supplier<? extends ObservableSource<? extends T>> supplier;

    public DeferredObservable(Supplier<? extends ObservableSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> next;
        try {
            next =  Objects.requireNonNull(supplier.get(),
                    "The supplier returned a null ObservableSource");
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown here rather than delivered to
            // the observer.
            Exceptions.throwIfFatal(e);
            // Calls onSubscribe with an empty disposable before onError, so the observer still
            // gets its callbacks in the required order.
            EmptyDisposable.error(e, observer);
            return;
        }
        next.subscribe(observer);
    }
}
