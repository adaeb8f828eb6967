/*
 * Cookie spec in which every operation yields nothing, whatever the input: parsing and host lookup
 * return empty immutable lists, matching always fails, the origin is null, and the version is 0.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Cookie spec that parses, formats and matches no cookies.
 */
public class StubRecordStore extends CookieSpecBase {
    
    @Override
    public List<Cookie2> parseCookies(final Cookie header,
            final CookieOrigin origin)  throws ApiException3 {
        return Collections.emptyList();
    }

    @Override
    public List<Cookie> getHostsOf(final List<Cookie2> cookies) {
        return Collections.emptyList();
    }

    @Override
    public boolean matchCookie(final Cookie2 cookie, final CookieOrigin origin) {
        return false;
    }

    @Override
    public Cookie getOrigin() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }
    
}
