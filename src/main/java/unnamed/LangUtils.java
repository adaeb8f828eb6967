/*
 * Combines hash values by multiply-and-add, and compares objects and object arrays with null
 * treated as a value of its own.
 */
package unnamed;

/**
 * equals/hashCode helpers of the HTTP client value classes: null-safe equality and a 37-based
 * hash combiner.
 */
public class LangUtils {
    static final int HASH_OFFSET = 37;

    public static int hashCode(int seed, int value) {
        // Wraps on int overflow. Example: hashCode(17, true) gives 17 * 37 + 1 = 630, and feeding
        // that back in as the seed chains further fields.
        return seed * HASH_OFFSET + value;
    }

    public static int hashCode(int seed, boolean value) {
        return hashCode(seed, value ? 1 : 0);
    }

    public static int hashCode(int seed, Object obj) {
        return hashCode(seed, obj != null ? obj.hashCode() : 0);
    }

    public static int hash(int seed, int value) {
        return hashCode(seed, value);
    }

    public static int hash(int seed, Object obj) {
        return hashCode(seed, obj);
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal; otherwise a's own equals decides, so the result follows a's rules.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean arraysEqual(Object[] a, Object[] b) {
        // Two null arrays are equal and one null array equals nothing; elements are then compared
        // pairwise with the null-safe equals.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!equals(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }
}
