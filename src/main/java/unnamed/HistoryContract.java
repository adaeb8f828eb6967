package unnamed;

import java.util.List;

/**
 * What the history view asks of its presenter.
 */
public interface HistoryContract {
    void reportHistoryExposure(int subSceneType, List<AdItem> historyList);

    void removeHistoryItem(AdItem item);

    void onItemClick(AdItem itemData, int itemPosition, String queryFrom);

    void setEditable(boolean editable);

    void clearHistory();

    void subscribeHistory();
}
