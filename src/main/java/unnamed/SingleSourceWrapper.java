package unnamed;

/**
 * Adapts a SingleSource to an observable: success delivers one value then completes, and an error
 * is passed through.
 */
public final class SingleSourceWrapper<T> extends Observable3<T> {

    public final SingleSource<? extends T> source;

    public SingleSourceWrapper(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer2<? super T> observer) {
        source.subscribe(wrapObserver(observer));
    }

    public static final class ObserverWrapper<T> extends DeferredObserver<T> implements SingleObserver2<T> {

        public static final long serialVersionUID = 3786543492451018833L;

        public Disposable upstream;

        public ObserverWrapper(Observer2<? super T> actual) {
            super(actual);
        }

        @Override
        public void dispose() {
            // Disposes downstream state and the upstream subscription together.
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // validate rejects a second subscription, keeping the first upstream.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }
    }

    public static <T> SingleObserver2<T> wrapObserver(Observer2<? super T> observer) {
        return new ObserverWrapper<>(observer);
    }
}
