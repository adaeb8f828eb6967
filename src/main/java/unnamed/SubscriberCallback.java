/*
 * Callbacks for a subscription's start, its completion, or its failure.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SubscriberCallback {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable t);
}
