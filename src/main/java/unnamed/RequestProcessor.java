/*
 * Declares cookie handling: processing a cookie with its origin, processing a writable cookie
 * under a key, and testing whether a cookie and origin are accepted.
 */
package unnamed;

public interface RequestProcessor {

    void process(Cookie2 cookie, CookieOrigin cookieOrigin) throws ApiException3;

    void processWithKey(WritableCookie wcookie, String key) throws ApiException3;

    boolean accepts(Cookie2 cookie, CookieOrigin cookieOrigin);

}
