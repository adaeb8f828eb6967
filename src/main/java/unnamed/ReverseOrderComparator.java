/*
 * Orders comparables in descending order by calling b.compareTo(a) after checking that both are
 * non-null.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator<Comparable<Object>> {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        CharCompare.checkParameterNotNull(a, "a");
        CharCompare.checkParameterNotNull(b, "b");
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }
}
