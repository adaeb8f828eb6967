/*
 * Compares two values by their own compareTo, after checking both for null.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

/**
 * Ascending natural order; both arguments must be non-null.
 */
public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // A null argument throws NullPointerException with message a or b.
        return Objects.requireNonNull(a, "a").compareTo(Objects.requireNonNull(b, "b"));
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        // The shared reverse instance, not a new wrapper.
        return ReverseOrderComparator.INSTANCE;
    }
}
