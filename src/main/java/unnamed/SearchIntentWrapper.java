package unnamed;

import com.hihonor.nb.searchmanager.client.SearchIntentItem;

/**
 * searchIntentItem Wrapper
 *
 */
public class SearchIntentWrapper extends FeatureFlags {
    public SearchIntentItem searchIntentItem;

    public com.huawei.nb.searchmanager.client.SearchIntentItem huaweiSearchIntentItem;

    public SearchIntentWrapper() {
    }

    /**
     * get BusinessType
     *
     * @return String
     */
    public String getBusinessType() {
        // enabled, inherited from FeatureFlags, picks which of the two items is read. The
        // other item is ignored even when set. A missing item yields an empty string, never null.
        if (enabled) {
            return searchIntentItem != null ? searchIntentItem.getBusinessType() : "";
        } else {
            return huaweiSearchIntentItem != null ? huaweiSearchIntentItem.getBusinessType() : "";
        }
    }

    /**
     * setSearchIntentItem
     *
     * @param item SearchIntentItem
     */
    public void setSearchIntentItem(SearchIntentItem item) {
        searchIntentItem = item;
    }

    /**
     * setHuaweiSearchIntentItem
     *
     * @param item com.huawei.nb.searchmanager.client.SearchIntentItem
     */
    public void setHuaweiSearchIntentItem(com.huawei.nb.searchmanager.client.SearchIntentItem item) {
        huaweiSearchIntentItem = item;
    }

    /**
     * get Name
     *
     * @return String
     */
    public String getName() {
        // Same selection rule as getBusinessType. An empty string stands for a missing item.
        if (enabled) {
            return searchIntentItem != null ? searchIntentItem.getName() : "";
        } else {
            return huaweiSearchIntentItem != null ? huaweiSearchIntentItem.getName() : "";
        }
    }
}
