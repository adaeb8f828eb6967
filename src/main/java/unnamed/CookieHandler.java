/*
 * Contract for parsing, validating and matching cookies against an origin, with a version number;
 * parsing and validation may throw ApiException3.
 */
package unnamed;

import java.util.List;

public interface CookieHandler {

    int getVersion();

    Cookie getOrigin();

    List<Cookie2> parseCookies(Cookie cookie, CookieOrigin origin) throws ApiException3;

    List<Cookie> getHostsOf(List<Cookie2> cookies);

    void validateCookie(Cookie2 cookie, CookieOrigin origin) throws ApiException3;

    boolean matchCookie(Cookie2 cookie, CookieOrigin origin);

}
