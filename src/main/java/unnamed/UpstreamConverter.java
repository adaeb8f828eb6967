package unnamed;

/**
 * Converts a whole Observable3 stream into one result of type R.
 */
@FunctionalInterface
public interface UpstreamConverter<T, R> {
    R apply(Observable3<T> upstream);
}
