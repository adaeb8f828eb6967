package unnamed;

/**
 * Deprecated; new code should not implement or call it.
 */
@Deprecated
public interface ia5 {

    CookieHandler a(final ConnectionParams params);
}
