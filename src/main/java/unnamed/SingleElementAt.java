package unnamed;

import java.util.NoSuchElementException;

/**
 * Emits the item at the zero-based index; for index 2 that is the third item.
 */
public final class SingleElementAt<T> extends Single2<T> implements ObservableProvider<T> {
    public final T defaultValue;
    public final long index;
    public final ObservableSource2<T> source;

    public SingleElementAt(ObservableSource2<T> observableSource, long j, T t) {
        this.source = observableSource;
        this.index = j;
        this.defaultValue = t;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> singleObserver) {
        this.source.subscribe(new ElementAtObserver<>(singleObserver, this.index, this.defaultValue));
    }

    @Override
    public Observable3<T> provide() {
        return RxPlugins.onAssembly(new ObservableElementAt(this.source, this.index, this.defaultValue, true));
    }

    public static final class ElementAtObserver<T> implements Observer2<T>, Disposable {
        public final T defaultValue;
        public final SingleObserver2<? super T> downstream;
        public final long index;
        /**
         * Counts the items seen so far. It is compared with index before being incremented.
         */
        public long count;
        public boolean done;
        public Disposable upstream;

        public ElementAtObserver(SingleObserver2<? super T> singleObserver, long j, T t) {
            this.downstream = singleObserver;
            this.index = j;
            this.defaultValue = t;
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
                // The source ended before reaching the index. This emits the default, or
                // NoSuchElementException when the default is null.
                T t = this.defaultValue;
                if (t != null) {
                    this.downstream.onSuccess(t);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onError(Throwable th) {
            if (this.done) {
                RxPlugins.onError(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                long j = this.count;
                if (j == this.index) {
                    // Setting done and disposing stops further items and keeps onComplete from
                    // emitting a second result.
                    this.done = true;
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
