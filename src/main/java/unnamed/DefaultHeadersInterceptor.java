/*
 * Request interceptor that appends default headers to each request except CONNECT. Headers stored
 * in the request parameters under "http.default-headers" take priority over the collection given
 * to the constructor. When neither exists, the request is left unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;

/**
 * Adds the default headers to a request.
 *
 */
public class DefaultHeadersInterceptor implements HttpRequestInterceptor {
    public final Collection<? extends Header> defaultHeaders;

    /**
     * Default constructor
     */
    public DefaultHeadersInterceptor() {
        this(null);
    }

    public DefaultHeadersInterceptor(final Collection<? extends Header> defaultHeaders) {
        this.defaultHeaders = defaultHeaders;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void process(final ConfigSource request, final HttpContext2 context) throws EscapedMessageException, IOException {
        Args.notNull(request, "HTTP request");

        final String method = request.getConfig2().getMethod();
        // The comparison ignores case, so "connect" is skipped too.
        if (method.equalsIgnoreCase("CONNECT")) {
            // Do not add default headers in CONNECT request
            return;
        }

        // Add default headers
        Collection<? extends Header> defHeaders = (Collection<? extends Header>) request.getParams().getParameter(
                "http.default-headers");
        // The constructor collection is used only when no per-request list is set, and it is null
        // after the no-arg constructor.
        if (defHeaders == null) {
            defHeaders = this.defaultHeaders;
        }
        if (defHeaders != null) {
            for (final Header defHeader : defHeaders) {
                request.addHeader(defHeader);
            }
        }
    }
}
