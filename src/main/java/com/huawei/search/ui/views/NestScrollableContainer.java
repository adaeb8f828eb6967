/*
 * Stacks a search-result RecyclerView above a WebView that shows web search results, and
 * coordinates nested scrolling between them and the container. After inflation it finds the result
 * list, progress bar and WebView, then attaches a page client, a progress client, the settings and
 * a JavaScript bridge. loadSearchUrl resets three one-shot flags and loads a URL. Nested scrolls,
 * page finishes and link taps then set those flags as they send exposure, skip and scroll reports,
 * so each guarded report goes out once per load. Link taps open outside the WebView rather than
 * navigating it, and a lost render process removes and destroys the WebView.
 */
package com.huawei.search.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.LinkedHashMap;

import unnamed.ReportManager;
import unnamed.ShoppingWhiteListConfig;
import core.search.analytics.report.StatsReporter;
import unnamed.Logger;
import core.search.app.model.AppShowInfo;
import unnamed.AppUtils;
import com.huawei.search.utils.UiUtil;
import unnamed.ClickUtils;
import core.search.app.util.DeepLinkUtils;
import core.search.app.util.NetworkUtils;
import core.search.app.util.ReportParamUtils;
import core.search.app.util.SearchEngineManager;
import core.search.app.util.WebResultState;
import core.search.app.util.web.UrlInterceptor;

public class NestScrollableContainer extends NestedScrollView {

    private SearchResultRecyclerView resultRecyclerView;

    private NestedScrollWebView bottomWebView;

    private ProgressBar progressBar;

    private String url;

    /**
     * Content passed with the last loadSearchUrl call; given to WebResultState the first time the
     * user scrolls inside the web results.
     */
    private String extraParam;

    /**
     * URL most recently handled by the request-based shouldOverrideUrlLoading, used to drop an
     * immediate repeat until clearLastUrl resets it.
     */
    private String lastUrl;

    /**
     * Set by an overridden navigation so the next onPageFinished skips
     * setRequestDisallowIntercept; every page finish resets it.
     */
    private boolean urlOverridden = false;

    /**
     * Guards reportScrollToBottom so it reports once per load.
     */
    private boolean exposureReported;

    /**
     * Guards the web-result exposure report, which nested scrolling, link taps and checkExposure
     * can each send; shared so only the first of them reports.
     */
    private boolean jumpReported;

    /**
     * Guards the scroll report sent with extraParam from onNestedPreScroll.
     */
    private boolean scrollReported;

    private boolean isScrolledPastResults() {
        // True once the container has scrolled by at least the list's measured height, so the list
        // is entirely above the top of the view.
        return getScrollY() >= resultRecyclerView.getMeasuredHeight();
    }

    /**
     * Example: list height 800 and offset 200 give true once scrollY exceeds 600; a list shorter
     * than the offset counts as already at the threshold.
     */
    private boolean isAtScrollThreshold() {
        int currentScrollY = getScrollY();
        int maxScrollY = resultRecyclerView.getMeasuredHeight() - WebResultState.getThresholdOffset();
        if (resultRecyclerView.getMeasuredHeight() < WebResultState.getThresholdOffset()) {
            return true;
        }
        return currentScrollY > maxScrollY;
    }

    private boolean canRecyclerScrollDown() {
        // Direction 1 is downward: true while the result list still has rows below.
        return resultRecyclerView.canScrollVertically(1);
    }

    private void reportScrollToBottom() {
        if (!exposureReported) {
            ReportManager.getInstance().reportWebAreaReached();
            StatsReporter.getInstance().report(ReportParamUtils.buildScrollParams());
            exposureReported = true;
        }
    }

