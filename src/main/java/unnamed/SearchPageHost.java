package unnamed;

/**
 * The page that hosts the search bar and the result pages; it takes their moves between pages.
 */
public interface SearchPageHost extends SearchParamsHandler {
}
