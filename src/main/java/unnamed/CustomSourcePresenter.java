package unnamed;

/**
 * Presenter of a custom source tab (category 100 and above); a search only tells the view it is done.
 */
public class CustomSourcePresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    public CustomSourcePresenter(SearchPresenterCallback callback, int categoryId) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        if (!isCancelled() && callback != null) {
            callback.updateQueryResult(new QueryResult(getUuid(), category, true, true));
        }
    }
}
