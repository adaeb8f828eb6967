package unnamed;

import android.util.Log;

import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Tracks result events with the current page's search parameters: an event is only logged,
 * nothing is sent.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(SearchParams params, String packageName) {
        Log.i("EventTracker", "event of " + packageName + (params == null ? "" : " with search parameters"));
    }
}
