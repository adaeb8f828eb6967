package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's URL element of an ad. */
public class Url {
    private String urlAddress;

    public String getUrlAddress() {
        return urlAddress;
    }
}
