/*
 * WebView that installs, in each constructor, a client whose onRenderProcessGone returns true.
 * This tells the system the render process loss was handled, so the app process is not killed.
 */
package com.huawei.weblibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView whose client reports render process loss as handled.
 */
public class SearchWebView extends WebView {
    public SearchWebView(Context context) {
        super(context);
        installWebViewClient();
    }

    public SearchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installWebViewClient();
    }

    public SearchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installWebViewClient();
    }

    public SearchWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        installWebViewClient();
    }

    public SearchWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        installWebViewClient();
    }

    public final void installWebViewClient() {
        // Any later setWebViewClient call replaces this client and drops the render-loss handling.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // After returning true this WebView instance cannot be used again; the caller has
                // to remove and destroy it.
                return true;
            }
        });
    }
}
