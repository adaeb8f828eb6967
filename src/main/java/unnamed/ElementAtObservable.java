package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Emits only the element at the given 0-based index position,
 * or completes if the source completes before reaching that index.
 *
 * @param <T> the value type
 */
public final class ElementAtObservable<T> extends Maybe<T> implements ObservableProvider<T> {

    /** The source. */
    public final ObservableSource<T> source;
    /** The 0-based index. */
    public final long index;

    /**
     * Construct a ElementAtObservable instance wrapping a source ObservableSource and the target index.
     * @param source the source ObservableSource
     * @param index the target index
     */
    public ElementAtObservable(ObservableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Observable<T> provide() {
        // Gives the same source and index in observable form.
        return RxJavaPlugins.onAssembly(new ObservableElementAt<T>(source, index, null, false));
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // Each subscription gets its own observer, so each one counts from zero.
        source.subscribe(new ElementAtObserver<T>(observer, index));
    }

    /**
     * Observer that forwards the element at the target index.
     * @param <T> the value type
     */
    public static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        /** The downstream MaybeObserver. */
        public final MaybeObserver<? super T> downstream;

        /** The 0-based target index. */
        public final long targetIndex;

        /** The upstream disposable. */
        public Disposable upstream;

        /** The current element index. */
        public long count;

        /** Indicates the target index has been reached or not. */
        public boolean done;

        /**
         * Creates the observer.
         *
         * @param actual The downstream MaybeObserver
         * @param index The 0-based target index
         */
        public ElementAtObserver(MaybeObserver<? super T> actual, long index) {
            this.downstream = actual;
            this.targetIndex = index;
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
            // If the source completes before the index is reached, the Maybe completes empty.
            // Completion after a success is ignored.
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable error) {
            // An error that arrives after a terminal event goes to the global handler, not
            // downstream.
            if (done) {
                RxJavaPlugins.onError(error);
                return;
            }
            done = true;
            downstream.onError(error);
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            long c = count;
            // Example: with index 2, elements 0 and 1 are only counted and the third is emitted.
            // Upstream is disposed before onSuccess, so no further elements arrive.
            if (c == targetIndex) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(value);
                return;
            }
            count = c + 1;
        }

        @Override
        public void onSubscribe(Disposable value) {
            // validate rejects a second upstream, so only the first subscription is forwarded.
            if (DisposableHelper.validate(upstream, value)) {
                upstream = value;
                downstream.onSubscribe(this);
            }
        }
    }
}
