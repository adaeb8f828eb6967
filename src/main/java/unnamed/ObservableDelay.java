/*
 * Re-emits each upstream signal on a scheduler worker after a fixed delay, except that errors skip
 * the delay when delayError is false. subscribeActual creates one worker per subscription and
 * wraps the downstream in a SerializedObserver unless delayError is true. DelayObserver schedules
 * each onNext, onError and onComplete as a separate task on that worker. The error and completion
 * tasks dispose the worker after delivering, and dispose stops both the upstream and the worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;

public final class ObservableDelay<T> extends AbstractSourceObservable<T, T> {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public ObservableDelay(ObservableSource<T> source, long delay, TimeUnit unit,
        Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // When errors skip the delay, the downstream is wrapped in a SerializedObserver, which
        // serializes its onNext, onError and onComplete calls.
        Observer observer = this.delayError ? t : new SerializedObserver<>(t);
        Scheduler.Worker worker = this.scheduler.createWorker();
        this.source.subscribe(new DelayObserver<>(observer, this.delay, this.unit, worker, this.delayError));
    }

    public static final class DelayObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;
        public final boolean delayError;
        public Disposable upstream;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker,
            boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T t) {
            // Each item gets its own timed task. With a 100 ms delay, items arriving at 0 and 30
            // ms are delivered at about 100 and 130 ms, so their spacing is kept.
            this.worker.schedule(new OnNextTask(t), this.delay, this.unit);

        }
        public final class OnNextTask implements Runnable {
            public final T value;

            public OnNextTask(T value) {
                this.value = value;
            }

            public void run() {
                DelayObserver.this.downstream.onNext(this.value);
            }
        }
        @Override
        public void onError(final Throwable t) {
            // With delayError false, the error task is scheduled at zero delay and can overtake
            // items still waiting. With delayError true, it waits the full delay like the items
            // before it.
            this.worker.schedule(new OnErrorTask(t), this.delayError ? this.delay : 0L, this.unit);

        }
        @Override
        public void onComplete() {
            // Completion always waits the full delay, so it follows the items scheduled before it.
            this.worker.schedule(new OnCompleteTask(), this.delay, this.unit);

        }
        public final class OnCompleteTask implements Runnable {
            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    // Disposing the worker after the terminal call also drops any tasks still
                    // queued on it.
                    worker.dispose();
                }

            }
        }

        public final class OnErrorTask implements Runnable {
            public final Throwable error;

            public OnErrorTask(Throwable error) {
                this.error = error;
            }

            public void run() {
                try {
                    DelayObserver.this.downstream.onError(this.error);
                } finally {
                    DelayObserver.this.worker.dispose();
                }

            }
        }

        public void dispose() {
            this.upstream.dispose();
            this.worker.dispose();
        }

        public boolean isDisposed() {
            // Reports only the worker's state, which becomes disposed after a terminal task has
            // run or after dispose.
            return this.worker.isDisposed();
        }
    }
}
