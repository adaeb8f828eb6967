package unnamed;

import android.content.Context;

/**
 * Presenter of the local tab in child mode; like LocalResultPresenter, a search only tells the view it is done.
 */
public class ChildResultPresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    public ChildResultPresenter(Context context, SearchPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        if (!isCancelled() && callback != null) {
            callback.updateQueryResult(new QueryResult(getUuid(), category, true, true));
        }
    }
}
