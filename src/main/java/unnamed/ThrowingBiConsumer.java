/*
 * Two-argument consumer whose accept may throw any Throwable, checked exceptions included.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 first, T2 second) throws Throwable;
}
