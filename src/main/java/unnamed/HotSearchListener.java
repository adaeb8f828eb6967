package unnamed;

import com.huawei.search.model.server.HotSearchTab;

import java.util.List;

/**
 * Callback for hot search content: the hot word list, search events on a hot word item, and
 * loading and updating of hot search tabs.
 */
public interface HotSearchListener extends BaseCallback {

    /**
     * When the hot word is loaded
     *
     * @param data Hot Word List
     */
    void onHotWordsLoaded(List<String> data);

    /**
     * Called on a hot word search event
     *
     * @param data      the selected item
     * @param isRefresh whether the event is a refresh
     */
    void onSearchEvent(HotWordFragment.TabViewHolder data, boolean isRefresh);

    /**
     * Called when the hot search tabs are loaded
     *
     * @param data List of categories
     * @param selectedTabIndex Index
     */
    void onHotTabsLoaded(List<HotSearchTab> data, int selectedTabIndex);

    /**
     * Called when a hot search tab is updated
     *
     * @param flag          update flag
     * @param searchHotSite the hot search tab
     * @param toBang        position
     */
    void onHotTabUpdated(boolean flag, HotSearchTab searchHotSite, int toBang);
}
