package unnamed;

/**
 * Describes the declared type of a callable's result.
 */
public interface TypeInfo {
}
