package unnamed;

import io.reactivex.rxjava3.core.Observable;

/**
 * Allows grabbing an Observable instance for the next subscription.
 *
 * @param <T> the value type
 */
public interface ObservableProvider<T> {

    /**
     * Provide an {@link Observable} to be subscribed with the next subscriber.
     *
     * @return the {@link Observable} instance to subscribe
     */
    Observable<T> provide();

}
