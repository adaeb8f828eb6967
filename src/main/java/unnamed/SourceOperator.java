package unnamed;

import java.util.Objects;

/**
 * An Observable2 that takes a source Observable2.
 *
 */
public abstract class SourceOperator<T, R> extends Observable2<R> implements TypedMarker2<T> {
    public final Observable2<T> source;

    public SourceOperator( Observable2<T> source ) {
        // A null source fails at construction, not later at subscription.
        this.source = Objects.requireNonNull( source, "source is null" );
    }
}
