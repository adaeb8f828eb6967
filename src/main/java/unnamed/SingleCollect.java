package unnamed;

import java.util.Objects;

/**
 * Collects every upstream item into one container and emits that container when the source
 * completes.
 */
public final class SingleCollect<T, U> extends Single2<U> implements ObservableProvider<U> {
    public final ThrowingBiConsumer<? super U, ? super T> collector;
    public final ObservableSource2<T> source;
    public final ThrowingSupplier<? extends U> supplier;

    public SingleCollect(ObservableSource2<T> observableSource, ThrowingSupplier<? extends U> initialSupplier, ThrowingBiConsumer<? super U, ? super T> collector) {
        this.source = observableSource;
        this.supplier = initialSupplier;
        this.collector = collector;
    }

    /**
     * The supplier runs once per subscription, so subscribers never share a container. A null or
     * thrown result errors the observer without subscribing upstream.
     */
    @Override
    public void subscribeActual(SingleObserver2<? super U> singleObserver) {
        U initialValue;
        try {
            initialValue = Objects.requireNonNull(this.supplier.get(), "The initialSupplier returned a null value");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, singleObserver);
            return;
        }
        this.source.subscribe(new CollectObserver<>(singleObserver, initialValue, this.collector));
    }

    /**
     * Offers the same collection as an Observable, built from the same source, supplier and
     * collector.
     */
    @Override
    public Observable3<U> provide() {
        return RxPlugins.onAssembly(new ObservableCollect(this.source, this.supplier, this.collector));
    }

    public static final class CollectObserver<T, U> implements Observer2<T>, Disposable {
        public final ThrowingBiConsumer<? super U, ? super T> collector;
        /**
         * Set on the first terminal event. Later items are dropped, and late errors go to
         * RxPlugins.onError.
         */
        public boolean done;
        public final SingleObserver2<? super U> downstream;
        public final U value;
        public Disposable upstream;

        public CollectObserver(SingleObserver2<? super U> singleObserver, U u, ThrowingBiConsumer<? super U, ? super T> throwingBiConsumer) {
            this.downstream = singleObserver;
            this.collector = throwingBiConsumer;
            this.value = u;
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
                this.downstream.onSuccess(this.value);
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
                try {
                    this.collector.accept(this.value, t);
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    // Upstream is disposed before reporting, and onError sets done, so any
                    // remaining items are ignored.
                    this.upstream.dispose();
                    onError(th);
                }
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
