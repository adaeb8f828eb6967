package unnamed;

import java.util.Objects;

/**
 * Folds every item into the seed and emits the final value once as a single success on completion.
 * An empty source emits the seed itself.
 */
public final class ReduceWithSeedObservable<T, R> extends Single2<R> {

    public final ObservableSource2<T> source;

    public final R seed;

    public final ThrowingBiFunction<R, ? super T, R> reducer;

    public ReduceWithSeedObservable(ObservableSource2<T> source, R seed, ThrowingBiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super R> observer) {
        source.subscribe(new ReduceWithSeedObserver<>(observer, reducer, seed));
    }

    public static final class ReduceWithSeedObserver<T, R> implements Observer2<T>, Disposable {
        public final SingleObserver2<? super R> downstream;

        public final ThrowingBiFunction<R, ? super T, R> reducer;

        /**
         * Null marks the terminated state, so a null seed makes the observer ignore items and emit
         * nothing on completion.
         */
        public R accumulated;

        public Disposable upstream;

        public ReduceWithSeedObserver(SingleObserver2<? super R> actual, ThrowingBiFunction<R, ? super T, R> reducer, R seed) {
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
            // Clearing before emitting makes a second onComplete, or a completion after an error,
            // a no-op.
            if (a != null) {
                accumulated = null;
                downstream.onSuccess(a);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error after termination is not delivered downstream again but is routed to
            // RxPlugins.
            if (accumulated != null) {
                accumulated = null;
                downstream.onError(e);
            } else {
                RxPlugins.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            R a = accumulated;
            if (a != null) {
                try {
                    // A reducer that returns null fails the fold with a NullPointerException,
                    // which goes through the error path below.
                    accumulated = Objects.requireNonNull(reducer.apply(a, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The upstream is disposed before onError, so no further items reach the
                    // cleared accumulator.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second subscription is rejected by validate and does not replace the first
            // upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}
