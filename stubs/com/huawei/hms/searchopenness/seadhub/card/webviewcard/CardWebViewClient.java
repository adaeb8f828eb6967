package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

/** Stand-in for the search-ads hub SDK's web card client: a load fails only when the main page fails. */
public class CardWebViewClient extends WebViewClient {
    public boolean onReceivedErrorHappen(WebResourceRequest request, WebResourceError error) {
        return request != null && request.isForMainFrame();
    }

    public boolean onReceivedHttpErrorHappened(WebResourceRequest request, WebResourceResponse response) {
        return request != null && request.isForMainFrame();
    }
}
