package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

import android.content.Context;

/** Stand-in for the search-ads hub SDK's web card JS interface: offers the page no method. */
public class AdJsInterface {
    private String url;

    public AdJsInterface(Context context, AdWebView webView) {
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
