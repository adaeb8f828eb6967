package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's deep link element of an ad. */
public class Deeplink {
    private Url deeplinkUrl;
    private String packageName;

    public Url getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
