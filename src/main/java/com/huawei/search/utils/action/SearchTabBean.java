package com.huawei.search.utils.action;

/**
 * A search to open in a result tab: the tab (type and key), the query and the extra info passed
 * along. Built with builder() and the chained setters.
 */
public class SearchTabBean {
    private int tabType;

    private String tabKey;

    private String query;

    private String extraInfo;

    public static SearchTabBean builder() {
        return new SearchTabBean();
    }

    public SearchTabBean setTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    public SearchTabBean setTabKey(String tabKey) {
        this.tabKey = tabKey;
        return this;
    }

    public SearchTabBean setQuery(String query) {
        this.query = query;
        return this;
    }

    public SearchTabBean setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getQuery() {
        return query;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
