/*
 * Adapts an RxJava ObservableSource into a Flowable. Each subscription wraps the Reactive Streams
 * subscriber in a SourceSubscriber, which passes every signal on unchanged and turns cancel into
 * disposing the upstream. There is no backpressure.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ObservableFromSource<T> extends Flowable<T> {
    public final ObservableSource<T> source;

    public ObservableFromSource(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> downstream) {
        this.source.subscribe(new SourceSubscriber<>(downstream));
    }

    public static final class SourceSubscriber<T> implements Observer<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public Disposable upstream;

        public SourceSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // Upstream is stored before downstream gets this subscription, because downstream may
            // call cancel from inside its onSubscribe, and cancel disposes upstream.
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        // Requests are ignored; values are passed on as they arrive.
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            // Needs onSubscribe to have run first, since upstream is only set there.
            this.upstream.dispose();
        }
    }
}
