package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's service link of an ad. */
public class ServiceLink {
    private String title;
    private Url url;

    public String getTitle() {
        return title;
    }

    public Url getUrl() {
        return url;
    }
}
