package unnamed;

/**
 * A context read through typed accessors: the request ("http.request") and whether it has been
 * sent in full ("http.request_sent").
 */
public class AdaptedContext implements HttpContext2 {
    public final HttpContext2 context;

    public AdaptedContext(final HttpContext2 context) {
        this.context = Args.notNull(context, "HTTP context");
    }

    @Override
    public Object getAttribute(final String id) {
        return this.context.getAttribute(id);
    }

    @Override
    public void setAttribute(final String id, final Object value) {
        this.context.setAttribute(id, value);
    }

    public ConfigSource getConfig() {
        return (ConfigSource) getAttribute("http.request");
    }

    public boolean isRequestSent() {
        return Boolean.TRUE.equals(getAttribute("http.request_sent"));
    }
}
