package unnamed;

import java.util.Comparator;

/**
 * Shared natural-order comparator. Both arguments must be non-null. reversed() returns the shared
 * ReverseOrderComparator instance, not a new wrapper.
 */
public final class NaturalOrderComparator2 implements Comparator<Comparable<Object>> {
    public static final NaturalOrderComparator2 INSTANCE = new NaturalOrderComparator2();

    @Override // java.util.Comparator
    public int compare(Comparable<Object> first, Comparable<Object> second) {
        CharCompare.requireParameterNotNull(first, "a");
        CharCompare.requireParameterNotNull(second, "b");
        return first.compareTo(second);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
