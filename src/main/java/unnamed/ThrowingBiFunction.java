package unnamed;

/**
 * An operation on two input parameters that produces
 * a result, but is allowed to throw.
 *
 * @param  <T1> the first input parameter type
 * @param  <T2> the second input parameter type
 * @param  <R> the output value type
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Apply the operator onto the left and right input and return the result.
     * @param t1 the first input parameter
     * @param t2 the second input parameter
     * @return the result value
     * @throws Throwable if the implementation wants to throw any checked exception
     */
    R apply(T1 t1, T2 t2) throws Throwable;
}
