package unnamed;

/**
 * An observable that calls the given supplier for the Throwable to signal to each observer
 * individually.
 *
 * @param <T> the value type
 */
public final class ErrorObservable<T> extends Observable3<T> {

    public final ThrowingSupplier<? extends Throwable> errorSupplier;

    /**
     * Constructor.
     * @param errorSupplier ThrowingSupplier error Supplier
     */
    public ErrorObservable(ThrowingSupplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        Throwable throwable;
        try {
            Throwable error = errorSupplier.get();
            zv4.a(error, "Supplier returned a null Throwable.");
            throwable = error;
        } catch (Throwable throwable1) {
            jl4.b(throwable1);
            throwable = throwable1;
        }
        jm4.error(throwable, observer);
    }
}
