package unnamed;

/**
 * Something known by a name.
 */
public interface NamedType {
    String getName();
}
