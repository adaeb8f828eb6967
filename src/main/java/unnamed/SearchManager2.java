package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The search service as the settings, guide and history views see it: switching on the system
 * search mode, the stored search history and clearing it. The work is done by OdmfManager.
 */
public final class SearchManager2 {
    private static final SearchManager2 INSTANCE = new SearchManager2();

    private SearchManager2() {
    }

    public static SearchManager2 getInstance() {
        return INSTANCE;
    }

    public static void initSearchMode() {
        OdmfManager.getInstance().initOdmfMode();
    }

    public boolean turnOffSwitch() {
        return OdmfManager.getInstance().turnOffSwitch();
    }

    /** Clears the stored search history; true when it was cleared. */
    public boolean getHistoryState() {
        return OdmfManager.getInstance().clearSearchHistory();
    }

    /** Clears the stored search clicks; true when they were cleared. */
    public boolean getClickState() {
        return OdmfManager.getInstance().clearSearchClicks();
    }

    /** The history switch changed: what was stored under the old setting is dropped. */
    public void onHistorySwitchChanged() {
        getHistoryState();
    }

    public void addHistory(String keyword) {
        OdmfManager.getInstance().saveSearchClick(keyword, "", "history");
    }

    public List<String> getSearchHistory() {
        List<String> keywords = new ArrayList<>();
        List<ManagedObjectHolder> items = OdmfManager.getInstance().getSearchHistory();
        if (items != null) {
            for (ManagedObjectHolder item : items) {
                if (item instanceof SearchHistoryItem) {
                    keywords.add(((SearchHistoryItem) item).getKeyword());
                }
            }
        }
        return keywords;
    }

    public void cancelSearch() {
        OdmfManager.getInstance().clearDisposables();
    }

    public void release() {
        OdmfManager.getInstance().disconnect();
    }
}
