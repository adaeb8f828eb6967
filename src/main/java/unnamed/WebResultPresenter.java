package unnamed;

import android.content.Context;

/**
 * Presenter of the web tab (category 2); the web page loads its own results, so a search only tells the view it is done.
 */
public class WebResultPresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    public WebResultPresenter(Context context, SearchPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        if (!isCancelled() && callback != null) {
            callback.updateQueryResult(new QueryResult(getUuid(), category, true, true));
        }
    }
}
