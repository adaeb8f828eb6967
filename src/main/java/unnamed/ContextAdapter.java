package unnamed;

/**
 * Gives any HttpContext2 the typed accessors of AdaptedContext.
 */
public final class ContextAdapter {
    private ContextAdapter() {
    }

    public static AdaptedContext adapt(final HttpContext2 context) {
        return context instanceof AdaptedContext ? (AdaptedContext) context : new AdaptedContext(context);
    }
}
