package unnamed;

/**
 * Holds whether the search bar is shown.
 */
public final class SearchBarHelper {
    private static volatile boolean searchBarVisible;

    private SearchBarHelper() {
    }

    public static void setSearchBarVisible(boolean visible) {
        searchBarVisible = visible;
    }
}
