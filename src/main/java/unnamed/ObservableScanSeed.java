package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Reduces the upstream items into a single value, starting from a seed value obtained
 * from a supplier for each subscriber.
 *
 * @param <T> the source value type
 * @param <R> the aggregated result type
 */
public final class ObservableScanSeed<T, R> extends Single<R> {
    public final ObservableSource<T> source;
    public final Supplier<R> seedSupplier;
    public final ThrowingBiFunction<R, ? super T, R> reducer;

    public ObservableScanSeed(ObservableSource<T> source, Supplier<R> seedSupplier, ThrowingBiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> s) {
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
