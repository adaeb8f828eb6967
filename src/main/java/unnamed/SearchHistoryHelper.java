package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import com.huawei.search.view.main.SearchHistoryView;

/**
 * Shows or hides the search history block by the history switch of the settings and reloads the
 * history into it.
 */
public class SearchHistoryHelper {
    private static final String PREFS = "com.huawei.search";
    private static final String KEY_HISTORY = "history_search_key";

    private final SearchHistoryView historyView;

    /** The "more" container is laid out by the view itself. */
    public SearchHistoryHelper(SearchHistoryView historyView, RelativeLayout moreContainer) {
        this.historyView = historyView;
    }

    private static boolean isHistoryOn(Context context) {
        return context != null && Boolean.TRUE.equals(DeviceUtil.getPreference(context, PREFS, KEY_HISTORY, true));
    }

    /** Whether the history block is switched on and on screen. */
    public boolean isHistoryShown(Context context) {
        return isHistoryOn(context) && historyView.getVisibility() == View.VISIBLE;
    }

    /** Loads the stored history off the main thread and shows it; with none, the block hides. */
    public void displaySearchHistoryData() {
        if (!isHistoryOn(historyView.getContext())) {
            historyView.setVisibility(View.GONE);
            return;
        }
        ThreadPoolManager.getInstance().executeIo(() -> {
            List<String> history = SearchManager2.getInstance().getSearchHistory();
            historyView.post(() -> {
                historyView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
                historyView.setHistoryItems(history);
            });
        });
    }

    public void refresh() {
        displaySearchHistoryData();
    }

    public void refreshHistory() {
        displaySearchHistoryData();
    }

    public void updateHistory() {
        displaySearchHistoryData();
    }
}
