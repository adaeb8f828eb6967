package unnamed;

/**
 * This interface represents a resolver for http content challenge.
 *
 */
public interface ResponseResolver {
    /**
     * AuthChallenge.
     *
     * @param context
     *            HttpContext
     * @return AuthScheme
     */
    AuthScheme resolve(HttpContext2 context);
}
