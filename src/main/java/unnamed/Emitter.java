package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

/**
 * Emitter that allows associating a resource with it.
 *
 * @param <T> the value type to emit
 */
public interface Emitter<T> extends io.reactivex.rxjava3.core.Emitter<T> {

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
    void setCancellable(Cancellable c);

    /**
     * Returns true if the downstream disposed the sequence.
     *
     * @return true if the sequence was disposed
     */
    boolean isDisposed();
}
