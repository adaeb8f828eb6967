package unnamed;

import android.util.Log;

import com.huawei.search.model.report.ActionClickValueInfo;

/**
 * Clicks and exposures of search result boxes: only logged, nothing is sent.
 */
public final class SearchResultReporter {
    private static final String TAG = "SearchResultReporter";

    private SearchResultReporter() {
    }

    public static void reportActionClick(String module, ActionClickValueInfo info, String query) {
        Log.i(TAG, "action click in " + module);
    }

    public static void reportExposure(String query, String tab, String inputQuery, String contentsJson) {
        Log.i(TAG, "exposure on tab " + tab);
    }
}
