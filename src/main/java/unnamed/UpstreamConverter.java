package unnamed;

import io.reactivex.rxjava3.core.Observable;

/**
 * Converts a whole Observable stream into one result of type R.
 */
@FunctionalInterface
public interface UpstreamConverter<T, R> {
    R apply(Observable<T> upstream);
}
