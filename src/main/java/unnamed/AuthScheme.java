/*
 * Contract for an authentication scheme that takes a challenge cookie, reports its realm, name and
 * state, and builds a credential cookie.
 */
package unnamed;

public interface AuthScheme {
    @Deprecated
    Cookie authenticate(AuthCredentials authCredentials, ConfigSource configSource) throws ServiceException;

    String getRealm();

    String getSchemeName();

    boolean isComplete();

    boolean isConnectionBased();

    void processChallenge(Cookie cookie) throws ApplicationException;
}
