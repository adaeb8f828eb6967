package unnamed;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class AuthSchemeRegistry implements Lookup<ResponseResolver> {

    /**
     * Keys are lowercased with Locale.ENGLISH, so names match case-insensitively and the device's
     * default locale cannot change the key.
     */
    public final ConcurrentHashMap<String, RequestConverter> authSchemeFactories;

    public AuthSchemeRegistry() {
        super();
        this.authSchemeFactories = new ConcurrentHashMap<>();
    }

    /**
     * Returns an {@link AuthScheme} instance of the given name
     *
     * @return AuthScheme
     * @throws IllegalStateException if a scheme with the given name cannot
     *                               be found.
     */
    public AuthScheme createAuthScheme(
            final String name, final ConnectionParams params) throws IllegalStateException {
        Args.notNull(name, "Name");
        final RequestConverter factory = this.authSchemeFactories.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.convert(params);
        } else {
            throw new IllegalStateException("Unsupported authentication scheme: " + name);
        }
    }

    /**
     * Registers a {@link AuthScheme} factory with the given name.
     * The factory will be used to create new instances of the authentication
     * scheme given its name.
     *
     * @param name    the name of the authentication scheme
     * @param factory the {@link AuthScheme} factory class
     */
    public void registerScheme(
            final String name,
            final RequestConverter factory) {
        Args.notNull(name, "Name");
        Args.notNull(factory, "Authentication scheme factory");
        // Registering the same name again replaces the earlier factory.
        this.authSchemeFactories.put(name.toLowerCase(Locale.ENGLISH), factory);
    }


    /**
     * Returns a resolver that creates the authentication scheme of the given name.
     *
     * @param name the name of the desired authentication scheme
     * @return the resolver
     */
    @Override
    public ResponseResolver lookup(final String name) {
        // The name is only looked up when resolve runs, so a scheme registered after lookup is
        // still found. An unknown name throws IllegalStateException at that point.
        return new ResponseResolver() {

            @Override
            public AuthScheme resolve(final HttpContext2 context) {
                // The "http.request" attribute must hold a ConfigSource. A missing attribute fails
                // with a NullPointerException on the next line.
                final ConfigSource request = (ConfigSource) context.getAttribute("http.request");
                return createAuthScheme(name, request.getParams());
            }

        };
    }
}
