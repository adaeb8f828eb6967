package unnamed;

/**
 * Represents an operation on two arguments, producing a result.
 *
 * @param <P1> the first argument type
 * @param <P2> the second argument type
 * @param <R> the result type
 */
public interface BinaryInvoker<P1, P2, R> extends kotlin.Function<R> {
    /**
     * Two-argument call whose result type is shared with the Invokable parent.
     */
    R invoke(P1 p1, P2 p2);
}
