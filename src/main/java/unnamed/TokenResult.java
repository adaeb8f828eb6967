package unnamed;

/**
 * The tokens a TokenProvider hands out.
 */
public interface TokenResult {
}
