package unnamed;

import java.io.IOException;

/**
 * Interceptor adding USER-AGENT header to an outgoing request.
 */
public class UserAgentInterceptor implements HttpRequestInterceptor {

    public final String userAgent;

    public UserAgentInterceptor() {
        this(null);
    }

    /**
     * Creates an interceptor that falls back to the given value when the
     * request parameters give no user agent.
     *
     * @param userAgent the fallback user agent, may be null
     */
    public UserAgentInterceptor(final String userAgent) {
        super();
        this.userAgent = userAgent;
    }

    @Override
    public void process(final ConfigSource request, final HttpContext2 context)
            throws EscapedMessageException, IOException {
        Args.check(request, "HTTP request");

        // A User-Agent header that is already present is never replaced.
        if (!request.containsHeader("User-Agent")) {

            String spec = null;
            ConnectionParams params = request.getParams();

            if (params != null) {
                // The request parameter "http.useragent" takes precedence over the constructor
                // value. If both are null, no header is added. A non-String parameter throws
                // ClassCastException.
                spec = (String) params.getParameter("http.useragent");
            }
            if (spec == null) {
                spec = userAgent;
            }
            if (spec != null) {
                request.addHeader("User-Agent", spec);
            }
        }
    }
}
