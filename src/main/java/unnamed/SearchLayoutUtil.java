package unnamed;

/**
 * Where the search page places its search bar. This app lays it out at the top of the page, and
 * no setting moves it to the bottom.
 */
public final class SearchLayoutUtil {
    private SearchLayoutUtil() {
    }

    public static boolean isBottomSearchBar() {
        return false;
    }
}
