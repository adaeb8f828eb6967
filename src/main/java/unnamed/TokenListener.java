package unnamed;

/**
 * Attached to a TokenProvider to follow its tokens; nothing calls into it yet, so it declares no members.
 */
public interface TokenListener {
}
