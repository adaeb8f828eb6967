/*
 * Subclass of `BaseConfig` that declares no members of its own.
 */
package unnamed;

public class EmptyConfig extends BaseConfig {
}
