package unnamed;

/**
 * Base of configuration objects; EmptyConfig is the one that sets nothing.
 */
public abstract class BaseConfig {
}
