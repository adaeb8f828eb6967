package unnamed;

/**
 * Base of the cookie attribute handlers: validates nothing and matches every cookie.
 */
public abstract class AbstractCookieAttributeHandler implements RequestProcessor {
    @Override
    public void process(final Cookie2 cookie, final CookieOrigin origin) throws ApiException3 {
    }

    @Override
    public boolean accepts(final Cookie2 cookie, final CookieOrigin origin) {
        return true;
    }
}
