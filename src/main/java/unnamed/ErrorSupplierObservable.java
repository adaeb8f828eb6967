/*
 * A Single that never emits a value: on each subscription it calls the supplier once and delivers
 * the resulting Throwable to that subscriber's onError.
 */
package unnamed;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * 这个操作符传达一个错误到观察者, 由指定的函数代表每一观察者.
 *
 * @param <T> the value type of the error source
 */
public final class ErrorSupplierObservable<T> extends Single<T> {
    public final Supplier<? extends Throwable> errorSupplier;

    public ErrorSupplierObservable(Supplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Throwable error;
        try {
            Throwable supplied = this.errorSupplier.get();
            // A null from the supplier becomes a NullPointerException, which the catch below
            // delivers as the error.
            Objects.requireNonNull(supplied, "Supplier returned a null Throwable.");
            error = supplied;
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown here instead of being sent to
            // the observer.
            Exceptions.throwIfFatal(e);
            error = e;
        }
        // EmptyDisposable.error calls onSubscribe with an empty disposable before onError, which
        // is the order the Single protocol requires.
        EmptyDisposable.error(error, observer);
    }
}
