package unnamed;

import android.content.Context;

/**
 * Presenter of the local tab (category 1); the local result view queries the device itself, so a search only tells the view it is done.
 */
public class LocalResultPresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    public LocalResultPresenter(Context context, SearchPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        if (!isCancelled() && callback != null) {
            callback.updateQueryResult(new QueryResult(getUuid(), category, true, true));
        }
    }
}
