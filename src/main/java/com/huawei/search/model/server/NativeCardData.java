/*
 * Holds the SearchInAppItem list for a native card and a maxDisplayNumber limit. Nothing here
 * enforces that limit on the list. The list may be null, and maxDisplayNumber is 0 until it is
 * set.
 */
package com.huawei.search.model.server;

import java.util.List;

public class NativeCardData {
    public int maxDisplayNumber;
    public List<SearchInAppItem> searchInAppItems;

    public NativeCardData() {
    }

    public int getMaxDisplayNumber() {
        return this.maxDisplayNumber;
    }

    public List<SearchInAppItem> getSearchInAppItems() {
        return this.searchInAppItems;
    }

    public void setMaxDisplayNumber(int maxDisplayNumber) {
        this.maxDisplayNumber = maxDisplayNumber;
    }

    public void setSearchInAppItems(List<SearchInAppItem> searchInAppItems) {
        this.searchInAppItems = searchInAppItems;
    }
}
