/*
 * Folds every item of an ObservableSource into one value, starting from a seed, and emits that
 * value as a Single when the source completes. subscribeActual wraps the downstream SingleObserver
 * in ReduceWithSeedObserver, which holds the running value. A null running value marks that
 * observer as terminated, so onNext, onComplete and onError act only while it is non-null.
 */
package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ReduceWithSeedObservable<T, R> extends Single<R> {

    public final ObservableSource<T> source;

    public final R seed;

    public final ThrowingBiFunction<R, ? super T, R> reducer;

    public ReduceWithSeedObservable(ObservableSource<T> source, R seed, ThrowingBiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        source.subscribe(new ReduceWithSeedObserver<>(observer, reducer, seed));
    }

    public static final class ReduceWithSeedObserver<T, R> implements Observer<T>, Disposable {
        public final SingleObserver<? super R> downstream;

        public final ThrowingBiFunction<R, ? super T, R> reducer;

        /**
         * Starts as the seed and is replaced by each reducer result. It is cleared on completion
         * or error, so a null seed means nothing is ever delivered downstream.
         */
        public R accumulated;

        public Disposable upstream;

        public ReduceWithSeedObserver(SingleObserver<? super R> actual, ThrowingBiFunction<R, ? super T, R> reducer, R seed) {
            this.downstream = actual;
            this.accumulated = seed;
            this.reducer = reducer;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            R a = accumulated;
            if (a != null) {
                accumulated = null;
                downstream.onSuccess(a);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error after termination is not delivered downstream again but is routed to
            // RxJavaPlugins.
            if (accumulated != null) {
                accumulated = null;
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            R a = accumulated;
            if (a != null) {
                try {
                    // Example with seed 0 and a summing reducer: items 1, 2 and 3 leave 6, which
                    // onComplete emits. A null reducer result becomes a NullPointerException that
                    // is handled below.
                    accumulated = Objects.requireNonNull(reducer.apply(a, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Upstream is disposed before onError clears the value, so the source stops
                    // and any late onNext is ignored.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second Disposable is rejected, which keeps the first upstream and calls
            // onSubscribe downstream only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}
