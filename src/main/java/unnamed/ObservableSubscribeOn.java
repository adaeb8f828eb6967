/*
 * Subscribes to a single source on the calling thread and passes its success or error straight
 * through, but moves disposal of the upstream onto the given scheduler. The observer holds the
 * upstream disposable in its own atomic reference and hands itself downstream as the handle.
 * dispose swaps in the disposed marker and schedules run, which disposes the captured upstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn<T> extends Single<T> {
    public final SingleSource<T> source;
    public final Scheduler scheduler;

    public ObservableSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new SubscribeOnObserver<>(observer, this.scheduler));
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {

        public static final long serialVersionUID = 3256698449646456986L;
        public final SingleObserver<? super T> downstream;
        public final Scheduler scheduler;
        public Disposable upstream;

        public SubscribeOnObserver(SingleObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        // the upstream is disposed on the scheduler
        @Override
        public void dispose() {
            // getAndSet lets only the first dispose capture the real upstream and schedule work;
            // later calls see the disposed marker and return.
            Disposable previous = this.getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                this.upstream = previous;
                this.scheduler.scheduleDirect(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce rejects a second disposable, so the downstream is told of at most one
            // subscription.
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
            // upstream was assigned in dispose before scheduling, so here it holds the captured
            // disposable.
            this.upstream.dispose();
        }
    }
}
