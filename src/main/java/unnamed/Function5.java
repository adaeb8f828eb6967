package unnamed;

import kotlin.Function;

/**
 * Kotlin function type with five parameters and result R; it declares no members.
 */
public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R> {
}
