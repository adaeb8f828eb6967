/*
 * The single instance writes one info line to logcat for each click or exposure, naming the item's
 * title.
 */
package unnamed;

import android.util.Log;

/**
 * Clicks and exposures of app results: only logged, nothing is sent.
 */
public final class SearchAppReporter {
    private static final SearchAppReporter INSTANCE = new SearchAppReporter();

    private SearchAppReporter() {
    }

    public static SearchAppReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The immediately flag does not change anything here. A null item logs an empty title.
     */
    public void reportClick(SearchCardItem item, boolean immediately) {
        Log.i("SearchAppReporter", "click " + (item == null ? "" : item.getTitle()));
    }

    public void reportExposure(SearchCardItem item, boolean immediately) {
        Log.i("SearchAppReporter", "exposure " + (item == null ? "" : item.getTitle()));
    }
}
