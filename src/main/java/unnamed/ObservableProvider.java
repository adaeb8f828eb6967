package unnamed;

/**
 * Allows grabbing an Observable instance for the next subscription.
 *
 * @param <T> the value type
 */
public interface ObservableProvider<T> {

    /**
     * Provide an {@link Observable3} to be subscribed with the next subscriber.
     *
     * @return the {@link Observable3} instance to subscribe
     */
    Observable3<T> provide();

}
