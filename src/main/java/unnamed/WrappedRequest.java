package unnamed;

/**
 * A request standing in for another one, the original.
 */
public interface WrappedRequest extends ConfigSource {
    ConfigSource getOriginal();
}
