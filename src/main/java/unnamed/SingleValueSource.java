package unnamed;

/**
 * A {@link SingleValueSource} can be subscribed to by a {@link SingleValueObserver}.
 * @param <T> the value type
 */
@FunctionalInterface
public interface SingleValueSource<T> {

    /**
     * Subscribes the given {@link SingleValueObserver} to receive events.
     * @param observer the {@link SingleValueObserver} to subscribe
     */
    void subscribe(SingleValueObserver<? super T> observer);

}
