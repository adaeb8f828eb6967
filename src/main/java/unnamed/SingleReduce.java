/*
 * Reduces an observable source to a Maybe. Items are folded pairwise with the reducer, and when
 * the source completes the result is emitted as a success, or as plain completion if no items
 * arrived. Each subscription builds its own ReduceObserver, so the running value is kept per
 * subscriber. A reducer failure or null result disposes the upstream and goes to onError. The done
 * flag turns later items and completions into no-ops and sends late errors to RxJavaPlugins.
 */
package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public final class SingleReduce<T> extends Maybe<T> {
    public final ObservableSource<T> source;
    public final BiFunction<T, T, T> reducer;

    /**
     * Folds every item into one value with the reducer and emits it on completion, or completes empty.
     */
    public static final class ReduceObserver<T> implements Observer<T>, Disposable {
        /**
         * Set by the first terminal event, including a reducer failure routed through onError.
         */
        public boolean done;
        /**
         * The running result. Null means no item has arrived yet, so the first item is stored as
         * it is.
         */
        public T value;
        public Disposable upstream;
        public final MaybeObserver<? super T> downstream;
        public final BiFunction<T, T, T> reducer;

        public ReduceObserver(MaybeObserver<? super T> observer, BiFunction<T, T, T> reducer) {
            this.downstream = observer;
            this.reducer = reducer;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            T t = this.value;
            // Clearing value before signaling drops this observer's reference to the result.
            this.value = null;
            // Example: items 1, 2 and 3 with a summing reducer make value 1, then 3, then 6, so
            // onSuccess(6) is called. No items gives onComplete.
            if (t != null) {
                this.downstream.onSuccess(t);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.done) {
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.value = null;
            this.downstream.onError(error);
        }

        @Override
        public void onNext(T t) {
            if (this.done) {
                return;
            }
            T current = this.value;
            if (current == null) {
                this.value = t;
                return;
            }
            try {
                this.value = Objects.requireNonNull(this.reducer.apply(current, t), "The reducer returned a null value");
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other failure disposes the upstream so no more
                // items arrive, then onError marks done and reports the error once.
                Exceptions.throwIfFatal(e);
                this.upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public SingleReduce(ObservableSource<T> source, BiFunction<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new ReduceObserver<>(observer, this.reducer));
    }
}
