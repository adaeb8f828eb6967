/*
 * Base for RxJava operators that wrap an upstream source of T values and emit U values downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public abstract class AbstractSourceObservable<T, U> extends Observable<U> implements TypedMarker<T> {
    public final ObservableSource<T> source;

    public AbstractSourceObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
