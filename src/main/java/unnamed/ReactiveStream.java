package unnamed;

/**
 * @param <T>
 */
public abstract class ReactiveStream<T> extends Observable3<T>
        implements Observer2<T> {
    /**
     * Wraps at most once: a SerializedStream is returned as it is.
     */
    public final ReactiveStream<T> wrapIfNeeded() {
        if (this instanceof SerializedStream) {
            return this;
        } else {
            return new SerializedStream<>(this);
        }
    }
}
