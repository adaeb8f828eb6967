/*
 * An iterable progression of longs from first toward last in steps of step. The constructor
 * rejects a zero step, and it rejects Long.MIN_VALUE, which cannot be negated. Each call to
 * iterator starts a new walk over the stored bounds.
 */
package unnamed;

import kotlin.collections.LongIterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    static {
        new Companion();
    }

    public LongProgression(long first, long last, long step) {
        if (step == 0L) throw new IllegalArgumentException("Step must be non-zero.");
        if (step == Long.MIN_VALUE) throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        this.first = first;
        // Stores the last element the step actually reaches, as RangeUtils computes it, instead of
        // the requested bound.
        this.last = RangeUtils.getProgressionLastElement(first, last, step);
        this.step = step;
    }

    public final long getFirst() {
        return first;
    }

    public final long getLast() {
        return last;
    }

    @Override
    public LongIterator iterator() {
        return new LongProgressionIterator(first, last, step);
    }

    public static final class Companion {
    }
}
