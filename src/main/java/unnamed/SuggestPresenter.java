package unnamed;

/**
 * Presenter of the suggestion tab (category 0); a search only tells the view it is done.
 */
public class SuggestPresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    public SuggestPresenter(SearchPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        if (!isCancelled() && callback != null) {
            callback.updateQueryResult(new QueryResult(getUuid(), category, true, true));
        }
    }
}
