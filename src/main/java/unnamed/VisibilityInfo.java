package unnamed;

/**
 * The visibility (public, private...) of a reflected callable.
 */
public interface VisibilityInfo {
}
