/*
 * Carries the data for one result tab: its tabKey, an int data type, a data url and a list of
 * HotWordEx entries. Fields are public and also reachable through plain getters and setters.
 */
package com.huawei.search.model.server;

import java.util.List;

public class ResultTabHotWordList {
    /**
     * <Tab页Key>
     */
    public String tabKey;

    /**
     * <Tab页数据类型>
     */
    public int type;

    /**
     * <Tab页数据url>
     */
    public String url;

    /**
     * <扩展热搜词>
     */
    public List<HotWordEx> hotWordList;

    /**
     * Returns the list reference as stored, null until set or assigned directly.
     */
    public List<HotWordEx> getHotWordList() {
        return hotWordList;
    }

    public String getTabKey() {
        return tabKey;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setHotWordList(List<HotWordEx> hotWordList) {
        this.hotWordList = hotWordList;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
