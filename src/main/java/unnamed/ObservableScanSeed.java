package unnamed;

import java.util.Objects;

/**
 * Reduces the upstream items into a single value, starting from a seed value obtained
 * from a supplier for each subscriber.
 *
 * @param <T> the source value type
 * @param <R> the aggregated result type
 */
public final class ObservableScanSeed<T, R> extends Single2<R> {
    public final ObservableSource2<T> source;
    public final ThrowingSupplier<R> seedSupplier;
    public final ThrowingBiFunction<R, ? super T, R> reducer;

    public ObservableScanSeed(ObservableSource2<T> source, ThrowingSupplier<R> seedSupplier, ThrowingBiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super R> s) {
        R seed;

        try {
            seed = Objects.requireNonNull(seedSupplier.get(), "The seedSupplier returned a null value");
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            EmptyDisposable.error(t, s);
            return;
        }

        // A fresh seed is taken per subscriber. A null seed or a supplier exception errors the
        // observer and never subscribes to the source. throwIfFatal rethrows fatal errors instead.
        source.subscribe(new ReduceWithSeedObservable.ReduceWithSeedObserver<T, R>(s, reducer, seed));
    }

}
