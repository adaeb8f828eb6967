package unnamed;

import android.util.Log;

/**
 * Click events of search result items: only logged, nothing is sent.
 */
public final class ClickEventReporter {
    private static final ClickEventReporter INSTANCE = new ClickEventReporter();

    private ClickEventReporter() {
    }

    public static ClickEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(SearchCardItem item) {
        if (item != null) {
            Log.i("ClickEventReporter", "click " + item.getTitle() + " at " + item.getPosition());
        }
    }
}
