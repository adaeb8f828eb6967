package unnamed;

/**
 * Emitter that allows associating a resource with it.
 *
 * @param <T> the value type to emit
 */
public interface Emitter<T> extends ResultObserver2<T> {

    /**
     * Sets a Disposable on this emitter.
     *
     * @param s the disposable
     */
    void setDisposable(Disposable s);

    /**
     * Sets a Cancellable on this emitter.
     *
     * @param c the cancellable resource
     */
    void setCancellable(Cancelable c);

    /**
     * Returns true if the downstream disposed the sequence.
     *
     * @return true if the sequence was disposed
     */
    boolean isDisposed();
}
