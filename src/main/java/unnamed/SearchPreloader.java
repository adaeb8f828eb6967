package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.view.main.SearchComprehensivePagesView;

/**
 * Web search preload of the comprehensive page: each new query's result page is started in the
 * top web view as soon as the local search has finished.
 */
public final class SearchPreloader {
    private static final SearchPreloader INSTANCE = new SearchPreloader();
    private String preloadedQuery;

    private SearchPreloader() {
    }

    public static SearchPreloader getInstance() {
        return INSTANCE;
    }

    /** True the first time a non-empty query is seen; it then becomes the query to preload. */
    public synchronized boolean shouldPreload(String query) {
        if (TextUtils.isEmpty(query) || query.equals(preloadedQuery)) {
            return false;
        }
        preloadedQuery = query;
        return true;
    }

    public static void preload(Context context, SearchComprehensivePagesView view) {
        view.loadTopWebView(INSTANCE.preloadedQuery);
    }
}
