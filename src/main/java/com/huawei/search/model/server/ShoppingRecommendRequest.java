/*
 * Request body for recommendations, pairing a ShoppingPaginationReq page description with a tab
 * identifier string. Both fields stay null until they are set.
 */
package com.huawei.search.model.server;

/**
 * Shopping recommendation request
 *
 */
public class ShoppingRecommendRequest {
    /**
     * Page number information
     */
    public ShoppingPaginationReq pagination;

    /**
     * Tab ID
     */
    public String tabId;

    public ShoppingPaginationReq getPagination() {
        return pagination;
    }

    public String getTabId() {
        return tabId;
    }

    public void setPagination(ShoppingPaginationReq pagination) {
        this.pagination = pagination;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
