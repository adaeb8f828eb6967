// Stand-in for the secure-utils SDK's SafeGetUrl: reads a WebView's current URL (empty when there is none).
package com.huawei.secure.android.common.webview;

import android.webkit.WebView;

public class SafeGetUrl {
    private final WebView webView;

    public SafeGetUrl(WebView webView) {
        this.webView = webView;
    }

    public String getUrlMethod() {
        if (webView == null) {
            return "";
        }
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    public WebView getWebView() {
        return webView;
    }
}
