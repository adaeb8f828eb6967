package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

/** Stand-in for the search-ads hub SDK's web card load callback. */
public interface WebCallBack {
    void load(boolean success);

    void click(String url);
}
