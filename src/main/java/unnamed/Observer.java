/*
 * Callback contract for receiving a subscription, then items, an error or completion.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface Observer<T> {

    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable thr);

    void onComplete();

}
