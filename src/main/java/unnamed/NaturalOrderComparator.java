package unnamed;

import java.util.Comparator;
import java.util.Objects;

/**
 * Ascending natural order; both arguments must be non-null.
 */
public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Comparable<Object> obj1, Comparable<Object> obj2) {
        return Objects.requireNonNull(obj1, "a").compareTo(Objects.requireNonNull(obj2, "b"));
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return ReverseOrderComparator.INSTANCE;
    }
}
