package com.huawei.search.model.server;

import java.util.List;

/**
 * Search hub response: the result groups, the session number sn they belong to, the NLU reading
 * of the query, the A/B test info, the small ad card and the order of the result tabs.
 */
public class SearchResultRsp extends RspBean {
    public List<SearchResult> searchResult;

    public String sn;

    public String nluQueryInfo;

    public String abInfo;

    public SmallCard smallCard;

    public List<String> tabOrder;

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public List<SearchResult> getSearchResult() {
        return searchResult;
    }

    public String getSn() {
        return sn;
    }

    public String getNluQueryInfo() {
        return nluQueryInfo;
    }

    public String getAbInfo() {
        return abInfo;
    }

    public SmallCard getSmallCard() {
        return smallCard;
    }

    public List<String> getTabOrder() {
        return tabOrder;
    }
}
