/*
 * A Kotlin Function type for ten parameters and a result R, declaring no methods.
 */
package unnamed;

import kotlin.Function;

public interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function<R> {
}
