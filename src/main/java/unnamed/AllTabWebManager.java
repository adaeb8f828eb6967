/*
 * Hosts a web search results page in a WebView inside a nested scroll container, and decides what
 * happens to each navigation the page starts. The constructor installs the chrome and view
 * clients, applies the settings and hooks scroll reporting. loadSearch builds the URL, sets
 * urlLoaded and loads it. WebClient.shouldOverrideUrlLoading then lets that first results-page
 * navigation through and routes later clicks to an in-app detail view, a browser or a deep link.
 * The flags shown, exposed, scrolling, loadingUrl and urlLoaded are shared between the public
 * methods and the inner clients, and the first show or click report schedules postScrollFix.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.AllTabNestedScrollContainer;
import com.huawei.search.view.NestedScrollingWebView;
import com.huawei.search.view.main.PermissionCheckTipsView;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All-tab WebView 生命周期管理器。
 *
 * 负责 WebView 的初始化、页面加载、自适应滚动、日志曝光上报等体验逻辑。
 */
public class AllTabWebManager {
    private static final String TAG = "AllTabWebManager";
    /**
     * Interval in milliseconds given to Utilities.isFastDoubleClick; when that check returns true,
     * shouldOverrideUrlLoading consumes the navigation without opening anything.
     */
    private static final int TWICE_CLICK_MIN_INTERVAL = 200;
    /** 上一次 shouldOverrideUrlLoading 的 URL，用于重复拦截判断 */
    public String lastOverrideUrl;
    /** 当前实际加载的 URL */
    public String url;
    /**
     * Bound to the main looper, so scrollRunnable touches the WebView on the UI thread.
     */
    public final Handler handler;
    /**
     * One instance is kept for the object's lifetime so postScrollFix can cancel a pending post
     * with removeCallbacks; a fresh lambda on each call would not match the pending one.
     */
    public final Runnable scrollRunnable;
    public final AllTabNestedScrollContainer container;
    public final NestedScrollingWebView webView;
    public final ProgressBar progressBar;
    public final PermissionCheckTipsView permissionTips;
    /** shouldOverrideUrlLoading 拦截了点击后置为 true，onPageFinished 时复位 */
    public boolean loadingUrl = false;
    /**
     * Set by loadSearch and sent with the page-start, click and open-URL reports.
     */
    public String keyword;
    /**
     * Empty string when loadSearch gets a null engine.
     */
    public String engineId;
    /** 是否已上报 show/click 事件（用于去重） */
    public boolean shown = false;
    /** 列表正在滚动或惯性滚动时，拦截点击经过 */
    public boolean scrolling;
    /** 是否已上报过曝光 */
    public boolean exposed;
    /** loadSearch 后置为 true，首次放行搜索结果页自身的加载后复位 */
    public boolean urlLoaded = false;
    /** 上次滚动上报时间（限制上报频率） */
    public long lastClickTime = 0L;

    public AllTabWebManager(AllTabNestedScrollContainer container, NestedScrollingWebView webView,
                            ProgressBar progressBar, PermissionCheckTipsView permissionTips) {
        // Fields are assigned before initWebView runs because it, and the clients it installs,
        // read webView, progressBar and permissionTips.
        this.container = container;
        this.webView = webView;
        this.progressBar = progressBar;
        this.permissionTips = permissionTips;
        this.scrollRunnable = () -> {
            // Leaves a page alone once it is scrolled past 10 px: scrollY 0 becomes 10, scrollY 40
            // stays 40.
            if (this.webView.getScrollY() > 10) return;
            this.webView.scrollTo(0, 10);
        };
        this.handler = new Handler(Looper.getMainLooper());
        initWebView();
    }

    /** 构造请求头，无需请求头时返回 null */
    public final Map<String, String> buildHeaders(WebSearchEngine engine) {
        // Picks the headers in a fixed order: safe headers when the channel needs them for this
        // engine, else default headers when that feature is on, else null so loadSearch uses the
        // plain loadUrl overload.
        if (ChannelInfoProvider.needsSafeHeaders(engine)) {
            return HeaderUtil.buildHeaders(new SafeGetUrl(webView), true);
        }
        if (DeviceFeatures.isDefaultHeadersEnabled()) {
            return HeaderUtil.buildDefaultHeaders();
        }
        return null;
    }

