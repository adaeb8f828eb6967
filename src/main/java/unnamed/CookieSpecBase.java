/*
 * Builds cookies from parsed header elements and checks them through registered attribute
 * handlers. parse makes one cookie per named element, defaults its domain and path from the
 * origin, and then lets the handler registered for each parameter name process that parameter.
 * validateCookie and matchCookie run every registered plugin against a cookie and its origin.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CookieSpecBase extends AbstractPluginRegistry {
    public CookieSpecBase() {
        super();
    }

    public CookieSpecBase(CommentPlugin... cookieAttributeHandlerArray) {
        super(cookieAttributeHandlerArray);
    }

    public static String getHost(CookieOrigin cookieOrigin) {
        return cookieOrigin.getHost();
    }

    /**
     * Cuts the origin path at the last occurrence of character 47. A match at index 0 is moved to
     * 1, so the result keeps one character instead of becoming empty. When there is no match, the
     * whole path is returned.
     */
    public static String getDefaultPath(CookieOrigin cookieOrigin) {
        String path = cookieOrigin.getPath();
        int lastIndexOf = path.lastIndexOf(47);
        if (lastIndexOf >= 0) {
            if (lastIndexOf == 0) {
                lastIndexOf = 1;
            }
            return path.substring(0, lastIndexOf);
        }
        return path;
    }

    public List<Cookie2> parse(Parameterized[] headerValues, CookieOrigin origin)
            throws ApiException3 {
        ArrayList<Cookie2> cookies = new ArrayList<Cookie2>(headerValues.length);
        for (Parameterized hv : headerValues) {
            String name = hv.getName();
            String value = hv.getValue();
            // Elements with a null or empty name are skipped, so the result can be shorter than
            // headerValues.
            if (name == null || name.isEmpty()) {
                continue;
            }
            BasicClientCookie cookie = new BasicClientCookie(name, value);
            cookie.setPath(getDefaultPath(origin));
            cookie.setDomain(getHost(origin));
            HeaderParam[] params = hv.getParameters();
            // Parameters are applied from last to first, so when names repeat, the earliest
            // parameter's value and handler effect are the ones left.
            for (int j = params.length - 1; j >= 0; --j) {
                HeaderParam param = params[j];
                String paramName = param.getName().toLowerCase(Locale.ROOT);
                cookie.setAttribute(paramName, param.getValue());
                RequestProcessor handler = this.findPlugin(paramName);
                if (handler == null) continue;
                handler.processWithKey(cookie, param.getValue());
            }
            cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public void validateCookie(Cookie2 cookie, CookieOrigin origin) throws ApiException3 {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        for (RequestProcessor handler : this.getPlugins()) {
            handler.process(cookie, origin);
        }
    }

    @Override
    public boolean matchCookie(Cookie2 cookie, CookieOrigin origin) {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        // Returns false at the first handler that rejects; with no plugins registered, every
        // cookie matches.
        for (RequestProcessor handler : this.getPlugins()) {
            if (handler.accepts(cookie, origin)) continue;
            return false;
        }
        return true;
    }
}
