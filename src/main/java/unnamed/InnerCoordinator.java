package unnamed;

/**
 * Inner subscribers report each value, error and completion here, passing themselves along.
 */
public interface InnerCoordinator<T> {

    void drain();

    void innerError(InnerSubscriber<T> inner, Throwable e);

    void innerComplete(InnerSubscriber<T> inner);

    void innerNext(InnerSubscriber<T> inner, T value);
}
