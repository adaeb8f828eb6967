package unnamed;

/**
 * A {@link SingleValueSource} can be subscribed to by a {@link SingleObserver}.
 * @param <T> the value type
 */
@FunctionalInterface
public interface SingleValueSource<T> {

    /**
     * Subscribes the given {@link SingleObserver} to receive events.
     * @param observer the {@link SingleObserver} to subscribe
     */
    void subscribe(SingleObserver<? super T> observer);

}
