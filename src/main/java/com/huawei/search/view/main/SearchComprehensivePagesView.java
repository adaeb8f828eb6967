/*
 * Shows the comprehensive search tab as two stacked WebViews inside a NestedControlLayout, with an
 * optional "more scope" footer view below them. The top view loads the app's own results page; it
 * receives local card data as JavaScript built from the stored SearchResultPack. The bottom view
 * loads the default web search engine's results page. updateSearchResult stores the pack and
 * starts the bottom load, but the data is pushed to the top page only once RxEventBus event 131
 * has set isWebLoadFinished; if the pack arrives first, event 131 pushes it later. Event 134
 * carries the page's content height, which sizes the top view and decides whether the footer is
 * added. The top view exists only after reloadWebView has obtained it from WebViewPool and called
 * setupWebViews, and both views may be destroyed and nulled when a renderer is lost, so most
 * methods check for null first.
 */
package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.search.utils.JavaScriptUtils;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.UnInterceptWebView;
import com.huawei.search.view.scroller.NestedControlLayout;
import com.huawei.search.utils.webview.NativeFuncJsInterface;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import unnamed.AllCategoryDataUtil;
import unnamed.AnalyticsEvent;
import unnamed.AppConfig4;
import unnamed.BitmapCodec;
import unnamed.CardInfo3;
import unnamed.CategoryUtils;
import unnamed.ChannelInfoProvider;
import unnamed.ChildModeUtil;
import unnamed.CollectionUtils2;
import unnamed.ComprehensiveDataManager;
import unnamed.ConfigManager;
import unnamed.DeepLinkChecker;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HandlerSchedulers;
import unnamed.HeaderUtil;
import unnamed.HexCodec2;
import unnamed.HiSearchLog;
import unnamed.IconCache;
import unnamed.JsUtil;
import unnamed.KeyboardUtil;
import unnamed.LinkAppUtil;
import unnamed.MaintainReporterManager;
import unnamed.NetworkUtils;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.RenderPresetResourceHelper;
import unnamed.ReporterManager;
import unnamed.ResourcePreloader;
import unnamed.ResultPresenter;
import unnamed.RxEventBus;
import unnamed.SearchLocationManager;
import unnamed.SearchPreloader;
import unnamed.SearchUrlBuilder;
import unnamed.SecretUtil;
import unnamed.ServiceRegistry;
import unnamed.ShoppingWhiteListConfig;
import unnamed.ThreadPoolManager;
import unnamed.ThumbnailCache;
import unnamed.TripartiteWebViewUtil;
import unnamed.UserSession;
import unnamed.Utilities;
import unnamed.VendorPackageNames;
import unnamed.VideoUtils;
import unnamed.ViewUtils2;
import unnamed.WebViewPool;
import unnamed.MessageEvent;
import io.reactivex.rxjava3.disposables.Disposable;

public class SearchComprehensivePagesView extends SearchResultView implements UserSession, NetworkStatusChangedManager.NetworkChangeListener {
    private static final String TAG = "SearchComprehensivePage" + "sView";

    /**
     * The only message code timeoutHandler acts on: startLoadingTimeout posts it and
     * onPageCommitVisible removes it once the bottom page becomes visible.
     */
    private static final int MSG_WHAT_0 = 0;

    /**
     * Delay in milliseconds before the timeout message fires, so 10000 is ten seconds.
     */
    private static final int MSG_WAIT_LONG = 10000;

    /**
     * Minimum footer height in dp; it is passed through DeviceUtil5.convertDpToPx before being
     * compared with pixel heights or used in layout params.
     */
    private static final int WEB_VIEW_HEIGHT = 80;

