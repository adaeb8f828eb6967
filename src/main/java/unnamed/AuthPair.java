package unnamed;

/**
 * Pair consisting of an {@link AuthScheme} and a set of user {@link AuthCredentials} associated with
 * it.
 */
public final class AuthPair {

    /**
     * The authentication scheme
     */
    public final AuthScheme scheme;

    /**
     * The user credentials
     */
    public final AuthCredentials credentials;

    /**
     * Constructor.
     *
     * @param scheme      the authentication scheme.
     * @param credentials the user credentials.
     */
    public AuthPair(final AuthScheme scheme, final AuthCredentials credentials) {
        super();
        // Both parts are checked with Args.notNull before being stored. Since the fields are
        // final, the pair never changes.
        Args.notNull(scheme, "Auth scheme");
        Args.notNull(credentials, "User credentials");
        this.scheme = scheme;
        this.credentials = credentials;
    }

    /**
     * Returns the authentication scheme.
     *
     * @return the authentication scheme.
     */
    public AuthScheme getScheme() {
        return scheme;
    }

    /**
     * Returns user credentials.
     *
     * @return the user credentials.
     */
    public AuthCredentials getCredentials() {
        return credentials;
    }

    @Override
    public String toString() {
        // Prints only the scheme, never the credentials.
        return this.scheme.toString();
    }
}
