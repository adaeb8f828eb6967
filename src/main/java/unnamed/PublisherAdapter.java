/*
 * Adapts a Reactive Streams Publisher into an Observable. Each subscriber gets a
 * PublisherSubscriber that forwards every signal unchanged and requests unbounded demand once it
 * is subscribed. That subscriber also serves as the Disposable that cancels the Subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Wraps a Publisher and exposes it as a Observable
 *
 * @param <T> the value type
 */
public final class PublisherAdapter<T> extends Observable<T> {

    public final Publisher<? extends T> publisher;

    public PublisherAdapter(Publisher<? extends T> publisher) {
        this.publisher = publisher;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        // Each Observer gets its own PublisherSubscriber, so disposing one does not cancel any
        // other.
        publisher.subscribe(new PublisherSubscriber<>(observer));
    }

    public static final class PublisherSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final Observer<? super T> downstream;

        public Subscription subscription;

        public PublisherSubscriber(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            // Swapping in CANCELLED is what isDisposed checks. A second dispose calls cancel on
            // CANCELLED, which does nothing.
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second Subscription when one is already set and cancels the
            // newcomer, so downstream is set up only once.
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                // Downstream is told first, and the request then starts the flow. An Observer
                // cannot signal demand, so Long.MAX_VALUE asks for everything.
                downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            // Items are passed straight through with no buffering, which works because demand was
            // requested without bound.
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
