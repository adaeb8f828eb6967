package com.huawei.search.model.server;

/**
 * Page asked for in a shopping request: first item, item count and, for a tab's list, its id.
 */
public class ShoppingPaginationReq {
    public int start;
    public int limit;
    public String tabId;

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
