package unnamed;

import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * An observable that calls the given supplier for the Throwable to signal to each observer
 * individually.
 *
 * @param <T> the value type
 */
public final class ErrorObservable<T> extends Observable<T> {

    public final Supplier<? extends Throwable> errorSupplier;

    /**
     * Constructor.
     * @param errorSupplier Supplier error Supplier
     */
    public ErrorObservable(Supplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        Throwable throwable;
        try {
            Throwable error = errorSupplier.get();
            Objects.requireNonNull(error, "Supplier returned a null Throwable.");
            throwable = error;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            throwable = e;
        }
        EmptyDisposable.error(throwable, observer);
    }
}
