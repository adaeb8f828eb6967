/*
 * A lazy mapped view of another sequence. Each iterator wraps a new iterator of the source and
 * applies the transformer to each element as next is called. Nothing is computed ahead, and the
 * transformer runs again on every pass. Removal through the iterator is not supported.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        CharCompare.checkNotNullParameter(sequence, "sequence");
        CharCompare.checkNotNullParameter(transformer, "transformer");
        // The unchecked casts only narrow the wildcard types for storage; no element is read or
        // converted here.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    public static final Sequence getSequence(TransformingSequence q) {
        return q.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence q) {
        return q.transformer;
    }

    final class TransformingIterator implements Iterator<R>, kotlin.jvm.internal.markers.KMappedMarker {
        TransformingIterator() {
            // Each iterator asks the source for its own iterator once, at creation, so separate
            // iterations do not share position.
            sourceIterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();
        }

        public boolean hasNext() {
            return sourceIterator.hasNext();
        }

        public R next() {
            return (R)TransformingSequence.getTransformer(TransformingSequence.this).invoke(sourceIterator.next());
        }

        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        private final Iterator<T> sourceIterator;

    }

    public Iterator<R> iterator() {
        TransformingIterator transformingIterator = new TransformingIterator();
        return (Iterator<R>)transformingIterator;
    }


}
