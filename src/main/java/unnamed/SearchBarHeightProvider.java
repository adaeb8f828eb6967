package unnamed;

/**
 * Gives the current height of the search bar above the topic cards.
 */
public interface SearchBarHeightProvider {
    int getHeight();
}
