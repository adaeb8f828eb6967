package unnamed;

/**
 * A Completable that subscribes to the source and signals only its completion or error.
 */
public final class IgnoreElementsObservable<T> extends Completable implements ObservableProvider<T> {

    public final ObservableSource2<T> source;

    public IgnoreElementsObservable(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public Observable3<T> provide() {
        return RxPlugins.onAssembly(new ObservableIgnoreElements(source));
    }

    @Override
    public void subscribeActual(final SubscriberCallback observer) {
        // Each subscription wraps the downstream in a fresh observer.
        source.subscribe(new IgnoreElementsObserver<T>(observer));
    }

    /**
     * Observer that drops all elements and forwards only terminal events.
     *
     * @param <T> the value type
     */
    public static final class IgnoreElementsObserver<T> implements Observer2<T>, Disposable {
        public Disposable upstream;
        public final SubscriberCallback downstream;

        public IgnoreElementsObserver(SubscriberCallback downstream) {
            this.downstream = downstream;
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
        public void onSubscribe(Disposable d) {
            // Upstream is stored before downstream sees this observer, so a dispose from
            // downstream always reaches upstream.
            upstream = d;
            downstream.onSubscribe(this);
        }

        /**
         * Elements are dropped.
         */
        @Override
        public void onNext(T t) {
        }

        @Override
        public void onError(Throwable t) {
            // Terminal events are forwarded as they come, with no done flag.
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
