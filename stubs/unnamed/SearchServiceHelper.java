// Stand-in for the ROM's search-manager extension that starts or stops the system search service.
package unnamed;

import android.app.SearchManager;

public class SearchServiceHelper {
    /** Plain Android has no such service: nothing to switch. */
    public static void triggerService(SearchManager searchManager, boolean enable) {
    }
}
