/*
 * A no-argument Kotlin function type whose invoke returns an R.
 */
package unnamed;

public interface ResultSupplier<R> extends kotlin.Function<R> {
    R invoke();
}
