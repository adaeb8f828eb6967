package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Only disposal of the upstream is moved onto scheduler; subscribing and the success and error
 * signals stay on the calling threads.
 */
public final class ObservableSubscribeOn<T> extends Single2<T> {
    public final SingleSource<T> source;
    public final Executor2 scheduler;

    public ObservableSubscribeOn(SingleSource<T> source, Executor2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        this.source.subscribe(new SubscribeOnObserver<>(observer, this.scheduler));
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver2<T>, Disposable, Runnable {

        public static final long serialVersionUID = 3256698449646456986L;
        public final SingleObserver2<? super T> downstream;
        public final Executor2 scheduler;
        public Disposable upstream;

        public SubscribeOnObserver(SingleObserver2<? super T> actual, Executor2 scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        // the upstream is disposed on the scheduler
        @Override
        public void dispose() {
            // getAndSet ensures disposal is scheduled at most once; the previous Disposable is
            // kept in upstream for run.
            Disposable previous = (Disposable) this.getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                this.upstream = previous;
                this.scheduler.execute(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce rejects a second upstream. Downstream gets this wrapper, so its dispose goes
            // through the scheduler.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void run() {
            // Runs on scheduler after dispose.
            this.upstream.dispose();
        }
    }
}
