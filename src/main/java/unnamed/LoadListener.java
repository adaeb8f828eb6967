package unnamed;

import com.huawei.search.ui.views.RecyclerRefreshLayout;

/**
 * Told by the footers of a result list: the refresh footer asks to load more results, the
 * open-web footer is clicked. loadMore and openWeb are these under the names the footers call.
 */
public interface LoadListener {
    void onLoadMoreClick();

    void onRefresh(RecyclerRefreshLayout layout);

    default void openWeb() {
        onLoadMoreClick();
    }

    default void loadMore(RecyclerRefreshLayout layout) {
        onRefresh(layout);
    }
}
