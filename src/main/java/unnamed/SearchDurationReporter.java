package unnamed;

import android.util.Log;

/**
 * How long a search page lived, by where it was opened from: only logged, nothing is sent.
 */
public final class SearchDurationReporter {
    private static final SearchDurationReporter INSTANCE = new SearchDurationReporter();

    private SearchDurationReporter() {
    }

    public static SearchDurationReporter getInstance() {
        return INSTANCE;
    }

    public void reportDuration(int fromOption, long createTime) {
        Log.i("SearchDurationReporter", "from " + fromOption + ", " + (System.currentTimeMillis() - createTime) + " ms");
    }
}
