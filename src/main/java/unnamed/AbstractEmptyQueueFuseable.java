package unnamed;

/**
 * Fusion stub: the queue is always empty, poll returns null, offer throws, and request and cancel
 * do nothing.
 */
public abstract class AbstractEmptyQueueFuseable<T> implements io.reactivex.rxjava3.operators.QueueSubscription<T> {

    /**
     * Masking with 2 keeps only that bit: mode 3 yields 2, and mode 1 yields 0.
     */
    @Override
    public final int requestFusion(int mode) {
        // only asynchronous fusion is granted
        return mode & 2;
    }

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * A NOOP implementation of the fusion method.
     */
    @Override
    public final boolean isEmpty() {
        return true;
    }

    /**
     * A NOOP implementation of the fusion method.
     */
    @Override
    public final void clear() {

    }

    /**
     * A NOOP implementation of the fusion method.
     */
    @Override
    public final T poll() throws Throwable {
        return null;
    }

    @Override
    public final void request(long n) {
    }

    @Override
    public void cancel() {

    }
}
