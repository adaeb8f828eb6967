/*
 * Search request body built by plain setters on public fields, on top of the common fields
 * inherited from ReqBean; the ts constructor stores the request time through the inherited setTs.
 * Nothing is validated or defaulted here, so any field left unset keeps its Java default: null for
 * strings and cutPage, 0 for the ints, false for isAddWidget.
 */
package com.huawei.search.model.server;

/**
 * Body of a search request to the search hub: the query, its category and search type, and the
 * switches and tab that shape the results.
 */
public class SearchReq extends ReqBean {
    public String keyWord;
    public String category;
    public String searchType;
    public String appSwitch;
    public String resolution;
    public int appScopeVer;
    public String traceId;
    public String querySource;
    public int webCardSwitch;
    public String tabKey;
    /**
     * Has a getter but no setter in this class, so it is filled only by assigning the public field
     * directly.
     */
    public String upSwitch;
    public boolean isAddWidget;
    /**
     * Stays null unless setCutPage is called; the request keeps the caller's PageBean object
     * itself, so later changes to that object show up here.
     */
    public PageBean cutPage;
    public int queryMore;

    public SearchReq() {
    }

    /** @param ts the request time, yyyyMMddHHmmssSSS */
    public SearchReq(String ts) {
        // Delegates to ReqBean's setter, so the time lands in the inherited field rather than in
        // one declared here.
        setTs(ts);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setAppScopeVer(int appScopeVer) {
        this.appScopeVer = appScopeVer;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setQuerySource(String querySource) {
        this.querySource = querySource;
    }

    public void setWebCardSwitch(int webCardSwitch) {
        this.webCardSwitch = webCardSwitch;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getUpSwitch() {
        return upSwitch;
    }

    public void setIsAddWidget(boolean isAddWidget) {
        this.isAddWidget = isAddWidget;
    }

    /**
     * Stores the reference as given; a null argument clears paging back to its unset state.
     */
    public void setCutPage(PageBean cutPage) {
        this.cutPage = cutPage;
    }

    public void setQueryMore(int queryMore) {
        this.queryMore = queryMore;
    }
}
