/*
 * Mirrors a source Observable and subscribes to it again each time a handler-built stream reacts
 * to one of its errors. Source errors are not forwarded downstream; they are pushed into a
 * serialized PublishSubject that the handler turned into its own ObservableSource.
 * RetryWhenObserver watches both the source and, through its InnerObserver, the handler's stream.
 * An item from that stream triggers a resubscription, and completion or an error of that stream
 * ends the whole sequence. HalfSerializer keeps emissions to the downstream observer from
 * overlapping across the two streams.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.HalfSerializer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Re-subscribes to the source each time the source returned by the handler emits an item
 * in response to an error of the source.
 */
public final class ObservableRetryWhen<T> extends AbstractSourceObservable<T, T> {
    /**
     * Applied once per subscriber; each subscribeActual call builds a fresh error subject for it.
     */
    public final Function<? super Observable<Throwable>, ? extends ObservableSource<?>> handler;

    /**
     * Constructor.
     *
     * @param source source observable.
     * @param handler function turning the stream of errors into a source whose items trigger a retry.
     */
    public ObservableRetryWhen(ObservableSource<T> source, final Function<? super Observable<Throwable>, ? extends ObservableSource<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        // Serialized because source errors can arrive from whatever thread the source runs on.
        Subject<Throwable> receiverAdapter = PublishSubject.<Throwable>create().toSerialized();

        ObservableSource<?> other;

        try {
            other = Objects.requireNonNull(handler.apply(receiverAdapter), "The handler returned a null ObservableSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        final RetryWhenObserver<T> parent = new RetryWhenObserver<>(observer, receiverAdapter, source);
        // The downstream receives its Disposable before any upstream subscription starts, so it
        // can cancel during the first synchronous attempt.
        observer.onSubscribe(parent);

        // The handler's stream is subscribed before the first source subscription. A
        // PublishSubject drops items sent while it has no observers, so a source error raised
        // during that first attempt still reaches the handler's stream.
        other.subscribe(parent.inner);

        parent.subscribeNext();
    }

    /**
     * The inherited AtomicInteger serves as HalfSerializer's emission guard. The separate wip
     * counter serializes only the resubscription loop.
     */
    public static final class RetryWhenObserver<T> extends AtomicInteger implements Observer<T>, Disposable {

        public static final long serialVersionUID = 802743776666017014L;

        public final Observer<? super T> downstream;

        /**
         * Errors of the source are handed to the handler through this stream.
         */
        public final Subject<Throwable> signaller;

        /**
         * Counts pending resubscription requests for subscribeNext's drain loop.
         */
        public final AtomicInteger wip;

        /**
         * Collects a terminal error so HalfSerializer can deliver it once, after any in-flight
         * onNext.
         */
        public final AtomicThrowable error;

        public final RetryWhenObserver<T>.InnerObserver inner;

        /**
         * Holds the Disposable of the current source subscription. Once it holds the disposed
         * marker, no further resubscription happens.
         */
        public final AtomicReference<Disposable> upstream;

        /**
         * Whether the source is currently subscribed; reset when the source fails.
         */
        public volatile boolean active;

        public final ObservableSource<T> source;


        public RetryWhenObserver(Observer<? super T> downstream, Subject<Throwable> signaller, ObservableSource<T> source) {
            this.downstream = downstream;
            this.signaller = signaller;
            this.source = source;
            this.wip = new AtomicInteger();
            this.error = new AtomicThrowable();
            this.inner = new InnerObserver();
            this.upstream = new AtomicReference<>();
        }

        /**
         * replace rather than setOnce, because every retry delivers a new Disposable into the same
         * slot.
         */
        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public void onNext(T t) {
            HalfSerializer.onNext(downstream, t, this, error);
        }

        @Override
        public void onError(Throwable e) {
            // Clearing the slot to null, not disposing it, keeps isDisposed false so the next
            // retry can subscribe again.
            DisposableHelper.replace(upstream, null);

            // Cleared before the error is signalled, because the handler may request a retry
            // synchronously and subscribeNext only resubscribes when active is false.
            active = false;
            signaller.onNext(e);
        }

        /**
         * Source completion ends the sequence, so the handler subscription is cancelled before
         * completing downstream.
         */
        @Override
        public void onComplete() {
            DisposableHelper.dispose(inner);
            HalfSerializer.onComplete(downstream, this, error);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(inner);
        }

        /**
         * Only the source slot is checked; both dispose and the terminal inner paths put the
         * disposed marker there.
         */
        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(upstream.get());
        }

        /**
         * Completion of the handler's stream means no more retries: the source is cancelled and
         * the downstream completes.
         */
        public void innerComplete() {
            DisposableHelper.dispose(upstream);
            HalfSerializer.onComplete(downstream, this, error);
        }

        /**
         * An error from the handler's stream ends the sequence with that error instead of the
         * source's.
         */
        public void innerError(Throwable throwable) {
            DisposableHelper.dispose(upstream);
            HalfSerializer.onError(downstream, throwable, this, error);
        }

        public void innerNext() {
            subscribeNext();
        }

        public void subscribeNext() {
            // only the first caller runs the loop; concurrent calls are picked up by it
            if (wip.getAndIncrement() == 0) {
                // A retry requested while the loop runs, whether recursively from a synchronous
                // source error or from another thread, only raises wip. For example, wip goes 0 to
                // 1 on entry, a nested error raises it to 2, and the outer loop drops it to 1 and
                // resubscribes instead of recursing. It exits when the count reaches 0.
                do {
                    if (isDisposed()) {
                        return;
                    }
                    if (!active) {
                        active = true;
                        source.subscribe(this);
                    }
                } while (wip.decrementAndGet() != 0);
            }
        }

        /**
         * Subscriber to the handler's stream, storing that subscription in itself. Any item value
         * is ignored; only its arrival matters.
         */
        public final class InnerObserver extends AtomicReference<Disposable> implements Observer<Object> {

            public static final long serialVersionUID = 3254781284376480842L;

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onNext(Object t) {
                innerNext();
            }

            @Override
            public void onError(Throwable e) {
                innerError(e);
            }

            @Override
            public void onComplete() {
                innerComplete();
            }
        }
    }
}