    /** 移除 accessibility 相关的 JS 接口 */
    public final void removeJsBridges() {
        // Called from configureSettings and again from handleLoadError, so these two interfaces
        // are removed after every load failure too.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /** 滚动时上报（每 3 秒最多报一次） */
    public final void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // lastClickTime starts at 0, so the first scroll always reports. After a report at time t,
        // a scroll at t+2000 ms is skipped and one at t+3001 ms reports, because the gap must be
        // strictly over 3000 ms.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime > 3_000L) {
            lastClickTime = clickTime;
            ReporterManager.getInstance().reportWebScroll(1);
        }
    }

    /**
     * Reached only from shouldOverrideUrlLoading, after its filters have passed the URL. A
     * permitted URL opens in-app with the all-web query type; any other goes to an external
     * browser.
     */
    public final void openUrl(Context context, String url) {
        if (NetworkUtils.isPermitted(context, url)) {
            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading openDetail!");
            DeviceUtil5.openDetail(context, url, QueryType.TYPE_ALL_WEB.getValue());
        } else {
            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading openBrowser!");
            Open3rdUtil.openUrlByBrowser(context, url);
        }
    }

    /**
     * 加载指定引擎和关键词组合的搜索结果页。
     *
     * @param keyword 搜索关键词
     * @param engine 引擎配置
     * @param context 当前 Activity/Context
     */
    public void loadSearch(String keyword, WebSearchEngine engine, Context context) {
        // The URL carries a fixed source tag; engine may be null, which makes engineId empty.
        this.url = SearchUrlBuilder.buildSearchUrl(keyword, "from_all_category", engine);
        this.engineId = engine == null ? "" : engine.getEngineCode();
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        this.keyword = keyword;

        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }

        // Replaces every ${darkMode} placeholder with "true" in night mode or with the power-save
        // theme on, so the page renders dark by itself. applyForceDark forces dark only when this
        // parameter support is off, so the two paths do not both apply.
        if (ChannelInfoProvider.isDarkModeParamSupported() && context != null) {
            boolean isDark = UiUtil.isNightMode(context) || UiUtil.isPowerSaveThemeOn(context);
            url = new StringBuilder(url.replaceAll("\\$\\{darkMode\\}", isDark ? "true" : "false")).toString();
        }
        // Set before loadUrl so that shouldOverrideUrlLoading passes the first results-page
        // navigation to the WebView and then clears the flag.
        this.urlLoaded = true;
        Map<String, String> headers = buildHeaders(engine);
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    /** Shows the web part opened from the web card. */
    public void expand() {
        // The view is made visible first, because reportShowIfVisible reports only a VISIBLE
        // WebView.
        webView.setVisibility(View.VISIBLE);
        reportShowIfVisible();
    }

    public void resume() {
        webView.onResume();
    }

    public void stopLoading() {
        webView.stopLoading();
        progressBar.setVisibility(View.GONE);
    }

    /** With no local results the web part is the whole answer: it is shown at once. */
    public void loadDefault() {
        // Unlike expand, the show report here depends on network state rather than on visibility.
        webView.setVisibility(View.VISIBLE);
        reportShowIfNetworkOk();
    }

    /** The web part is already on screen: loads the search page if it has not started yet. */
    public void loadIfNeeded() {
        // Loads only when a URL has been built and the WebView has none yet, so repeated calls do
        // not reload. This path sends no custom headers, unlike loadSearch.
        if (!TextUtils.isEmpty(url) && webView.getUrl() == null) {
            webView.loadUrl(url);
        }
        reportShowIfVisible();
    }

    public void setScrolling(boolean scrolling) {
        // While true, shouldOverrideUrlLoading drops every navigation, including real taps.
        this.scrolling = scrolling;
    }

    /** 清除上次拦截的 URL */
    public void clearLastOverrideUrl() {
        // After clearing, a tap on the most recently opened URL opens it again instead of being
        // consumed as a repeat.
        this.lastOverrideUrl = null;
    }

    public final void initWebView() {
        // Clients are installed before the settings, so the first load already goes through
        // WebClient.
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        configureSettings();
        webView.setHideSelectionMenu(false);
        webView.setBackgroundColor(UiUtil.getColorSafe(2131101163));
        // Routes every scroll change to onScrolled for rate-limited reporting.
        webView.setOnScrollChangeListener(this::onScrolled);
    }

    /**
     * 配置 WebView 的内核设置（安全 / 缓存 / 渲染 / 字体缩放等）。
     */
    public final void configureSettings() {
        // Called once from initWebView; applyForceDark reads the night-mode state at that moment.
        // Because it is public, it can be called again after a theme change.
        WebSettings settings = webView.getSettings();

        // 允许加载图片
        settings.setLoadsImagesAutomatically(true);

        // 按需追加 UA
        if (DeviceFeatures.isUserAgentAppendEnabled()) {
            WebViewSettingsUtil.appendUserAgent(webView, settings);
        }

        // 字体缩放
        int textZoom = "360".equals(ChannelInfoProvider.getChannel()) ? 100 : UiUtil.getFontScalePercent();
        // The channel value "360" pins text zoom at 100 percent; every other channel follows the
        // system font scale percentage.
        settings.setTextZoom(textZoom);

        // 视口设置
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // JS 与定位
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);

        // 禁止文件访问
        settings.setAllowFileAccess(false);

        // 缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 缩放控制
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // DOM 存储与混合内容
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets some plain-HTTP subresources load on HTTPS pages, where strict
        // mode would block them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Dark handling and bridge removal run last, after every other setting is in place.
        applyForceDark();
        removeJsBridges();
    }

    /** 曝光上报：只报一次，已展示时跳过 */
    public void reportExposure() {
        // A show report counts as exposure, so either flag blocks it. exposed is set before
        // reporting, which limits this method to one report per manager.
        if (exposed || shown) return;
        exposed = true;
        ReporterManager.getInstance().reportWebExposure();
    }

    /** 网络可用时才上报 show 事件 */
    public void reportShowIfNetworkOk() {
        // Needs a connection and no earlier show. It sends network-available, exposure and show
        // reports in one go, but leaves exposed untouched; a later reportExposure is blocked by
        // shown instead.
        if (NetworkStatusChangedManager.getInstance().isConnected() && !shown) {
            ReporterManager.getInstance().reportNetworkAvailable();
            ReporterManager.getInstance().reportWebExposure();
            ReporterManager.getInstance().reportWebEvent(url, "show");
            shown = true;
            postScrollFix();
        }
    }

    /** WebView 可见时上报 show 事件 */
    public void reportShowIfVisible() {
        // Skips when already shown or not visible. The extra display-mode report is sent only when
        // getDisplayMode returns a positive value.
        if (shown || webView.getVisibility() != View.VISIBLE) return;
        ReporterManager.getInstance().reportWebEvent(url, "show");
        shown = true;
        postScrollFix();
        if (AllCategoryDataUtil.getDisplayMode() > 0) {
            ReporterManager.getInstance().reportDisplayModeShow();
        }
    }

    /**
     * 2 秒后若 WebView 滚动未超过 10 像素，则滚动到 (0, 10)；重复调用时先移除未执行的任务。
     */
    public final void postScrollFix() {
        // Removing before posting keeps at most one pending nudge and restarts the delay: calls at
        // 0 ms and 1500 ms give a single run at about 3500 ms.
        if (webView == null) return;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 2_000L);
    }

    /**
     * 根据夜间模式设置 WebView 的强制暗色。
     */
    public void applyForceDark() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // setForceDark exists from API 29 (Q), so older versions only log. On newer ones, force
        // dark is on only in night mode when the page cannot take the dark-mode URL parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UiUtil.isNightMode(webView.getContext()) && !ChannelInfoProvider.isDarkModeParamSupported()) {
                HiSearchLog.logInfo(TAG, "force dark on");
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                HiSearchLog.logInfo(TAG, "force dark off");
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            HiSearchLog.logInfo(TAG, "<Q, does not support dark mode");
        }
    }

    // ──────────────────────── 客户端内部类 ────────────────────────

    /** WebChromeClient：进度条、定位权限、标题回调 */
    public class ChromeClient extends WebChromeClient {
        /**
         * Progress, geolocation and title callbacks. When the page asks for location and
         * permissionTips exists, the prompt is handed to the location manager's dialog on the home
         * activity. That dialog receives the callback that answers the page.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            if (permissionTips == null) {
                HiSearchLog.logErrorMessage(TAG, "onGeolocationPermissionsShowPrompt mPermissionCheckTipsView is null");
                return;
            }
            HiSearchLog.logInfo(TAG, "onGeolocationPermissionsShowPrompt request ");
            RxEventBus.getInstance().post(MessageEvent.of(141, null));
            SearchLocationManager.getSharedInstance().showGeolocationPermissionDialog(
                    HwSearchApp.getInstance().getHomeActivity(), origin, permissionTips, callback);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden. Earlier values only update it, and nothing here shows it
            // again; loadSearch does that.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Only forwards to the framework; the title is not used.
            super.onReceivedTitle(webView, title);
        }
    }

    /** WebViewClient：页面生命周期、错误处理、URL 分发 */
    public class WebClient extends WebViewClient {
        /**
         * WebViewClient that drives page lifecycle reporting and navigation routing. It also
         * handles render-process loss and load errors.
         */
        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            // The crashed or killed WebView is detached and destroyed first. Returning true tells
            // the framework the app handled the loss, so the app process is not terminated with
            // it.
            destroyWebView();
            if (!detail.didCrash()) {
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone system being low on memory");
            } else {
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone render process crashed");
            }
            return true;
        }

        public final void destroyWebView() {
            if (webView == null) {
                return;
            }
            // Removing the view from its parent before destroy keeps a destroyed WebView out of
            // the view tree.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Older platform callback: any error runs handleLoadError.
            handleLoadError(webView);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // A null request is ignored entirely. Main-frame errors run handleLoadError and report
            // page load "0"; subresource errors go only to super. The framework default forwards
            // main-frame errors to the four-argument overload above, which calls handleLoadError
            // again.
            if (request != null) {
                if (request.isForMainFrame()) {
                    handleLoadError(webView);
                    ReporterManager.getInstance().reportPageLoad("0", url);
                }
                super.onReceivedError(webView, request, error);
            }
        }

        /** 加载失败时重新应用 WebView 设置并隐藏进度条 */
        public final void handleLoadError(WebView webView) {
            // Reapplies part of configureSettings. It also turns off password saving and lets
            // media play without a user gesture, two settings configureSettings does not touch.
            // The bar is hidden only if it is still visible.
            HiSearchLog.logInfo(TAG, "onReceivedError");
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setSavePassword(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            removeJsBridges();
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * cancel() refuses the certificate error, so the page is not shown; proceed is never
         * called.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // SSL 错误时取消加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            HiSearchLog.logInfo(TAG, "Client onPageFinished");
            // loadingUrl is false only when no intercepted click came before this load, and only
            // then is setRequestDisallowIntercept(true) applied. The flag is reset each time, so
            // it covers a single load.
            if (!loadingUrl) {
                AllTabWebManager.this.webView.setRequestDisallowIntercept(true);
            }
            loadingUrl = false;
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            AllTabReporter.updatePauseTime(true);
            // "1" marks success, matching the "0" sent for main-frame errors.
            ReporterManager.getInstance().reportPageLoad("1", url);
            MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            HiSearchLog.logInfo(TAG, "Client onPageStarted");
            // Every page start is reported with the current keyword. Pending cards are reported
            // only if the WebView is visible.
            ReporterManager.getInstance().reportPageStart(keyword);
            if (AllTabReporter.isViewVisible(webView)) {
                AllTabReporter.reportPendingCards(new TitledItem(), false);
            }
        }

        /** 拦截结果页内的点击跳转，只放行搜索结果页自身的加载 */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Navigation from a detached WebView is consumed and goes nowhere.
            if (!webView.isAttachedToWindow()) {
                HiSearchLog.logInfo(TAG, "WebView detached from window");
                return true;
            }

            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading ");
            // Taps that arrive during a list scroll or fling are dropped before any report.
            if (scrolling) {
                HiSearchLog.logInfo(TAG, "list is scroll or fling, filter this click");
                return true;
            }
            Context context = webView.getContext();
            String requestUrl = request.getUrl().toString();
            // Two string resources hold the URL prefixes that this method can let through to the
            // WebView.
            String allTabUrl = context.getString(2131821767);
            String allTabHttpUrl = context.getString(2131821766);
            // Reporting only: it fires when the loaded URL contains that marker and the request
            // starts with a third resource prefix. Routing below is unaffected.
            if (url.contains("from=1021611z") && requestUrl.startsWith(context.getString(2131820646))) {
                ReporterManager.getInstance().reportHotItemClick(requestUrl, "all");
            }
            // A navigation reaches the WebView only when it starts with one of the two prefixes
            // and urlLoaded is true. After loadSearch, the first matching request returns false
            // and clears urlLoaded, so a second matching request is handled here as a click. Any
            // request without a matching prefix is always handled here.
            if ((!requestUrl.startsWith(allTabUrl) && !requestUrl.startsWith(allTabHttpUrl)) || !urlLoaded) {
                // Tells onPageFinished to skip setRequestDisallowIntercept for the next finished
                // load.
                loadingUrl = true;
                // The click report needs isDown. setDown(false) then limits one touch to one click
                // report.
                if (webView instanceof NestedScrollingWebView && ((NestedScrollingWebView) webView).isDown()) {
                    ReporterManager.getInstance().reportWebClick(engineId, keyword,
                            requestUrl, AllCategoryDataUtil.getDisplayMode());
                    TitledItem titledItem = new TitledItem(1, "all");
                    titledItem.setUrl(requestUrl);
                    ReportNewManager.getInstance().reportCategoryTabClick(titledItem);
                    ((NestedScrollingWebView) webView).setDown(false);
                }
                // Sent for every handled navigation, before the duplicate, system-jump and
                // double-click filters, so it also counts navigations those filters later drop.
                LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
                params.put("type", "web");
                params.put("query", CategoryUtils.getCategoryRegion());
                MaintainReporterManager.getInstance().reportBehavior(params);
                // Same URL as the last one opened: consumed without reopening.
                if (!TextUtils.isEmpty(lastOverrideUrl) && lastOverrideUrl.equals(requestUrl)) {
                    HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading mLastOverrideUrl: ");
                    return true;
                }
                // When the checker handles the URL as a system action, nothing more is done.
                if (DeepLinkChecker.handleSystemActionJump(requestUrl)) {
                    HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading handleSystemActionJump: ");
                    return true;
                }
                String scheme = request.getUrl().getScheme();
                // A non-empty scheme other than http or https opens as a deep link with minimum
                // version 0. An empty scheme falls through to the web path.
                if (!TextUtils.isEmpty(scheme) && !TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                    HiSearchLog.logInfo(TAG, "scheme=" + scheme);
                    DeepLink deepLink = new DeepLink();
                    deepLink.setUrl(requestUrl);
                    deepLink.setMinVersion(0L);
                    LinkAppUtil.openDeepLink(context, deepLink, scheme);
                    return true;
                }
                if (Utilities.isFastDoubleClick(TWICE_CLICK_MIN_INTERVAL)) {
                    HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading TWICE_CLICK_MIN_INTERVAL: ");
                    return true;
                }
                // Recorded before opening, so a repeat of this URL is caught by the check above.
                lastOverrideUrl = requestUrl;
                openUrl(context, requestUrl);
                ReporterManager.getInstance().reportOpenUrl(keyword, requestUrl);
                // When nothing was shown yet, the first click is reported as the click event. It
                // marks the container clicked and schedules the scroll nudge.
                if (!shown) {
                    ReporterManager.getInstance().reportWebEvent(url, "click");
                    shown = true;
                    container.setClicked(true);
                    postScrollFix();
                }
                // Always true, so the WebView itself never follows a handled URL.
                return true;
            } else {
                // 搜索结果页自身的加载，交给 WebView 处理
                urlLoaded = false;
                // urlLoaded was cleared just before, so only one navigation is let through per
                // loadSearch.
                HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading mIsLoadUrl: ");
                return false;
            }
        }

        /** 旧版回调 */
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Used on platforms older than API 24, where the request overload is not called. It
            // opens every URL in the detail view, without any of the filters above.
            DeviceUtil5.openDetail(webView.getContext(), url, QueryType.TYPE_ALL_WEB.getValue());
            return true;
        }
    }
}
