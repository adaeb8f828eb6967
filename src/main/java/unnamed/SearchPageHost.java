package unnamed;

/**
 * The page that hosts the search bar and the result pages.
 */
public interface SearchPageHost {
}
