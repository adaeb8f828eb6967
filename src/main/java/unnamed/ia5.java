package unnamed;

/**
 * Deprecated; new code should not implement or call it.
 */
@Deprecated
public interface ia5 {

    ha5 a(final em5 params);
}
