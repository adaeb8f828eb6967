/*
 * Deprecated factory that builds a CookieHandler from connection parameters.
 */
package unnamed;

@Deprecated
public interface CookieHandlerFactory {

    CookieHandler create(final ConnectionParams params);
}
