package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * @param <T>
 */
public abstract class ReactiveStream<T> extends Observable<T>
        implements Observer<T> {
    /**
     * Wraps at most once: a SerializedSubject is returned as it is.
     */
    public final ReactiveStream<T> wrapIfNeeded() {
        if (this instanceof SerializedSubject) {
            return this;
        } else {
            return new SerializedSubject<>(this);
        }
    }
}
