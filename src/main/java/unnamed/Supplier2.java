/*
 * Narrows RxJava's Supplier so get() declares no checked Throwable.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Supplier;

@FunctionalInterface
public interface Supplier2<T> extends Supplier<T> {
    @Override
    T get();
}