    /**
     * Handles page loading for the WebView: error and render-loss recovery, redirecting link taps
     * out of the WebView, and progress and exposure work when a page finishes.
     */
    public class PageWebClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest requestItem, WebResourceError errorItem) {
            if (requestItem == null) {
                return;
            }
            // 主页面加载出错时处理错误
            if (requestItem.isForMainFrame()) {
                processError(view);
                ReportManager.getInstance().reportPageLoadResult("0");
            }
            super.onReceivedError(view, requestItem, errorItem);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older overload runs error handling without the main-frame check and without
            // reporting a load result.
            processError(view);
        }

        /**
         * Reapplies the WebView settings and the JSAPI bridge, then hides the progress bar so it
         * does not stay visible after a failed load.
         */
        private void processError(WebView view) {
            Logger.info("NestScrollableContainer", "onReceivedError");
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true); //启用DOM存储
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setSavePassword(false);
            settings.setMediaPlaybackRequiresUserGesture(false); //允许无需用户手势播放媒体
            if (bottomWebView != null) {
                // add js
                bottomWebView.addJavascriptInterface(new JsApiBridge(), "JSAPI");
                bottomWebView.removeJavascriptInterface("accessibility");
                bottomWebView.removeJavascriptInterface("accessibilityTraversal");
            } else {
                Logger.info("NestScrollableContainer", "processError mBottomWebView is null");
            }
            if (progressBar != null) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView that the loss was handled; that instance must not
            // be used again, so it is removed from the view with id bottom, destroyed and set to
            // null for the later null checks.
            if (detail.didCrash()) {
                Logger.error("NestScrollableContainer", "onRenderProcessGone render process crashed");
            }
            if (bottomWebView != null) {
                ViewGroup parent = findViewById(R.id.bottom);
                parent.removeView(bottomWebView);
                bottomWebView.destroy();
                bottomWebView = null;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.info("NestScrollableContainer", "WebResourceRequest shouldOverrideUrlLoading");
            // Set first so onPageFinished knows a navigation was redirected, even when a later
            // check returns early.
            urlOverridden = true;
            ReportManager.getInstance().reportUrlOverride();
            String scheme = request.getUrl().getScheme();
            String url = request.getUrl().toString();
            //同一链接连续触发时只处理第一次
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(url)) {
                return true;
            }
            lastUrl = url;

            // URLs the interceptor claims are consumed with no further handling.
            if (UrlInterceptor.interceptUrl(url)) {
                return true;
            }
            // Any non-empty scheme other than http or https is treated as a deep link with minimum
            // version 0.
            if (!TextUtils.isEmpty(scheme) && !TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                Logger.info("NestScrollableContainer", "scheme=" + scheme);
                DeepLink deeplinkInfo = new DeepLink();
                deeplinkInfo.setUrl(url);
                deeplinkInfo.setMinVersion(0L);
                DeepLinkUtils.openDeepLink(getContext(), deeplinkInfo, scheme);
                return true;
            }
            // A tap that the 300 check reports as too fast is consumed without opening anything.
            if (ClickUtils.isFastClick(300)) {
                return true;
            }
            // Either branch opens the link outside this WebView, and the method returns true, so
            // the WebView never navigates to it.
            if (NetworkUtils.isInternalUrl(getContext(), url)) {
                AppUtils.openLink(getContext(), url);
            } else {
                AppUtils.openWebLink(getContext(), url);
            }
            ReportManager.getInstance().reportLinkOpened();
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>(10);
            paramsMap.put("type", "web");
            StatsReporter.getInstance().report(paramsMap);
            // When the result list cannot scroll further down, the first link tap also counts as
            // web-result exposure and triggers the small scroll nudge.
            if (!jumpReported) {
                if (!canRecyclerScrollDown()) {
                    ReportManager.getInstance().reportWebResultExposure();
                    jumpReported = true;
                    scrollBottomHint();
                }
            }
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("NestScrollableContainer", "shouldOverrideUrlLoading");
            // The older overload opens every URL through openLink, with no repeat check,
            // interception or reporting.
            AppUtils.openLink(getContext(), url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ReportManager.getInstance().reportPageStarted();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info("NestScrollableContainer", "Client onPageFinished");

            // Only a finish not preceded by an overridden navigation calls
            // setRequestDisallowIntercept(true).
            if (!urlOverridden && bottomWebView != null) {
                bottomWebView.setRequestDisallowIntercept(true);
            }
            urlOverridden = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);
            } else {
                Logger.error("NestScrollableContainer", "Client onPageFinished mProgressBar == null");
            }
            ReportManager.getInstance().reportPageLoadResult("1");
            // Runs the no-local-result exposure check after every finish.
            checkExposure();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the load fail on any SSL error instead of continuing.
            handler.cancel();  //webview不处理ssl错误
        }
    }

    public class ChromeWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // At 100 the bar is only hidden; for lower values just the value is updated.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            } else {
                Logger.error("NestScrollableContainer", "SearchWebChromeClient and mProgressBar is null");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class JsApiBridge {
        /**
         * Runs only while the WebView's current URL is in the shopping white list; page scripts
         * reach it through the name JSAPI, and calls arrive off the main thread, as with any
         * JavascriptInterface method.
         */
        @JavascriptInterface
        public void openAppFromJS(String appTitle, String appIcon, String appPkgName, String appId) {
            if (!new ShoppingWhiteListConfig().isInShoppingWhiteList(new SafeGetUrl(bottomWebView).getUrlMethod())) {
                return;
            }
            Logger.info("NestScrollableContainer", "openAppFromJS called");
            AppShowInfo appShowInfo = new AppShowInfo();
            appShowInfo.setAppId(appId);
            appShowInfo.setAppTitle(appTitle);
            appShowInfo.setAppIcon(appIcon);
            appShowInfo.setPackageName(appPkgName);
            ClickUtils.openApp(getContext(), appShowInfo);
        }
    }

    public NestScrollableContainer(Context context) {
        super(context);
    }

    public NestScrollableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Applies the settings used for the web results and registers the JSAPI bridge; does nothing
     * when the WebView is gone.
     */
    private void configureWebSettings() {
        if (bottomWebView == null) {
            return;
        }
        WebSettings webSettings = bottomWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true); //设置js可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js自动打开窗口
        webSettings.setAllowFileAccess(false); //禁止访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true); //启用DOM存储
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Force dark is set only on API 29 and above, following the system dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UiUtil.isDarkMode(getContext())) {
                Logger.info("NestScrollableContainer", "force dark on");
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                Logger.info("NestScrollableContainer", "force dark off");
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            Logger.info("NestScrollableContainer", "<Q, does not support dark mode");
        }

        // add js
        bottomWebView.addJavascriptInterface(new JsApiBridge(), "JSAPI");
        // Removes the two accessibility JavaScript interfaces after adding the bridge, so the
        // WebView exposes only JSAPI from this code.
        bottomWebView.removeJavascriptInterface("accessibility");
        bottomWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void setupWebView() {
        if (bottomWebView == null) {
            return;
        }
        bottomWebView.setWebChromeClient(new ChromeWebClient());
        bottomWebView.setWebViewClient(new PageWebClient());
        configureWebSettings();
        // Consuming the long press stops the WebView's default long-press handling.
        bottomWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks children up by id; bottomWebView and resultRecyclerView are used without null
        // checks here, so the layout must contain both.
        resultRecyclerView = findViewById(R.id.result);
        LinearLayout top = findViewById(R.id.top);
        progressBar = findViewById(R.id.progress);
        bottomWebView = findViewById(R.id.web);
        setupWebView();
        Logger.error("NestScrollableContainer", "onFinishInflate recyclerView height " + resultRecyclerView.getMeasuredHeight());
        bottomWebView.setBackgroundResource(R.drawable.preference_background_color);
        bottomWebView.setBackgroundColor(getContext().getResources().getColor(R.color.hwemui_brandsearch_activated_background));
        resultRecyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 网页高度与容器可见高度一致
        if (bottomWebView != null) {
            // The WebView is measured to exactly the container's own height; on the first pass,
            // when the height is still 0, the spec size is used. Example: a container 1920 tall
            // makes the web page 1920 tall, filling the view once the list has scrolled away.
            int webHeight = getHeight() == 0 ? View.MeasureSpec.getSize(heightMeasureSpec) : getHeight();
            bottomWebView.measure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(webHeight, View.MeasureSpec.EXACTLY));
            ViewGroup.LayoutParams layoutParams = bottomWebView.getLayoutParams();
            layoutParams.height = bottomWebView.getMeasuredHeight();
            bottomWebView.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void loadSearchUrl(String newUrl, String newContent) {
        // When offline, the WebView is hidden and the method returns before storing the URL or
        // resetting the report flags.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            hideWebView();
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (bottomWebView != null && bottomWebView.getVisibility() == View.GONE) {
            bottomWebView.setVisibility(View.VISIBLE);
        }

        url = newUrl;
        // Each new load starts with all three one-shot reports pending again.
        exposureReported = false;
        jumpReported = false;
        scrollReported = false;
        if (bottomWebView != null) {
            Logger.info("NestScrollableContainer", "loading webView to " + SearchEngineManager.getSelectedEngineName());
            bottomWebView.loadUrl(url);
        }
        // Stored after loadUrl; it is only read later, when scrolling begins.
        extraParam = newContent;
    }

    public void showWebView() {
        if (bottomWebView != null) {
            bottomWebView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWebView() {
        if (bottomWebView != null) {
            bottomWebView.setVisibility(View.GONE);
        }
    }

    public void destroyWebView() {
        // Stops loading and clears content and history before destroy, which comes last.
        if (bottomWebView != null) {
            bottomWebView.stopLoading();
            bottomWebView.removeCallbacks(null);
            bottomWebView.freeMemory();
            bottomWebView.clearView();
            bottomWebView.removeAllViews();
            bottomWebView.clearHistory();
            bottomWebView.destroy();
        }
    }

    public void resetWebScroll() {
        if (bottomWebView != null) {
            bottomWebView.scrollTo(0, 0);
        }
    }

    public void clearLastUrl() {
        // Lets the next request for the same URL be handled instead of dropped as a repeat.
        lastUrl = null;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // With web results disabled, nothing is consumed here and super is skipped as well.
        if (!WebResultState.isWebResultEnabled()) {
            return;
        }

        if (target instanceof WebView) {
            int webViewScrollY = target.getScrollY();
            int parentScrollY = getScrollY();

            // scroll parent nest view before web view reaching 10px
            if (!isScrolledPastResults() && webViewScrollY < 10) {
                Logger.info("NestScrollableContainer", "scrollY:" + webViewScrollY + ",parentScrollY:" + parentScrollY);
                scrollBy(0, dy);
                consumed[1] = dy;
            }

            // report once when scrolled past the search results
            if (isScrolledPastResults() && !jumpReported) {
                ReportManager.getInstance().reportWebResultExposure();
                jumpReported = true;
                if (resultRecyclerView.getCount() > 0) {
                    ReportManager.getInstance().reportLocalResultSkipped();
                }
            }

            // report once when scrolling further inside the web results
            if (isScrolledPastResults() && dy > 10 && !scrollReported) {
                WebResultState.onWebResultScrolled(extraParam);
                scrollReported = true;
            }
            // when parent's nest scroll view and child's recycler view both can scroll, scrolling
            // will follow nest scroll view logic first,this line of code is to make recycler view scroll first.
        } else if (target instanceof RecyclerView) {
            // Once the list cannot scroll further down but the container is still offset, the
            // container takes the scroll instead.
            if (!canRecyclerScrollDown() && getScrollY() > 0) {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }

        // Checked on every pre-scroll, whatever the target.
        if (isAtScrollThreshold()) {
            reportScrollToBottom();
        }
        // super still runs after consumed has been filled in.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    /**
     * When there are no local results and web results are enabled, the web area is treated as
     * reached at once: the page-reached, no-local-result and exposure reports go out together,
     * then the nudge. It runs once per load through jumpReported.
     */
    private void checkExposure() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        if (WebResultState.getLocalResultCount() < 1 && WebResultState.isWebResultEnabled()) {
            if (!jumpReported) {
                reportScrollToBottom();
                ReportManager.getInstance().reportNoLocalResult();
                ReportManager.getInstance().reportWebResultExposure();
                jumpReported = true;
                scrollBottomHint();
            }
        }
    }

    //延迟让网页轻微滚动
    private void scrollBottomHint() {
        // After 500 ms the page scrolls to y 5; the null check covers a WebView destroyed in the
        // meantime.
        postDelayed(() -> {

            if (bottomWebView != null) {
                bottomWebView.scrollTo(0, 5);
            }
        }, 500);
    }
}