    /**
     * remove js listeners
     */
    public final void removeJsInterfaces() {
        if (topWebView == null) {
            return;
        }

        topWebView.removeJavascriptInterface("accessibility");
        topWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Null until reloadWebView takes a view from WebViewPool, and null again after
     * destroyWebViews.
     */
    public UnInterceptWebView topWebView;

    /**
     * Looked up from the layout in initViews and registered with WebViewPool; destroyWebViews
     * nulls it, after which every bottom-view path returns early.
     */
    public UnInterceptWebView bottomWebView;

    public HwButton moreScopeButton = null;

    public NestedControlLayout nestedLayout;

    public ProgressBar progressBar;

    /**
     * Set only in updateSearchResult when topWebView exists; search("") and onNetworkChanged reuse
     * it, and the scroll listener saves it to history.
     */
    public String currentQuery;

    /**
     * Holds the pack of a finished search; cleared when a new update starts and in reloadWebView,
     * so event 131 pushes data only when a completed pack is present.
     */
    public SearchResultPack searchResultPack;

    /**
     * Set by event 131 and cleared by reloadWebView; updateSearchResult sends data right away only
     * when this is already true.
     */
    public boolean isWebLoadFinished;

    /**
     * Result of the service worker check reported by the page.
     */
    public boolean isServiceWorkerChecked;

    /**
     * Times the span from initLocalDataSender, when a completed result arrives, to finishStage in
     * sendSourceToWebView.
     */
    public AnalyticsEvent localDataSender;

    /**
     * Inflated lazily by the first updateMoreScopeLayout call and then reused; it is added to and
     * removed from nestedLayout as heights change.
     */
    public View moreScopeLayout;

    // web view height
    public int fullWebViewHeight = -1;

    public String searchUrl;

    /**
     * Volatile flag set by loadBottomWebView and cleared by resumeBottomWebView, so a resume does
     * not start a second bottom load while one is pending.
     */
    public volatile boolean isBottomLoading = false;

    /**
     * True while moreScopeLayout is not a child of nestedLayout; it starts true because the footer
     * is not yet added.
     */
    public boolean moreScopeRemoved = true;

    /**
     * -1 until updateMoreScopeLayout picks an action: 0 switches tabs and 1 opens the search
     * settings; at -1 a click does nothing.
     */
    public int moreScopeAction = -1;

    /**
     * Fires when the WebView load times out.
     */
    public final Handler timeoutHandler = new Handler(msg -> {
        if (msg.what == MSG_WHAT_0) {
            if (bottomWebView == null) {
                return true;
            }

            if (topWebView == null) {
                hideMarketNoNetLayout();
                return true;
            }

            if (topWebView.getVisibility() == View.GONE) {
                hideMarketNoNetLayout();
                return true;
            }

            if (topWebView.getHeight() == 0) {
                hideMarketNoNetLayout();
                return true;
            }

        }

        return true;
    });

    public Disposable eventDisposable;

    /**
     * Runs on each vertical scroll of nestedLayout; it re-enables app bar sliding, hides the
     * keyboard, sends report 8012 when both views are visible or 8013 "show" when the top view is
     * not, and saves the current query to history.
     */
    public final NestedControlLayout.OnVerticalScrollChangeListener verticalScrollListener =
            new NestedControlLayout.OnVerticalScrollChangeListener() {

                @Override
                public void onVerticalScrollChange(View view, int scrollY, int deltaX, int velocityY) {
                    if (bottomWebView == null) {
                        return;
                    }

                    if (topWebView == null) {
                        return;
                    }

                    setResultViewAppBarEnableSlide(true);

                    if (KeyboardUtil.isKeyboardShown()) {
                        KeyboardUtil.hideKeyBoard(bottomWebView);
                    }

                    if (ComprehensiveDataManager.isViewVisible(bottomWebView)
                            && ComprehensiveDataManager.isViewVisible(topWebView)) {
                        ComprehensiveDataManager.sendReport8012();
                    } else if (!ComprehensiveDataManager.isViewVisible(topWebView)) {
                        ComprehensiveDataManager
                                .sendReport8013(searchUrl, "show");
                    }

                    HiSearchLog.logInfo(TAG, "save history: " + currentQuery);
                    // The stored history for the query is read first and passed back into
                    // saveHistory, so every scroll callback rewrites this entry.
                    String history = ServiceRegistry.getEventModule().getHistory(currentQuery);
                    ServiceRegistry.getEventModule().saveHistory(currentQuery, history);
                }
            };

    public final View.OnClickListener moreScopeClickListener = view -> {
        // Clicks closer together than 500 ms are ignored.
        if (Utilities.isFastClick(500)) {
            return;
        }

        if (moreScopeAction == 0) {
            resultPresenter.notifyTabChanged(true, 2);
        } else if (moreScopeAction == 1) {
            UiUtil.startGlobalSearchSetting(getContext(), isWhiteStyle());
        }
    };

    public SearchComprehensivePagesView(Context context, ResultPresenter resultPresenter) {
        super(context, resultPresenter);
    }

    public SearchComprehensivePagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchComprehensivePagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCategory() {
        return 1;
    }

    /**
     * Assumes topWebView is not null; reloadWebView calls this right after obtaining the view.
     * Each call installs fresh client objects that hold a weak reference to this view.
     */
    public final void setupWebViews() {
        topWebView.setWebChromeClient(new WebChromeClientImpl(this));
        topWebView.setWebViewClient(new WebViewClientImpl(this));

        topWebView.setOnLongClickListener(v -> {
            // Consume long clicks
            return true;
        });
        topWebView.setBackgroundColor(UiUtil.getColor(R.color.hitop_app_background_color_global_bg));
        // Registered under a fixed key; loadTabData removes the same key, which stops
        // onNetworkChanged callbacks.
        NetworkStatusChangedManager.getInstance().addListener("SearchComprehensivePagesView", this);

        // Clears the accessibility interfaces before the native interface is added, so the page
        // sees only NativeFuncJsInterface under its TAG name.
        removeJsInterfaces();
        // the results page calls native functions through this object
        topWebView.addJavascriptInterface(new NativeFuncJsInterface(topWebView, new SafeGetUrl(topWebView),
                isWhiteStyle(), getContext()), NativeFuncJsInterface.TAG);

        // While a dialog in either page is shown, onDialogScroll turns off nestedLayout scrolling.
        topWebView.setDialogScrollListener(this::onDialogScroll);
        // The bottom view is gone for good once a lost renderer has destroyed it.
        if (bottomWebView != null) {
            bottomWebView.setWebChromeClient(new WebChromeClientImpl(this));
            bottomWebView.setWebViewClient(new WebViewClientImpl(this));
            bottomWebView.setDialogScrollListener(this::onDialogScroll);
        }
    }

    /**
     * Reuses the existing event by resetting it and setting its feature and type again; only the
     * first call creates a new one. Either way the event and its first stage are started here.
     */
    public final void initLocalDataSender() {
        if (localDataSender != null) {
            localDataSender.reset();
            localDataSender.setFeature("featureSearchLocalData");
            localDataSender.setType("typeOfComprehensiveSendDataToH5");
        } else {
            localDataSender = new AnalyticsEvent("featureSearchLocalData",
                    "typeOfComprehensiveSendDataToH5");
        }
        localDataSender.start();
        localDataSender.startStage();
    }

    /**
     * Passing 0 makes updateMoreScopeLayout use the space the top view leaves free as the footer
     * height.
     */
    public void hideBottomWebView() {
        if (bottomWebView != null) {
            bottomWebView.setVisibility(GONE);
            updateMoreScopeLayout(0);
        }
    }

    /**
     * Hides the bottom view and returns when the third-party result view is not to be shown. In
     * that case no timeout is started and isBottomLoading stays unchanged.
     */
    public final void loadBottomWebView(String query) {
        if (bottomWebView == null) {
            return;
        }

        if (!TripartiteWebViewUtil.isTripartiteWebViewShown(isWhiteStyle())) {
            bottomWebView.setVisibility(View.GONE);
            return;
        }

        if (nestedLayout != null) {
            nestedLayout.setVisibility(View.VISIBLE);
        }

        // The timeout starts before the load; onPageCommitVisible cancels it when the bottom page
        // first becomes visible.
        startLoadingTimeout();

        isBottomLoading = true;
        // The footer and the visible bottom page do not appear together, so the footer is removed
        // as the bottom view is shown.
        removeMoreScopeLayout();
        bottomWebView.setVisibility(View.VISIBLE);

        // Falls back to the channel's default engine when no default engine is configured.
        WebSearchEngine defaultEngine = AllCategoryDataUtil.getDefaultEngine();
        if (defaultEngine == null) {
            defaultEngine = ChannelInfoProvider.getDefaultChannel();
        }

        // The built URL is kept in searchUrl, which reports 8013 send with both the "show" and the
        // "click" event.
        searchUrl = SearchUrlBuilder.buildSearchUrl(query, "from_all_category", defaultEngine);
        // A null header map means the engine gets no extra headers, so the plain loadUrl overload
        // is used.
        Map<String, String> tripartiteWebViewHeaders = getExtraHeaders(defaultEngine);
        if (tripartiteWebViewHeaders != null) {
            bottomWebView.loadUrl(searchUrl, tripartiteWebViewHeaders);
        } else {
            bottomWebView.loadUrl(searchUrl);
        }

        ShoppingWhiteListConfig config = new ShoppingWhiteListConfig();
        // setForceDark exists from Android Q. The values 0 and 2 are WebSettings.FORCE_DARK_OFF
        // and FORCE_DARK_ON; dark rendering is forced only in a dark theme when the URL is not on
        // the force-dark-off white list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!UiUtil.isDarkTheme(context) || config.isInForceDarkOffWhiteList(searchUrl)) {
                HiSearchLog.logInfo(TAG, "mBottomWebView force dark off");
                bottomWebView.getSettings().setForceDark(0);
            } else {
                HiSearchLog.logInfo(TAG, "mBottomWebView force dark on");
                bottomWebView.getSettings().setForceDark(2);
            }
        }
    }

    /**
     * Picks one of three header sets: headers built from the bottom view's URL for a supported
     * engine, default headers when web search is enabled on the device, and otherwise null.
     */
    public final Map<String, String> getExtraHeaders(WebSearchEngine engine) {
        Map<String, String> headers;
        if (ChannelInfoProvider.isEngineSupported(engine)) {
            WebView webView = bottomWebView;
            headers = HeaderUtil.buildHeaders(new SafeGetUrl(webView), true);
        } else if (DeviceFeatures.isSearchWebEnabled()) {
            headers = HeaderUtil.buildDefaultHeaders();
        } else {
            headers = null;
        }

        return headers;
    }

    /**
     * Static, and holds the view only through a weak reference; each callback returns early once
     * the view has been collected.
     */
    public static class WebChromeClientImpl extends WebChromeClient {
        public final WeakReference<SearchComprehensivePagesView> viewRef;

        public WebChromeClientImpl(SearchComprehensivePagesView view) {
            viewRef = new WeakReference<SearchComprehensivePagesView>(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            if (searchComprehensivePagesView == null) {
                return;
            }

            // Progress 100 hides the bar and any lower value only updates it. Both WebViews share
            // one progress bar, so either page can drive or hide it.
            if (newProgress == 100) {
                searchComprehensivePagesView.progressBar.setVisibility(View.GONE);
            } else {
                searchComprehensivePagesView.progressBar.setProgress(newProgress);
            }

            // Asks the parent NestedControlLayout for a new layout on each progress step, because
            // the page's height can change while it loads.
            ViewParent parent = view.getParent();
            if (parent instanceof NestedControlLayout) {
                ((NestedControlLayout) parent).requestLayoutSafe();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            SearchResultView searchResultView = viewRef.get();
            if (searchResultView == null) {
                return;
            }

            // The permission dialog needs permissionTipsView, so the prompt is shown only when
            // that view exists.
            if (searchResultView.permissionTipsView == null) {
                HiSearchLog.logErrorMessage(TAG, "onGeolocationPermissionsShowPrompt mPermissionCheckTipsView is null");
                return;
            }

            SearchLocationManager.getSharedInstance().showGeolocationPermissionDialog(
                    HwSearchApp.getInstance().getHomeActivity(), origin, searchResultView.permissionTipsView, callback);
        }
    }

    /**
     * Inner class: after checking that viewRef still holds a view, its methods read the enclosing
     * view's fields such as topWebView, bottomWebView, progressBar and timeoutHandler directly.
     */
    public class WebViewClientImpl extends WebViewClient {
        public final WeakReference<SearchComprehensivePagesView> viewRef;

        public WebViewClientImpl(SearchComprehensivePagesView view) {
            viewRef = new WeakReference<SearchComprehensivePagesView>(view);
        }

        public WebResourceResponse loadLocalIconResponse(WebResourceRequest request) {
            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            if (searchComprehensivePagesView == null) {
                return null;
            }

            if (request == null || request.getUrl() == null) {
                HiSearchLog.logErrorMessage(TAG, "loadLocalIconResourceResponse request or get url is null.");
                return null;
            }

            String url = request.getUrl().toString();
            InputStream input = null;
            try {
                CardInfo3 cardInfo = IconCache.getCardInfo(url);
                if (cardInfo != null) {
                    byte[] loadIconBytes = loadIconBytes(cardInfo);
                    input = new ByteArrayInputStream(loadIconBytes);

                    return new WebResourceResponse("application/octet-stream",
                            "utf-8", input);
                }

                Suggestion suggestion = IconCache.getSuggestion(url);
                if (suggestion != null) {
                    byte[] loadIconBytes = getSuggestionIconBytes(suggestion);
                    input = new ByteArrayInputStream(loadIconBytes);

                    return new WebResourceResponse("application/octet-stream",
                            "utf-8", input);
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "shouldInterceptRequest load resource error");
            } finally {
                // Closing a ByteArrayInputStream has no effect, so the returned response can still
                // read its bytes.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        HiSearchLog.logErrorMessage(TAG, "IOException");
                    }
                }
            }

            return null;
        }

        /**
         * Called when a renderer is gone: each view is removed from its parent before destroy(),
         * and the field is nulled so later calls skip it.
         */
        public final void destroyWebViews() {
            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            if (searchComprehensivePagesView == null) {
                return;
            }

            if (topWebView != null) {
                ViewParent parent = topWebView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(topWebView);
                }

                topWebView.destroy();
                topWebView = null;
            }

            if (bottomWebView != null) {
                ViewParent parent = bottomWebView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bottomWebView);
                }
                // Pending timeout messages are dropped before the bottom view is destroyed, so the
                // handler does not run for a view that is gone.
                timeoutHandler.removeCallbacksAndMessages(null);
                bottomWebView.destroy();
                bottomWebView = null;
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null) {
                return;
            }

            if (request.isForMainFrame()) {
                if (view == bottomWebView) {
                    view.setVisibility(View.GONE);
                }

                handleLoadError(view);

                String uri = "";
                if (request.getUrl() != null) {
                    uri = request.getUrl().toString();
                }

                ReporterManager.getInstance().reportLoadResult("0", uri);
            }

            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            HiSearchLog.logInfo(TAG, "Client onPageStarted");
            SearchComprehensivePagesView pagerView = viewRef.get();
            // For the bottom page, the reporter gets the search bar query, which later reports are
            // tied to.
            if (pagerView != null && pagerView.bottomWebView == view) {
                String searchBarQuery = NluUtils.getInstance().getSearchBarQuery();
                ReporterManager.getInstance().setSearchQuery(searchBarQuery);
            }

            // Runs the service worker check in the top view whenever either page starts; the
            // answer arrives through login() and sets isServiceWorkerChecked.
            JsUtil.evaluateJsWithCallback(topWebView, "type_check_serviceworker", viewRef.get());
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            SearchComprehensivePagesView pagerView = viewRef.get();
            if (pagerView == null) {
                return;
            }

            // Only the bottom view's first visible frame cancels the load timeout; top page
            // commits leave it pending.
            if (bottomWebView == view) {
                timeoutHandler.removeMessages(MSG_WHAT_0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            if (searchComprehensivePagesView == null) {
                return;
            }

            // The progress bar is hidden and set to 100 on every finish, whichever view finished.
            searchComprehensivePagesView.progressBar.setVisibility(View.GONE);
            searchComprehensivePagesView.progressBar.setProgress(100);

            ReporterManager.getInstance().reportLoadResult("1", url);

            MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so the page does not load over a certificate that
            // fails validation.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            boolean connected = NetworkStatusChangedManager.getInstance().isConnected();
            if (request.getUrl().toString().startsWith("fileimage://")) {
                WebResourceResponse response = loadLocalIconResponse(request);
                if (response != null) {
                    return response;
                }
            }

            /**
             * Without a service worker and without network,
             * the resources bundled in the app are served.
             */
            if (isServiceWorkerChecked || connected) {
                return super.shouldInterceptRequest(view, request);
            }

            WebResourceResponse response = RenderPresetResourceHelper.loadWebResourceResponse(request);
            if (response != null) {
                return response;
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Links from a view no longer attached to a window are swallowed.
            if (!view.isAttachedToWindow()) {
                HiSearchLog.logInfo(TAG, "WebView detached from window");
                return true;
            }

            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading");

            Context context = view.getContext();

            LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(10);
            reportMap.put("type", "web");
            reportMap.put("query", CategoryUtils.getCategoryRegion());
            MaintainReporterManager.getInstance().reportBehavior(reportMap);

            Uri url = request.getUrl();
            // URLs matched by DeepLinkChecker are swallowed here, before any scheme handling or
            // click reporting.
            if (DeepLinkChecker.isInterceptUrl(url.toString())) {
                return true;
            }

            String uriScheme = request.getUrl().getScheme();
            // Any non-empty scheme other than http or https is opened as a deep link with minimum
            // version 0. A URL without a scheme goes on to the web handling below.
            if (!TextUtils.isEmpty(uriScheme) && !TextUtils.equals(uriScheme, "http")
                    && !TextUtils.equals(uriScheme, "https")) {
                HiSearchLog.logInfo(TAG, "scheme=" + uriScheme);

                DeepLink deepLink = new DeepLink();
                deepLink.setUrl(url.toString());
                deepLink.setMinVersion(0);

                LinkAppUtil.openDeepLink(context, deepLink, uriScheme);
                return true;
            }

            // Web link taps closer together than 300 ms are dropped; this check runs after the
            // deep link branch, so deep links are not debounced.
            if (Utilities.isFastClick(300)) {
                return true;
            }

            ComprehensiveDataManager.sendReport8013(searchUrl, "click");

            String subSource = url.toString();
            ReporterManager.getInstance().reportUrlClick(currentQuery, subSource);

            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            // A tap in the bottom page goes to attachBottomWebView, which works on nestedLayout's
            // current child.
            if (searchComprehensivePagesView != null && searchComprehensivePagesView.bottomWebView == view) {
                attachBottomWebView();
            }

            String urlString = url.toString();
            // Permitted URLs open in the app through VideoUtils with source page key "4"; all
            // others go to an external browser.
            if (NetworkUtils.isPermitted(context, urlString)) {
                FeedbackPageInfo pageInfo = new FeedbackPageInfo();
                pageInfo.setSourcePageKey("4");

                VideoUtils.openUri(getContext(), url, "0", pageInfo);
            } else {
                Open3rdUtil.openUrlByBrowser(context, urlString);
            }

            return true;
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            destroyWebViews();

            if (!detail.didCrash()) {
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone system being low on memory");
            } else {
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone render process crashed");
            }

            return true;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public final void handleLoadError(WebView view) {
            SearchComprehensivePagesView searchComprehensivePagesView = viewRef.get();
            if (searchComprehensivePagesView == null) {
                return;
            }

            HiSearchLog.logInfo(TAG, "onReceivedError");

            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setSavePassword(false);
            settings.setMediaPlaybackRequiresUserGesture(false);

            removeJsInterfaces();

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the analytics stage, then builds the local card script on an IO thread and runs it on
     * the main thread. If topWebView has been destroyed in the meantime, Optional.ofNullable skips
     * the call.
     */
    public final void sendSourceToWebView() {
        try {
            if (localDataSender != null) {
                localDataSender.finishStage();
            }

            ThreadPoolManager.getInstance().executeIo(() -> {
                // Resources are preloaded first, on the same IO task, on devices that support
                // preloading.
                if (DeviceUtil5.isPreloadSupported()) {
                    ResourcePreloader.getInstance().preloadResources(context);
                }

                String buildLocalCardJs = JavaScriptUtils.buildLocalCardDataJs(searchResultPack);
                ViewUtils2.runOnMainThread(() -> Optional.ofNullable(topWebView).ifPresent(wv -> {
                    wv.evaluateJavascript(buildLocalCardJs, null);
                }));
            });
        } catch (Exception e) {
            // Reached only when scheduling or finishing the stage throws, since the script is
            // built later on the IO thread. In that case the page gets the script from
            // buildLocalCardJs(500).
            topWebView.evaluateJavascript(JavaScriptUtils.buildLocalCardJs(500), null);

            HiSearchLog.logInfo(TAG, "setSource evaluateJavascript error");
        }
    }

    /**
     * A height of 0 means space left free by the top view: with fullWebViewHeight 2000 and a top
     * view 1200 high, the footer asks for 800. The footer is never added shorter than the 80 dp
     * minimum.
     */
    public final void updateMoreScopeLayout(int height) {
        if (height == 0) {
            if (topWebView != null) {
                height = fullWebViewHeight - topWebView.getHeight();
            }
        }

        HiSearchLog.logInfo(TAG, "addMoreSearchScopeLayout set MoreSearchScopeLayout height：" + height);
        if (moreScopeLayout == null) {
            moreScopeLayout = View.inflate(context, R.layout.search_tab_app_moresearch_scope_layout, null);
            moreScopeButton = moreScopeLayout.findViewById(R.id.button_more_search);
            if (UiUtil.isNightMode(getContext())) {
                moreScopeLayout.setBackgroundColor(UiUtil.getColor(R.color.bg_bottom_black));
                moreScopeButton.setBackground(UiUtil.getDrawable(R.drawable.hmos_btn_primary_truck));
            }
            moreScopeButton.setOnClickListener(moreScopeClickListener);
        }

        if (moreScopeButton != null) {
            // Action 1, the settings button, is chosen only on a connected phone outside child
            // mode with web search enabled. Otherwise the button reads "more web" and action 0
            // switches tabs.
            boolean conditionsMet = !DeviceUtil3.isTabletDevice() && !ChildModeUtil.isChildMode()
                    && NetworkStatusChangedManager.getInstance().isConnected()
                    && AllCategoryDataUtil.isWebSearchEnabled(isWhiteStyle());
            if (!conditionsMet) {
                moreScopeAction = 0;
                moreScopeButton.setText(R.string.btn_more_web);
            } else {
                moreScopeAction = 1;
                moreScopeButton.setText(R.string.search_setting);
            }
        }

        if (nestedLayout == null) {
            return;
        }

        // A footer already in place is re-added only when it sits at the 80 dp minimum and the new
        // height is larger. At 3x density the minimum is 240 px, so a request for 800 re-adds it
        // 800 high; any other request leaves it as it is.
        if (nestedLayout.indexOfChild(moreScopeLayout) >= 0) {
            if (DeviceUtil5.convertDpToPx(context, WEB_VIEW_HEIGHT) == moreScopeLayout.getHeight()
                    && height > DeviceUtil5.convertDpToPx(context, WEB_VIEW_HEIGHT)) {
                removeMoreScopeLayout();
                MarginLayoutParams layoutParams = new MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(height, DeviceUtil5.convertDpToPx(context, WEB_VIEW_HEIGHT)));
                nestedLayout.addView(moreScopeLayout, nestedLayout.getChildCount(), layoutParams);
                moreScopeRemoved = false;
            }

            return;
        }

        MarginLayoutParams layoutParams = new MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(height, DeviceUtil5.convertDpToPx(context, WEB_VIEW_HEIGHT)));
        nestedLayout.addView(moreScopeLayout, nestedLayout.getChildCount(), layoutParams);
        moreScopeRemoved = false;
    }

    @Override
    public void updateSearchResult(String query, SearchResultPack data) {
        super.updateSearchResult(query, data);

        // The old pack is dropped first, so an event 131 that arrives before this search finishes
        // finds no pack and sends nothing stale.
        if (searchResultPack != null) {
            searchResultPack = null;
        }

        if (DeviceFeatures.shouldHideKeyboard()) {
            KeyboardUtil.hideKeyBoard(this);
        }

        // Without a top view even currentQuery is left unchanged.
        if (topWebView == null) {
            return;
        }

        this.currentQuery = query;
        if (!data.isAllSearchFinished()) {
            return;
        }

        initLocalDataSender();

        // Web Search Preload
        if (Utilities.isWebPreloadEnabled() && SearchPreloader.getInstance().shouldPreload(query)) {
            SearchPreloader.preload(context, this);
        }

        loadBottomWebView(query);

        // The cards are reordered in place before processing, and the pack stored next carries the
        // same list that refreshUninstallCard later edits.
        searchCardInfos = data.getSearchCardInfos();
        ComprehensiveDataManager.reorderSearchResults(searchCardInfos);

        ComprehensiveDataManager.processSearchResult(data, isWhiteStyle());
        searchResultPack = data;

        HiSearchLog.logInfo(TAG, "searchResultPack mIsWebLoadFinished: " + isWebLoadFinished);
        if (topWebView != null && topWebView.getVisibility() == View.GONE) {
            topWebView.setVisibility(View.VISIBLE);
        }

        // If the page has not reported readiness yet, event 131 sends the data when it arrives.
        if (isWebLoadFinished) {
            sendSourceToWebView();
        }

        ComprehensiveDataManager.resetReportFlags();
    }

    /**
     * When the bottom view is not nestedLayout's current child, it is passed to
     * nestedLayout.detachWebView; nothing happens when either view is missing.
     */
    public final void attachBottomWebView() {
        if (nestedLayout == null) {
            return;
        }

        if (bottomWebView == null) {
            return;
        }

        View currentView = nestedLayout.getCurrentChild();
        if (currentView != bottomWebView) {
            nestedLayout.detachWebView(bottomWebView);
        }
    }

    @Override
    public void initViews() {
        // The layout is inflated into this view before super.initViews() runs, so its child views
        // already exist when that method runs.
        LinearLayout.inflate(getContext(), R.layout.search_tab_app_comprehensive_pages_layout, this);
        super.initViews();

        LinearLayout retry = findViewById(R.id.ll_no_network);
        retry.setOnClickListener(this);

        nestedLayout = findViewById(R.id.nestedLayout);
        nestedLayout.setDisableChildHorizontalScroll(false);
        setResultViewAppBarEnableSlide(true);

        nestedLayout.setVisibility(View.VISIBLE);
        nestedLayout.setOnVerticalScrollChangeListener(verticalScrollListener);
        progressBar = findViewById(R.id.onlinesearch_progressBar);

        bottomWebView = findViewById(R.id.search_result_tab_bottom_webview);
        WebViewPool.getInstance().register(bottomWebView);

        // Starts the RxEventBus subscription that sizes the views and delivers local data;
        // loadTabData disposes it.
        subscribeEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void login(String eventType, String data) {
        if ("type_check_serviceworker".equals(eventType)) {
            isServiceWorkerChecked = Boolean.parseBoolean(data.contains("true") ? "true" : "false");
            HiSearchLog.logInfo(TAG, "TYPE_CHECK_SERVICEWORKER:" + isServiceWorkerChecked);
        }
    }

    @Override
    public void loadTabData() {
        NetworkStatusChangedManager.getInstance().removeListener("SearchComprehensivePagesView", this);
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
    }

    /**
     * An empty query reuses the last completed query, which is how the retry button reloads both
     * pages.
     */
    public void search(String query) {
        if (TextUtils.isEmpty(query)) {
            query = currentQuery;
        }

        loadTopWebView(query);
        loadBottomWebView(query);
    }

    public void loadTopWebView(String query) {
        if (TextUtils.isEmpty(query)) {
            HiSearchLog.logErrorMessage(TAG, "current query is null");
            return;
        }

        if (topWebView == null) {
            return;
        }

        if (nestedLayout != null) {
            nestedLayout.setVisibility(View.VISIBLE);
        }

        WebView webView = topWebView;
        // The top page always gets headers built from its own URL.
        Map<String, String> headers = HeaderUtil.buildHeaders(new SafeGetUrl(webView), true);
        topWebView.loadUrl(buildSearchUrl(query), headers);
    }

    /**
     * Builds base + "/s?channel=all&query=<encoded query>&appv=<app version>&sid=<hex>&from=app",
     * adding "&theme=dark" in dark theme or night mode. The 16 random bytes give a new session id
     * for each load.
     */
    public final String buildSearchUrl(String query) {
        StringBuilder url = new StringBuilder(1000);

        byte[] randomBytes = SecretUtil.randomBytes(16);
        String randomHex = HexCodec2.encodeHexString(randomBytes, false);

        url.append(AppConfig4.getSearchBaseUrl()).append("/s");
        url.append("?channel=all");
        url.append("&query=");
        url.append(ChannelInfoProvider.encodeQuery(query));
        url.append("&appv=");
        url.append(PackageUtil.getAppVersion());
        url.append("&sid=");
        url.append(randomHex);
        url.append("&from=");
        url.append("app");

        if (UiUtil.isDarkTheme(getContext()) || UiUtil.isNightMode(getContext())) {
            url.append("&theme=dark");
        }

        HiSearchLog.logInfo(TAG, "loadUrl start");
        return url.toString();
    }

    @Override
    public void hideAllStateViews() {
        super.hideAllStateViews();

        if (nestedLayout != null) {
            nestedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each MessageEvent goes to handleEvent.
     */
    public final void subscribeEvents() {
        eventDisposable = RxEventBus.getInstance().ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::handleEvent);
    }

    /**
     * Handles three codes: 132 shows the empty or no-network state, or hides all state views; 131
     * marks the page ready and sends stored data; 134 carries the page height that sizes both
     * views and the footer. Other codes are ignored.
     */
    public final void handleEvent(MessageEvent event) {
        int eventCode = event.getCode();
        if (eventCode == 132) {
            post(() -> {
                if (event.getValue() instanceof Bundle) {
                    boolean isEmptyEventType = ((Bundle) event.getValue()).getBoolean("isEmptyEventType", false);
                    updateLoadingViews(isEmptyEventType);
                } else {
                    updateLoadingViews(false);
                }
            });

            return;
        }

        if (eventCode == 131) {
            isWebLoadFinished = true;
            if (searchResultPack != null) {
                post(this::sendSourceToWebView);
            }

            return;
        }

        if (eventCode != 134) {
            return;
        }

        // The first height event records the top view's full height, which later calls use as the
        // reference for fill and footer decisions.
        if (fullWebViewHeight == -1) {
            fullWebViewHeight = topWebView.getHeight();
        }

        int h5Height = 0;
        if (event.getValue() instanceof Bundle) {
            h5Height = ((Bundle) event.getValue()).getInt("h5Height", 0);
        }
        boolean tripartiteWebViewShown = TripartiteWebViewUtil.isTripartiteWebViewShown(isWhiteStyle());
        boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();

        // The height arrives in dp and is converted to pixels only when positive; 0 or a missing
        // value stays 0 and hides the top view.
        if (h5Height > 0) {
            h5Height = DeviceUtil5.convertDpToPx(context, h5Height);
        }

        // The top view fills its parent only when its content is at least as tall as the full
        // height and there is something below it, meaning the third-party page is shown or,
        // offline, the bottom view has height. For example, 700 dp at 3x density is 2100 px
        // against 2000, so it fills when the third-party page is shown.
        boolean shouldFillScreen = (tripartiteWebViewShown
                || (!isConnected && bottomWebView != null && bottomWebView.getHeight() > 0))
                && h5Height >= fullWebViewHeight;
        setWebViewHeight(h5Height, shouldFillScreen);

        // update more scope layout
        int finalH5Height = h5Height;
        // Without a bottom view the footer takes the remaining height; a hidden bottom view keeps
        // the footer unless the page height is 0; a visible bottom view always removes it.
        ViewUtils2.runOnMainThread(() -> {
            int remainHeight = fullWebViewHeight - finalH5Height;
            if (bottomWebView == null) {
                updateMoreScopeLayout(remainHeight);
                return;
            }

            if (bottomWebView.getVisibility() == View.GONE) {
                if (finalH5Height == 0) {
                    removeMoreScopeLayout();
                    return;
                }

                updateMoreScopeLayout(remainHeight);
            } else {
                removeMoreScopeLayout();
            }
        });
    }

    /**
     * Zero or a negative height hides the top view; otherwise it is sized to the height, or to
     * MATCH_PARENT when filling. Assumes topWebView is set when the main-thread task runs.
     */
    public final void setWebViewHeight(int height, boolean isFillScreen) {
        HiSearchLog.logInfo(TAG, "setWebViewHeight WebView Height："
                + height + ",whether to fill：" + isFillScreen);
        ViewUtils2.runOnMainThread(() -> {
            if (height <= 0) {
                topWebView.setVisibility(View.GONE);
            } else {
                topWebView.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = topWebView.getLayoutParams();
                params.height = isFillScreen ? ViewGroup.LayoutParams.MATCH_PARENT : height;
                topWebView.setLayoutParams(params);
            }

            HiSearchLog.logInfo(TAG, "setWebViewHeight set WebView Height end.");
        });
    }

    @Override
    public void onClick(View view) {
        // The no-network retry area rebuilds the top view and then searches again with the last
        // query.
        if (view.getId() == R.id.ll_no_network) {
            reloadWebView();
            search("");
        } else {
            super.onClick(view);
        }
    }

    /**
     * Resets readiness and stored data, hides the state views and replaces the top view with a
     * fresh one from the pool. The new view is added at index 0 and then wired by setupWebViews.
     */
    public void reloadWebView() {
        if (nestedLayout == null) {
            return;
        }

        isWebLoadFinished = false;
        searchResultPack = null;
        updateLoadingViews(false);

        nestedLayout.setVisibility(View.VISIBLE);

        if (topWebView != null) {
            // The old top view is handed to nestedLayout.detachWebView before the replacement is
            // added.
            nestedLayout.detachWebView(topWebView);
        }

        // The pool is prepared before obtain() is called.
        WebViewPool.getInstance().prepare();

        topWebView = WebViewPool.getInstance().obtain();
        ViewGroup.LayoutParams layoutParams = topWebView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        topWebView.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 keeps the top view above the bottom view and the footer in nestedLayout.
        nestedLayout.addView(topWebView, 0, params);

        setupWebViews();
    }

    /**
     * For an empty result it shows the no-network view when offline and the no-result view
     * otherwise; any other call hides all three state views.
     */
    public final void updateLoadingViews(boolean isEmptyEventType) {
        if (isEmptyEventType) {
            if (!NetworkStatusChangedManager.getInstance().isConnected()) {
                showNoNetworkView();
            } else {
                showNoResultView(ConfigManager.getInstance().isNoResultEnabled());
            }

            return;
        }

        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }

        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }

        if (netNotStableView != null) {
            netNotStableView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void logout() {
    }

    @Override
    public void onNetworkChanged(boolean previousConnected, int changeType) {
        boolean isEnabled = previousConnected && changeType == 1;
        if (isEnabled && topWebView != null) {
            refreshTopWebView(currentQuery);
            loadBottomWebView(currentQuery);
        }
    }

    /**
     * When the bottom view is hidden, it starts a new bottom load unless one is already pending.
     * If the footer is not in place, the bottom view is shown again and removeMoreScopeLayout
     * runs.
     */
    public void resumeBottomWebView() {
        if (bottomWebView != null && bottomWebView.getVisibility() == View.GONE) {
            if (!isBottomLoading) {
                loadBottomWebView(currentQuery);
            }

            if (moreScopeRemoved) {
                bottomWebView.setVisibility(View.VISIBLE);
                removeMoreScopeLayout();
            }
        }

        // The pending-load flag is cleared on every resume, including when nothing was reloaded.
        isBottomLoading = false;
    }

    public void refreshTopWebView(String query) {
        if (topWebView != null) {
            loadTopWebView(query);
        }
    }

    /**
     * Hides the unstable-network view and replaces any pending timeout with a new 10-second one,
     * so only one timeout is ever queued.
     */
    public final void startLoadingTimeout() {
        if (netNotStableView != null) {
            netNotStableView.setVisibility(View.GONE);
        }

        Handler tHandler = timeoutHandler;
        if (tHandler == null) {
            return;
        }

        tHandler.removeMessages(MSG_WHAT_0);
        tHandler.sendEmptyMessageDelayed(MSG_WHAT_0, MSG_WAIT_LONG);
    }

    /**
     * Sets moreScopeRemoved only when the footer was really a child; calling it when the footer is
     * absent changes nothing.
     */
    public final void removeMoreScopeLayout() {
        if (nestedLayout != null && moreScopeLayout != null) {
            if (nestedLayout.indexOfChild(moreScopeLayout) >= 0) {
                nestedLayout.removeView(moreScopeLayout);
                moreScopeRemoved = true;
            }
        }
    }

    /**
     * Every stored card whose package matches is rewritten as a local-search card with the
     * uninstall card's title and suggestions. The pack is then sent to the page again when one is
     * stored. Nothing changes when either list is empty.
     */
    public void refreshUninstallCard(SearchCardInfo uninstallCardInfo) {
        if (CollectionUtils2.isEmpty2(searchCardInfos)
                || CollectionUtils2.isEmpty2(uninstallCardInfo.getSuggestionList())) {
            HiSearchLog.logInfo(TAG, "refreshUninstall uninstall app restore failed");
            return;
        }

        for (SearchCardInfo searchCardInfo : searchCardInfos) {
            if (TextUtils.equals(searchCardInfo.getPackageName(), uninstallCardInfo.getPackageName())) {
                HiSearchLog.logInfo(TAG, "refreshUninstall H5: " + uninstallCardInfo.getSuggestionList().size());
                searchCardInfo.setPackageName(VendorPackageNames.packageManagerExClass);
                searchCardInfo.setLocalSearch(true);
                searchCardInfo.setTitle(uninstallCardInfo.getTitle());
                searchCardInfo.setSuggestionList(uninstallCardInfo.getSuggestionList());
            }
        }

        if (searchResultPack != null) {
            searchResultPack.setSearchCardInfo(searchCardInfos);
            sendSourceToWebView();
        }
    }

    /**
     * Returns stored icon bytes when there are any; otherwise the icon bitmap is encoded, taken
     * directly for uninstall suggestions and drawn from the icon drawable for others.
     */
    public final byte[] getSuggestionIconBytes(Suggestion suggestion) {
        if (suggestion.getSuggestionIconData() != null && suggestion.getSuggestionIconData().length > 0) {
            return suggestion.getSuggestionIconData();
        }

        Bitmap bitmap;
        if (suggestion instanceof UninstallSuggestionData) {
            bitmap = ((UninstallSuggestionData) suggestion).getIcon1Bitmap();
        } else {
            bitmap = BitmapCodec.drawableToBitmap(suggestion.getIcon1Drawable(context));
        }

        return BitmapCodec.bitmapToBytes(bitmap);
    }

    /**
     * Tries the thumbnail cache for the card's wap URL first, passing the card's count as corner
     * radius in dp, then falls back to a blocking Glide load of the subtitle URL. This blocks the
     * calling thread, which is acceptable because shouldInterceptRequest does not run on the UI
     * thread.
     */
    public final byte[] loadIconBytes(CardInfo3 cardInfo) {
        Bitmap bitmap = null;
        String wapUrl = cardInfo.getWapUrl();
        String subImgUrl = cardInfo.getSubtitle();
        int cornersRadiusDp = cardInfo.getCount();

        if (!TextUtils.isEmpty(wapUrl)) {
            bitmap = ThumbnailCache.getInstance().loadThumbnail(wapUrl, cornersRadiusDp, subImgUrl);
        }

        Drawable drawable = null;
        if (bitmap == null) {
            try {
                drawable = Glide.with(context).load(subImgUrl).submit().get();
            } catch (ExecutionException e) {
                HiSearchLog.logErrorMessage(TAG, "ExecutionException");
            } catch (InterruptedException e) {
                HiSearchLog.logErrorMessage(TAG, "InterruptedException");
            }

            bitmap = BitmapCodec.drawableToBitmap(drawable);
        }

        return BitmapCodec.bitmapToBytes(bitmap);
    }

    /**
     * Called by both WebViews' dialog listeners: nested scrolling is off while a dialog is shown
     * and back on when it closes.
     */
    public final void onDialogScroll(boolean isShown) {
        nestedLayout.setScrollEnable(!isShown);
    }
}
