/*
 * Builds a Pair3 from two values, with both type arguments inferred from the call.
 */
package unnamed;

public final class PairFactory {
    public static final <A, B> Pair3<A, B> newPair(A first, B second) {
        return new Pair3<>(first, second);
    }
}
