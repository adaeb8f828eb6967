package unnamed;

import java.util.List;

/**
 * View of HistoryPresenter: shows the search history and starts a search from an entry.
 */
public interface HistoryView2 extends BaseCallback {
    void showHistory(List<AdItem> items, boolean isExpand);

    void startSearchHistory(String keyword, String url);
}
