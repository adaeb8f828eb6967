/*
 * Emits the item at a zero-based index of an ObservableSource as a Single. ElementAtObserver
 * counts arriving items, succeeds with the matching one and disposes the upstream. If the source
 * completes first, the default is emitted, or NoSuchElementException when the default is null.
 * provide wraps the same source, index and default in an ObservableElementAt through
 * RxJavaPlugins.onAssembly.
 */
package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SingleElementAt<T> extends Single<T> implements ObservableProvider<T> {
    public final T defaultValue;
    /**
     * Zero-based: index 0 selects the first item.
     */
    public final long index;
    public final ObservableSource<T> source;

    public SingleElementAt(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new ElementAtObserver<>(singleObserver, this.index, this.defaultValue));
    }

    @Override
    public Observable<T> provide() {
        return RxJavaPlugins.onAssembly(new ObservableElementAt(this.source, this.index, this.defaultValue, true));
    }

    public static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        public final T defaultValue;
        public final SingleObserver<? super T> downstream;
        public final long index;
        /**
         * Number of non-matching items seen so far, compared with index before each increment.
         */
        public long count;
        public boolean done;
        public Disposable upstream;

        public ElementAtObserver(SingleObserver<? super T> downstream, long index, T defaultValue) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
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
            if (!this.done) {
                this.done = true;
                T t = this.defaultValue;
                // With a null default, a source with too few items fails instead of succeeding.
                if (t != null) {
                    this.downstream.onSuccess(t);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.done) {
                // The single has already terminated, so a late error goes to the global handler.
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                long j = this.count;
                // With index 2, items a, b, c leave count at 0, then 1, then match at c, which is
                // emitted; a source of only a and b completes and falls to the default.
                if (j == this.index) {
                    this.done = true;
                    // Disposes before emitting so the source stops producing; any item that still
                    // arrives is ignored because done is set.
                    this.upstream.dispose();
                    this.downstream.onSuccess(t);
                    return;
                }
                this.count = j + 1;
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
}
