package unnamed;

/**
 * Adds no methods. It fixes Presenter's type parameter to SearchResult3.
 */
public interface SearchResultObserver extends Presenter<SearchResult3> {
}
