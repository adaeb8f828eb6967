package com.huawei.search.model.server.report;

/** Click log of a local search result; itemType tells the kind of local item. */
public class LocalSearchResultInfoBean extends SearchResultInfoBean {
    public int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
