package unnamed;

/**
 * 9 args function
 *
 * @param <T1> arg 1
 * @param <T2> arg 2
 * @param <T3> arg 3
 * @param <T4> arg 4
 * @param <T5> arg 5
 * @param <T6> arg 6
 * @param <T7> arg 7
 * @param <T8> arg 8
 * @param <T9> arg 9
 * @param <R> return result
 */
@FunctionalInterface
public interface NineArgFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
    /**
     * Apply 9 arg function
     *
     * @param arg1 arg 1
     * @param arg2 arg 2
     * @param arg3 arg 3
     * @param arg4 arg 4
     * @param arg5 arg 5
     * @param arg6 arg 6
     * @param arg7 arg 7
     * @param arg8 arg 8
     * @param arg9 arg 9
     * @return the result
     * @throws Throwable exception
     */
    R apply(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9) throws Throwable;
}
