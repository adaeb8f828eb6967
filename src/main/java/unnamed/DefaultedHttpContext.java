package unnamed;

/**
 * {@link HttpContext2} implementation that delegates to two existing HttpContext2 instances.
 * <p>
 * The {@link #setAttribute(String, Object)} method only writes to the primary context. The
 * {@link #getAttribute(String)} method first reads the primary context and, if the result is <code>null</code>,
 * reads the defaults context.
 */
@Deprecated
public final class DefaultedHttpContext implements HttpContext2 {

    public final HttpContext2 context;
    public final HttpContext2 defaults;

    /**
     * Creates a new DefaultedHttpContext with the two specified contexts.
     * @param context the primary context.
     * @param defaults the defaults.
     */
    public DefaultedHttpContext(final HttpContext2 context, final HttpContext2 defaults) {
        super();
        // Only the primary context is checked for null.
        Args.notNull(context, "HTTP context");
        this.context = context;
        this.defaults = defaults;
    }

    @Override
    public void setAttribute(final String id, final Object value) {
        // Writes never reach the defaults context, so it is left unchanged through this wrapper.
        this.context.setAttribute(id, value);
    }

    @Override
    public Object getAttribute(final String id) {
        final Object value = this.context.getAttribute(id);
        // A null in the primary counts as absent, so the defaults value shows through.
        if (value != null) {
            return value;
        } else {
            return this.defaults.getAttribute(id);
        }
    }

    @Override
    public String toString() {
        return "[local: " + this.context + "defaults: " + this.defaults + "]";
    }
}
