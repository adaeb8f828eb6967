package unnamed;

/**
 * Where a cookie comes from or is sent to: the host and the request path.
 */
public final class CookieOrigin {
    public final String host;
    public final String path;

    public CookieOrigin(final String host, final String path) {
        this.host = host;
        this.path = path;
    }

    public String getHost() {
        return this.host;
    }

    public String getPath() {
        return this.path;
    }
}
