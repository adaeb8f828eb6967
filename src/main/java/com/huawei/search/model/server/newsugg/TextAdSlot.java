/*
 * Holds the slot's extra info and tab key. They start as an empty string and "all" rather than
 * null, so both have values before any setter runs.
 */
package com.huawei.search.model.server.newsugg;

/**
 * 信息流请求体
 *
 */
public class TextAdSlot {
    public String extraInfo;
    public String tabKey;

    public TextAdSlot() {
        extraInfo = "";
        tabKey = "all";
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }
}
