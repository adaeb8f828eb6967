package unnamed;

/**
 * Tells a card where it sits: its position in the list and the height of the search bar above.
 */
public interface CardPositionCallback {
    int getPosition();

    int getSearchBarHeight();
}
