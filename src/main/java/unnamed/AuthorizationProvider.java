package unnamed;

/**
 * The access key pair the news-box requests are signed with. This build has no app gallery
 * credentials, so there is none: the request goes out unsigned (AuthorizationInterceptor lets it
 * pass when signing fails).
 */
public class AuthorizationProvider {
    private static final AuthorizationProvider INSTANCE = new AuthorizationProvider();

    public static AuthorizationProvider getInstance() {
        return INSTANCE;
    }

    public StringPair getAuthorization() {
        return null;
    }
}
