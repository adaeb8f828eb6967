package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives a subscription followed by at most one of: a success value, an error or a completion.
 */
public interface SingleObserver<T> {
    /**
     * Provides the {@link Disposable} that can cancel the subscription.
     *
     * @param d the {@link Disposable} of the upstream
     */
    void onSubscribe(Disposable d);

    /**
     * Called with the single item on success.
     *
     * @param t the emitted item
     */
    void onSuccess(T t);

    /**
     * Called when the source fails.
     *
     * @param e the exception encountered
     */
    void onError(Throwable e);

    /**
     * Called when the source completes without an item.
     */
    void onComplete();
}
