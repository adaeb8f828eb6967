package com.huawei.hms.searchopenness.seadhub.network.response.adsearch;

/** Stand-in for the search-ads hub SDK's ad-search result entry. */
public class SearchAd {
    private Ad adContent;
    private String adTrace;
    private String clickUrl;
    private String impUrl;

    public Ad getAdContent() {
        return adContent;
    }

    public String getAdTrace() {
        return adTrace;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }
}
