/*
 * Declares a factory that builds a CookieHandler from ConnectionParams.
 */
package unnamed;

@Deprecated
public interface LifecycleFactory {
    CookieHandler create(ConnectionParams params);
}
