package unnamed;

/**
 * A page that holds the home search bar.
 */
public interface SearchBarOwner {
}
