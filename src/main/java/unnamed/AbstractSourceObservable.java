package unnamed;

public abstract class AbstractSourceObservable<T, U> extends Observable3<U> implements TypedMarker<T> {
    public final ObservableSource2<T> source;

    public AbstractSourceObservable(ObservableSource2<T> source) {
        this.source = source;
    }
}
