/*
 * Abstract subclass of FeatureFlags that adds no members of its own.
 */
package unnamed;

public abstract class BaseSystemProps extends FeatureFlags {
}
