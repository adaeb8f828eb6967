/*
 * Immutable holder of two values, either of which may be null. equals compares both parts with
 * LangUtils.equals. The type parameters are named first and second, matching the fields.
 */
package unnamed;

/**
 * 简单的Pair
 */
public class Pair3<first, second> {

    public Pair3(first first, second second) {
        this.first = first;
        this.second = second;
    }

    public final first first;
    public final second second;

    public static <A, B> Pair3<A, B> of(A first, B second) {
        return new Pair3<A, B>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair3)) {
            return false;
        }
        Pair3 p = (Pair3) o;
        return LangUtils.equals(p.first, first) && LangUtils.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        int hash1 = (first == null) ? 0 : first.hashCode();
        int hash2 = (second == null) ? 0 : second.hashCode();
        // XOR of the two hashes, with 0 for null. So (a, b) and (b, a) get the same hash, as does
        // any pair of two equal values.
        return hash1 ^ hash2;
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
