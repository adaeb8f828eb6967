/*
 * Produces browser-compatible cookie handlers in two ways. create builds a new handler on each
 * call from date patterns read out of the connection parameters. createHandler always returns the
 * single instance the constructor built from its given patterns.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public class LegacyCookieSpecFactory implements LifecycleFactory, HandlerFactory {
    public final CookieHandler cookieSpec;

    public LegacyCookieSpecFactory() {
        this(null);
    }

    public LegacyCookieSpecFactory(final String[] datePatterns) {
        super();
        this.cookieSpec = new BrowserCompatCookieSpec(datePatterns);
    }

    @Override
    public CookieHandler create(final ConnectionParams params) {
        if (params != null) {
            @SuppressWarnings("unchecked")
            Collection<String> param = (Collection<String>) params.getParameter(
                    "http.protocol.cookie-datepatterns");
            String[] patterns = null;
            if (param != null) {
                // The parameter collection is copied into an array of the same size. When the
                // parameter is absent, null patterns are passed on.
                patterns = new String[param.size()];
                patterns = param.toArray(patterns);
            }
            return new BrowserCompatCookieSpec(patterns);
        } else {
            return new BrowserCompatCookieSpec();
        }
    }

    @Override
    public CookieHandler createHandler(final HttpContext2 context) {
        return this.cookieSpec;
    }
}
