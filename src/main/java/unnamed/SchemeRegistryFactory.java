/*
 * Builds a registry that maps "http" to port 80 with plain sockets and "https" to port 443 with
 * the SSL socket factory's default instance.
 */
package unnamed;

import org.apache.http.conn.ssl.SSLSocketFactory;

@Deprecated
public final class SchemeRegistryFactory {

    public static HttpContext createSchemeRegistry() {
        HttpContext registry = new HttpContext();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
        return registry;
    }

}
