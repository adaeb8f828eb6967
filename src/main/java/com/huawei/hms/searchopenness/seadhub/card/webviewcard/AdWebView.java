/*
 * A WebView for ad pages that reports its load outcome through a WebCallBack. Call
 * setWebViewParams before load: it installs the page clients, enables JavaScript and creates the
 * AdJsInterface bridge, which is exposed to pages as "seadAd". load stores the callback, passes
 * the URL to the bridge and starts loading. Success is reported when a caller invokes loadSuccess.
 * Failure is reported from page or HTTP errors, or when the page still has no content five seconds
 * after it finishes. The isWebViewLoadError and isLoadSuccess flags keep a success from following
 * a reported error. Link navigation is cancelled, and the URL goes to the callback's click
 * instead.
 */
package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.hms.searchopenness.seadhub.log.Logger;

/**
 * AdWebView
 *
 */
public class AdWebView extends WebView {
    /**
     * TAG
     */
    public static final String TAG = "AdWebView";

    /**
     * CALL_BACK_DELAY
     */
    public final static int CALL_BACK_DELAY = 5000;

    /**
     * Gets load(true/false) and click(url); may be null, in which case outcomes and clicks are not
     * delivered.
     */
    public WebCallBack loadCallBack;

    /**
     * Set once an error or timeout failure is reported; nothing in this class sets it back to
     * false, so a later loadSuccess is ignored.
     */
    public boolean isWebViewLoadError = false;

    /**
     * Cleared by onPageStarted on every new page, including the about:blank page loaded after an
     * error.
     */
    public boolean isLoadSuccess = false;

    /**
     * Null until setWebViewParams runs; load skips setUrl while it is null.
     */
    public AdJsInterface adJsInterface;

    /**
     * AdWebView
     *
     * @param context context
     * @param attrs attrs
     */
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AdWebView
     *
     * @param context context
     */
    public AdWebView(Context context) {
        super(context);
    }

    private void delayCallBack(final long timeOut) {
        // Reports a load failure if the page still has no content once the delay has passed
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int contentHeight = getContentHeight();
                Logger.i(TAG, "webview contentheight:" + contentHeight);
                // A content height of 0 means nothing rendered. If 5000 ms after onPageFinished
                // the height is still 0 and neither flag is set, load(false) is sent once and
                // isWebViewLoadError blocks further reports.
                if (contentHeight == 0) {
                    if (!isWebViewLoadError && !isLoadSuccess) {
                        Logger.i(TAG, "load fail,timeout:" + timeOut);
                        isWebViewLoadError = true;
                        loadCallBack.load(false);
                        isLoadSuccess = false;
                    }
                }
            }
        }, timeOut);
    }

    /**
     * getLoadCallBack
     *
     * @return {@link WebCallBack}
     */
    public WebCallBack getLoadCallBack() {
        return loadCallBack;
    }

    /**
     * isLoadSuccess
     *
     * @return isLoadSuccess
     */
    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    /**
     * load
     *
     * @param url      url
     * @param callBack {@link WebCallBack}
     */
    public void load(String url, WebCallBack callBack) {
        // The callback and the bridge URL are set before loadUrl so that client callbacks fired
        // during loading see them.
        setLoadCallBack(callBack);
        if (adJsInterface != null) {
            adJsInterface.setUrl(url);
        }

        loadUrl(url);
    }

    /**
     * loadSuccess
     */
    public void loadSuccess() {
        // Reports success only if no failure was reported and a callback exists; otherwise
        // isLoadSuccess stays unchanged.
        if (!isWebViewLoadError) {
            if (getLoadCallBack() != null) {
                isLoadSuccess = true;
                getLoadCallBack().load(true);
            }
        }
    }

    /**
     * setLoadCallBack
     *
     * @param loadCallBack loadCallBack
     */
    public void setLoadCallBack(WebCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    /**
     * setLoadSuccess
     *
     * @param loadSuccess isLoadSuccess
     */
    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    /**
     * setWebViewParams
     */
    public void setWebViewParams() {
        WebSettings settings = getSettings();
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChromeClient());
        settings.setJavaScriptEnabled(true);

        // The bridge keeps a reference to this view; its URL is updated on each load.
        adJsInterface = new AdJsInterface(getContext(), this);
        addJavascriptInterface(adJsInterface, "seadAd");

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // File and content access are all turned off, so pages cannot read local files or content
        // providers.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);

        // setAcceptThirdPartyCookies exists only from API 21; older versions fall back to the
        // global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // 100 fixes text scaling so the system font size does not change the ad layout.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages; this setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setGeolocationEnabled(false);

    }

    /**
     * Only logs progress. The private constructor means it is created only inside this class, by
     * setWebViewParams.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.i(TAG, "onProgressChanged=" + newProgress);
        }
    }

    /**
     * Non-static, so it can read and change the enclosing view's callback and flags.
     */
    public class MyWebViewClient extends CardWebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Logger.i(TAG, "adwebview shouldOverrideUrlLoading");
            if (loadCallBack != null) {
                loadCallBack.click(url);
            }
            // Returning true cancels navigation in this view; every link becomes a click(url)
            // call, or is dropped when there is no callback.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The content check is scheduled only while no error has been reported and a callback
            // exists. The about:blank load after an error therefore schedules none.
            if (!isWebViewLoadError) {
                if (loadCallBack != null) {
                    delayCallBack(CALL_BACK_DELAY);
                }
            }
            Logger.ep(TAG, "onPageFinished url:" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoadSuccess = false;
            Logger.ep(TAG, "onPageStarted url:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // onReceivedErrorHappen, inherited from CardWebViewClient, decides which errors count.
            // Here the error flag is set only when a callback exists.
            if (onReceivedErrorHappen(request, error)) {
                if (loadCallBack != null) {
                    isWebViewLoadError = true;
                    loadCallBack.load(false);
                }
                isLoadSuccess = false;
                // Replacing the error page with about:blank starts a new page, which clears
                // isLoadSuccess again in onPageStarted.
                AdWebView.this.loadUrl("about:blank");
                Logger.ep(TAG,
                        "onReceivedError:" + request.getUrl() + "; code=" + error.getErrorCode() + ",desc="
                                + error.getDescription());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger.ep(TAG,
                    "onReceivedHttpError :" + request.getUrl() + "; code:" + errorResponse.getStatusCode() + ",desc:"
                            + errorResponse.getReasonPhrase() + ",isForMainFrame:" + request.isForMainFrame());
            // Unlike onReceivedError, this sets the error flag even when there is no callback.
            if (onReceivedHttpErrorHappened(request, errorResponse)) {
                isWebViewLoadError = true;
                isLoadSuccess = false;
                if (loadCallBack != null) {
                    loadCallBack.load(false);
                }
                AdWebView.this.loadUrl("about:blank");
            }
        }


    }

}
