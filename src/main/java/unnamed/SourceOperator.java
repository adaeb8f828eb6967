/*
 * Base for Flowable operators over one upstream Flowable; a null source makes the constructor
 * throw NullPointerException with "source is null".
 */
package unnamed;

import java.util.Objects;

import io.reactivex.rxjava3.core.Flowable;

/**
 * A Flowable that takes a source Flowable.
 *
 */
public abstract class SourceOperator<T, R> extends Flowable<R> implements TypedMarker2<T> {
    public final Flowable<T> source;

    public SourceOperator( Flowable<T> source ) {
        this.source = Objects.requireNonNull( source, "source is null" );
    }
}
