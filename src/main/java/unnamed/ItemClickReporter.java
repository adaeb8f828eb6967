package unnamed;

import android.util.Log;

/**
 * Click events of search result items: only logged, nothing is sent.
 */
public final class ItemClickReporter {
    private static final ItemClickReporter INSTANCE = new ItemClickReporter();

    private ItemClickReporter() {
    }

    public static ItemClickReporter getInstance() {
        return INSTANCE;
    }

    public void report(SearchCardItem item) {
        if (item != null) {
            Log.i("ItemClickReporter", "click " + item.getTitle() + " at " + item.getPosition());
        }
    }
}
