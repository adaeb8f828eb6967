package unnamed;

/**
 * Presenter bound to a {@link SearchPageView}.
 */
public interface SearchResultListener extends Presenter<SearchPageView> {
}
