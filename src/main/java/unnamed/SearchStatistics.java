package unnamed;

import android.util.Log;

import com.huawei.search.model.suggestion.Suggestion;

/**
 * Statistics of local result clicks: a click is only logged, nothing is sent.
 */
public final class SearchStatistics {
    private SearchStatistics() {
    }

    public static void reportClick(String query, String packageName, Suggestion suggestion) {
        Log.i("SearchStatistics", "result of " + packageName + " clicked");
    }
}
