package unnamed;

import android.util.Log;

/**
 * Exposure events of search result items: only logged, nothing is sent.
 */
public final class ExposureReporter {
    private static final ExposureReporter INSTANCE = new ExposureReporter();

    private ExposureReporter() {
    }

    public static ExposureReporter getInstance() {
        return INSTANCE;
    }

    public void report(SearchCardItem item) {
        if (item != null) {
            Log.i("ExposureReporter", "exposure " + item.getTitle() + " at " + item.getPosition());
        }
    }
}
