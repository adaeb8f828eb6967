package unnamed;

import android.util.Log;

/**
 * Click events of search result items: only logged, nothing is sent.
 */
public final class SearchClickReporter {
    private static final SearchClickReporter INSTANCE = new SearchClickReporter();

    private SearchClickReporter() {
    }

    public static SearchClickReporter getInstance() {
        return INSTANCE;
    }

    public void report(SearchCardItem item) {
        if (item != null) {
            Log.i("SearchClickReporter", "click " + item.getTitle() + " at " + item.getPosition());
        }
    }
}
