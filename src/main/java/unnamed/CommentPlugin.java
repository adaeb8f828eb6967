package unnamed;

/**
 * A cookie attribute handler registered under its attribute name.
 */
public interface CommentPlugin extends RequestProcessor {
    String getName();
}
