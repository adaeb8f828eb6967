package com.huawei.hms.ads.jsb;

import android.webkit.WebView;

/** Stand-in for the ads SDK's web page JS bridge: adds no interface to the page, serves no ad. */
public class PPSJsBridge {
    public PPSJsBridge(WebView webView) {
    }

    public static void init(JsbConfig config) {
    }

    public void destroy() {
    }
}
