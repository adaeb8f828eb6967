/*
 * Shows a web page, whose URL comes from the fragment arguments, inside a rounded WebView wrapped
 * in a pull-to-refresh layout, and swaps in a loading or error placeholder while the page is not
 * ready. newInstance stores the URL and refresh interval. initView binds the views and WebView
 * settings. The first load runs when the tab first becomes visible, or when onLoadStateChanged
 * asks for it. PageWebViewClient reports back through a weak reference: onPageFinished judges
 * success from errorCode, and onReceivedError records main-frame errors and shows the error state.
 * A 10-second timeout posted on mainHandler reports failure if nothing cancels it first. The
 * loading, refreshing and hasLoaded flags are shared by all these callbacks and decide whether a
 * new load may start and which placeholder is shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.RoundWebView;
import com.huawei.search.view.refresh.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 疫情防控通用的Fragment -- 抗疫
 *
 */
public class AntiEpidemicFragment extends BaseTabFragment<AntiEpidemicPresenter> implements FeedbackRecipient, PageActionListener {

    /**
     * Log tag, also used by the static PageWebViewClient.
     */
    private static final String TAG = "AntiEpidemicFragment";

    /**
     * 抗疫参数， 给定的静态链接
     */
    private static final String CONTENT_URL_KEY = "content_url";

    /**
     * 抗疫参数， 暗黑模式的参数名
     */
    private static final String NIGHT_MODE_KEY = "isdarkmode";

    private static final String CONTENT_KEY = "content_key";

    /**
     * 刷新间隔参数
     */
    private static final String REFRESH_INTERVAL_KEY = "refresh_interval_key";

    /**
     * 延迟执行的间隔时间
     */
    private static final int TIMING_INTERVAL = 100;


    /**
     * 刷新控件
     */
    public RefreshLayout refreshLayout;

    /**
     * 服务卡片webview
     */
    public RoundWebView webView;

    /**
     * 加载补齐view，旋转状态/无网络/
     */
    public FrameLayout loadingView;

    /**
     * 作为卡片内容的网址链接
     */
    public String contentUrl;

    /**
     * 是否为暗黑模式
     */
    public boolean darkMode;

    /**
     * 底部tab导航条高度，卡片webView需要设置一个相同的padding，防止显示被盖住
     */
    public int navBarHeight = 0;

    /**
     * 是否完成了加载
     */
    public boolean hasLoaded;

    /**
     * 错误码
     */
    public int errorCode = 100;

    /**
     * 卡片切到后台的时间
     * 主要用于和刷新间隔进行比较
     */
    public long lastHiddenTime;

    /**
     * 控制补齐页的显示 interval
     */
    public int loadingProgress2 = 0;

    /**
     * Runs every TIMING_INTERVAL ms on the WebView's queue. Each run below 100 shows loadingView,
     * hides the placeholder and the WebView, adds 20 and posts itself again. Starting from 0, five
     * runs reach 100, about 500 ms. The sixth run swaps loadingView for the placeholder and resets
     * the counter to 0, so the next sequence starts over.
     */
    public Runnable loadingTick = () -> {
        // Ends the chain once the hosting activity is finishing, so no further ticks are posted.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View loading = getPlaceHolderView();
        if (loadingProgress2 == 100) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                attachPlaceHolder(loadingView, R.layout.base_loading_layout);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            loadingProgress2 = 0;
            return;
        }
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // Steps of 20 from 0 land exactly on 100, the value checked above.
        loadingProgress2 += 20;
        scheduleLoadingTick();
    };

    /**
     * 是否正在加载
     */
    public boolean loading = false;

    /**
     * 是否正在进行刷新
     */
    public boolean refreshing = false;

    /**
     * 辅助做延迟消息
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 滚动复位后是否开始刷新
     */
    public boolean refreshPending = false;

    /**
     * 是否已经滑动到webview底部
     */
    public boolean atBottom = false;

    /**
     * 刷新间隔
     */
    public int refreshIntervalMs;

    /**
     * 监测webview是否在底部的回调
     */
    public final View.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        // Bottom test in pixels: the scaled content height minus the bottom edge of the visible
        // area. For example, content of 2000 at scale 1.5 gives 3000; with a height of 1200 and
        // scrollY of 1795 the gap is 5, which is within 10, so the view counts as at the bottom.
        if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) <= 10) {
            // atBottom makes each change of state call setRoundHeight once, not on every scroll
            // event.
            if (atBottom) {
                return;
            }
            // At the bottom the rounding height matches navBarHeight, the area covered by the
            // bottom navigation.
            webView.setRoundHeight(navBarHeight);
            atBottom = true;
        } else {
            if (!atBottom) {
                return;
            }
            webView.setRoundHeight(0);
            atBottom = false;
        }
    };

    /**
     * 加载超时处理
     */
    public final Runnable timeoutTask = this::onTimeout;

    /**
     * Reads the parent tab type once the WebView reports that its corners are rounded; a false
     * report is ignored.
     */
    public final RoundWebListener roundListener = hasRounded -> {
        if (hasRounded) {
            readParentTabType();
        }
    };

    /**
     * 将webview和刷新控件滚动复位到顶部
     */
    public final Runnable scrollResetTask = () -> {
        // Either view can be null after initView returned early, after onDestroy, or after the
        // render process was lost.
        if (webView == null || refreshLayout == null) {
            return;
        }
        // Ends any nested scroll in progress before both views are reset to the top.
        webView.stopNestedScroll();
        webView.scrollTo(0, 0);
        refreshLayout.scrollTo(0, 0);

        // refreshPending comes from scheduleScrollReset(true). It is cleared before the refresh
        // starts, so a later reset does not refresh again.
        if (refreshPending) {
            refreshPending = false;
            completeRefreshAnimation();
        }
    };

    /**
     * 根据传入参数构造成Fragment
     *
     * @param url 内容链接
     * @param refreshInterval 刷新间隔
     * @param contentKey 内容参数
     * @return fragment
     */
    public static AntiEpidemicFragment newInstance(String url, int refreshInterval, String contentKey) {
        // The URL and interval are read back from this bundle in initView and onViewReady;
        // fragment arguments are kept when the fragment is re-created.
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, contentKey);
        bundle.putString(CONTENT_URL_KEY, url);
        bundle.putInt(REFRESH_INTERVAL_KEY, refreshInterval);
        AntiEpidemicFragment fragment = new AntiEpidemicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // With no arguments or an empty URL, the view fields stay null, and the null checks in
        // later methods cover that case.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        contentUrl = bundle.getString(CONTENT_URL_KEY);
        if (TextUtils.isEmpty(contentUrl)) {
            return;
        }

        // 将链接做trim
        contentUrl = contentUrl.trim();
        // Dark mode is on in night mode or with the power-save theme. loadUrl then adds
        // isdarkmode=true to the URL, and the refresh header is styled to match.
        darkMode = UiUtil.isNightMode(getContext()) || UiUtil.isPowerSaveThemeOn(getContext());
        refreshLayout = rootView.findViewById(R.id.refresh_layout_id);
        boolean showHeader = isRefreshEnabled();
        refreshLayout.setupHeaderFooter(false, showHeader, darkMode);
        refreshLayout.setOnPullListener(this);
        webView = rootView.findViewById(R.id.card_webview);
        loadingView = rootView.findViewById(R.id.loading_view);
        attachPlaceHolder(loadingView, R.layout.base_loading_layout);
        // Connected shows the loading placeholder (state 2); offline shows the error state (1).
        // webView must already be found here, because showState returns early when it is null.
        if (isNetworkConnected()) {
            showState(2);
        } else {
            showState(1);
        }
        webView.setVisibility(View.GONE);
        bindWebView();
        // Pulling stays off until a page load succeeds in onPageFinished or onNetworkChanged
        // reports a connection.
        refreshLayout.setRefreshEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.phone_anti_epidemic_fragment;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The default of 600 * 1000 ms is ten minutes. An explicit 0 is replaced by the same
        // default, so the visibility check never compares against a zero interval.
        refreshIntervalMs = bundle.getInt(REFRESH_INTERVAL_KEY, 600 * 1000);
        if (refreshIntervalMs == 0) {
            refreshIntervalMs = 600 * 1000;
        }
    }

    @Override
    public AntiEpidemicPresenter createPresenter() {
        return new AntiEpidemicPresenter();
    }

    // 绑定webview
    public final void bindWebView() {

        configureWebSettings(webView);
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The client holds the fragment weakly, so its callbacks return early once the fragment
        // has been collected.
        webView.setWebViewClient(new PageWebViewClient(new WeakReference<>(this)));
        webView.setRoundRadius(UiUtil.getDimensionPixelSizeSafe(R.dimen.dimen_16dp));
        webView.setOnScrollChangeListener(scrollListener);
        webView.setRoundWebListener(roundListener);
    }

    /**
     * 配置参数
     *
     * @param webView 目标
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void configureWebSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // The user agent is extended only on devices where DeviceFeatures asks for it.
        if (DeviceFeatures.needAppendUserAgent()) {
            WebViewSettingsUtil.appendUserAgent(webView, webSettings);
        }

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(UiUtil.getFontScalePercent());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must stay on, because updatePaddingBottom injects a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // Compatibility mode may let a secure page load some insecure subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        // Going hidden stamps the time used to measure how long the tab was away.
        if (!isVisible) {
            lastHiddenTime = System.currentTimeMillis();
            return;
        }
        // A lastHiddenTime of 0 means the tab has never been shown, so this is where the first
        // load happens.
        if (lastHiddenTime == 0) {
            lastHiddenTime = System.currentTimeMillis();
            loadUrl();
        }

        final long curTime = System.currentTimeMillis();
        // For example, hidden at 1,000,000 and shown at 1,700,000 with the default 600,000 ms
        // interval gives 700,000 >= 600,000, so a refresh starts. On the first show the gap is
        // about 0, so no extra refresh starts.
        if (curTime - lastHiddenTime >= refreshIntervalMs) {
            completeRefreshAnimation();
        }
        // Reapplies the bottom padding, because updatePaddingBottom does nothing while the
        // fragment is not visible.
        if (navBarHeight > 0) {
            updatePaddingBottom(navBarHeight);
        }
    }

    /**
     * Skipped while a load is in flight, so an automatic refresh never starts on top of one;
     * otherwise it sets the release hint and starts the header's refresh.
     */
    public final void completeRefreshAnimation() {
        if (loading) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setPullDownHint(getString(R.string.common_release_to_refresh));
        refreshLayout.startRefresh();
    }

    @Override
    public void onPullDownStart() {

    }

    @Override
    public void onRefresh() {
        // Set before the checks so that loadFromNetwork knows the header is already running;
        // onPageFinished and onReceivedError clear it.
        refreshing = true;
        if (refreshLayout == null) {
            return;
        }
        if (webView == null) {
            refreshLayout.finishRefreshFailed();
            return;
        }
        if (TextUtils.isEmpty(contentUrl)) {
            refreshLayout.finishRefreshFailed();
            return;
        }
        refreshContent();
    }

    @Override
    public void onReleaseToRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setPullDownHint(getString(R.string.common_release_to_refresh));
        if (!isNavigatorReady()) {
            detachNavigator();
        }
    }

    public final void refreshContent() {
        // Content was already shown but the device is offline: keep the page, report failure, and
        // scroll back to the top without a follow-up refresh.
        if (hasLoaded && !isNetworkConnected()) {
            updateRefreshResult(false);
            scheduleScrollReset(false);
            return;
        }
        if (isNetworkConnected()) {
            loadFromNetwork();
        } else {
            // Offline before any success: run the loading-view ticks, after which the placeholder
            // takes over, and report failure.
            scheduleLoadingTick();
            updateRefreshResult(false);
        }
    }

    @Override
    public void onRefreshCancel() {

    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onNavigationChanged(NavParams param) {
        if (param == null) {
            return;
        }
        CardViewHost2 cardWindow = getDockManager();
        // The dock card's position counts toward the padding only while its window is showing.
        int cardPosition = cardWindow.isShowing() ? cardWindow.getCardPosition() : 0;
        int barHeight = calcNavigationHeight(param);
        int current = navBarHeight;
        // For example, a card position of 0 and a bar height of 120 give a padding of 120. With
        // the navigation shown and vertical, navBarHeight also adds the fake navigation bar
        // height, say 48, giving 168.
        int paddingHeight = cardPosition + barHeight;
        // The injected padding is updated only when it differs from the stored navBarHeight.
        if (current != paddingHeight) {
            updatePaddingBottom(paddingHeight);
        }
        navBarHeight = paddingHeight + (param.isNavShow() && param.isVertical() ? UiUtil.getDimensionPixelSizeSafe(R.dimen.config_fake_navigation_bar_height) : 0);
    }

    @Override
    public void onPreloadChanged(boolean isPreloadShow) {
        // The WebView stays hidden while the loading view is up. Otherwise preload uses INVISIBLE
        // rather than GONE, so the page keeps its layout size.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (webView != null) {
            webView.setVisibility(isPreloadShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onLoadStateChanged(boolean isLoading) {
        // Loads only when asked to load and a URL exists; in any other case pull-to-refresh is
        // turned off.
        if (!isLoading || TextUtils.isEmpty(contentUrl)) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshEnabled(false);
            }
            return;
        }
        loadUrl();
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
        // After a successful load, and only with network, the view scrolls to the top and then
        // refreshes, because the pending flag is true.
        if (!hasLoaded) {
            return;
        }
        if (!isNetworkConnected()) {
            return;
        }
        //恢复界面滚动的位置
        scheduleScrollReset(true);
    }

    @Override
    public void onNetworkChanged(boolean isNetworkConnected) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(isNetworkConnected);
        }
    }

    @Override
    public void refreshPlaceHolder() {
        // Same rule as onPostLoad: only a loaded page with network scrolls to the top and then
        // refreshes.
        if (!hasLoaded) {
            return;
        }
        if (!isNetworkConnected()) {
            return;
        }
        //恢复界面滚动的位置
        scheduleScrollReset(true);

    }

    @Override
    public void showLoadingState() {
        // Retry path: show the loading placeholder, reload the current page and arm the 10-second
        // timeout.
        showState(2);
        if (webView != null) {
            webView.reload();
        }
        LogUtil.i(TAG, "reTry", new Object[0]);
        scheduleTimeout();
    }

    @Override
    public ViewGroup getContentContainer() {
        return webView;
    }

    public final void recreateWebViewIfMissing() {
        if (context == null || refreshLayout == null) {
            return;
        }
        // Rebuilds only when no child with the card_webview id remains under refreshLayout, as
        // after detachWebView has removed the dead view.
        if (refreshLayout.findViewById(R.id.card_webview) == null) {
            webView = new RoundWebView(context);
            webView.setVerticalScrollBarEnabled(false);
            // Index 0 places the new WebView behind the refresh layout's other children.
            refreshLayout.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            webView.setVisibility(View.GONE);
            // The new instance needs the same settings, client and listeners before the URL is
            // loaded again.
            bindWebView();
            loadUrl();
        }
    }

    /**
     * 释放消息以及webview
     */
    @Override
    public void onDestroy() {
        // Clears history, detaches the view from its parent, stops loading, then destroys it. The
        // field is set to null so no later callback touches the destroyed view.
        WebView localView = webView;
        if (localView != null) {
            localView.clearHistory();
            ViewParent localParent = localView.getParent();
            ((ViewGroup) localParent).removeView(localView);
            localView.stopLoading();
            localView.destroy();
            webView = null;
        }
        // A null token removes every pending timeout and any other runnable posted to mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fragment模式切换回调函数
     *
     * @param isInMultiWindow 是否多窗口模式
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindow) {
        super.onMultiWindowModeChanged(isInMultiWindow);
        // Reapplies the stored bottom padding after the window mode changes.
        updatePaddingBottom(navBarHeight);
    }


    @Override
    public void onViewDetachedFromWindow(View v) {
        if (webView != null) {
            // loadingTick is posted on the WebView's queue, so it is removed there rather than
            // from mainHandler.
            webView.removeCallbacks(loadingTick);
        }
        super.onViewDetachedFromWindow(v);
    }

    /**
     * 延迟发送超时消息
     */
    public final void scheduleTimeout() {
        // After 10,000 ms onTimeout runs, unless a successful onPageFinished or a main-frame error
        // has removed it. Each call posts another copy, and onTimeout removes any that remain.
        mainHandler.postDelayed(timeoutTask, 10000);
    }

    /**
     * 加载链接
     */
    public final void loadUrl() {
        // loading is set before the null check. It blocks completeRefreshAnimation and
        // loadFromNetwork until a page callback or onTimeout clears it.
        loading = true;
        if (webView == null) {
            return;
        }
        // 100 is not among the failure codes in isLoadSuccess, so this load counts as successful
        // unless onReceivedError replaces the code.
        errorCode = 100;

        // The parameter is added to the existing query, so a query of a=1 becomes
        // a=1&isdarkmode=true. The transparent background lets the layout behind show through.
        Uri.Builder builder = Uri.parse(contentUrl).buildUpon();
        if (darkMode) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            builder.appendQueryParameter(NIGHT_MODE_KEY, "true");
        }

        webView.loadUrl(builder.build().toString());
        LogUtil.i(TAG, "loadUrl", new Object[0]);
        scheduleTimeout();
    }

    /**
     * 更新下拉刷新头部text内容
     *
     * @param isLoadSuccess 是否加载成功
     */
    public final void updateRefreshResult(boolean isLoadSuccess) {
        LogUtil.i(TAG, "setRefresh isLoadSuccess " + isLoadSuccess, new Object[0]);
        if (refreshLayout == null) {
            return;
        }
        // Success and failure each set their own hint before the header is finished.
        if (isLoadSuccess) {
            refreshLayout.setPullDownHint(getString(R.string.config_refresh_positive));
            refreshLayout.finishRefreshSuccess();
        } else {
            refreshLayout.setPullDownHint(getString(R.string.config_refresh_negative));
            refreshLayout.finishRefreshFailed();

        }
    }

    /**
     * 显示页面加载失败
     */
    public final void onTimeout() {
        // Reports failure on the header even after an earlier success; only a page that never
        // loaded switches to the error state.
        updateRefreshResult(false);
        if (!hasLoaded) {
            //加载超过10s时，判定超时，显示无网络错误
            showState(1);
        }
        loading = false;
        // Removes any further queued timeouts left by repeated scheduleTimeout calls.
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * 延迟消息，控制补齐页的显示
     */
    public final void scheduleLoadingTick() {
        // Needs both views, because the tick is posted on webView and toggles loadingView.
        if (webView == null || loadingView == null) {
            return;
        }
        webView.postDelayed(loadingTick, TIMING_INTERVAL);
    }

    /**
     * 有网络时重新加载页面
     */
    public final void loadFromNetwork() {
        // A load already in flight wins; no second reload starts while loading is true.
        if (loading) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        // The loading placeholder replaces the page only before the first success; after that the
        // old page stays visible while it reloads.
        if (!hasLoaded) {
            showState(2);
        }
        // A user pull already runs the header (onRefresh set refreshing to true), so only
        // automatic reloads start it here.
        if (!refreshing) {
            refreshLayout.setPullDownHint(getString(R.string.common_release_to_refresh));
            refreshLayout.startRefresh();
        }
        loading = true;
        errorCode = 100;

        // reload repeats the last loaded URL, including any dark-mode parameter, instead of
        // building it again.
        webView.reload();
        LogUtil.i(TAG, "loadHasNetWork", new Object[0]);
        scheduleTimeout();
    }

    /**
     * 显示占位页
     *
     * @param index 1 为加载失败，其他为加载中
     */
    public final void showState(int index) {
        // Returns early without a WebView, so no placeholder is shown before initView binds one.
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.GONE);

        View loading = getPlaceHolderView();
        // A missing placeholder is attached, and nothing is shown on this call.
        if (loading == null) {
            attachPlaceHolder(loadingView, R.layout.base_loading_layout);
            return;
        }
        loading.setVisibility(View.VISIBLE);
        // 1 is the error state: it shows the error view and passes 1005 to handleRefreshError. Any
        // other value is the loading state and also disables pull-to-refresh.
        if (index == 1) {
            showErrorState();
            handleRefreshError(1005);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshEnabled(false);
            }
            showPlaceHolderLoading();
        }
    }

    /**
     * 发送重置首页界面的消息
     */
    public final void scheduleScrollReset(boolean isLoadSucc) {
        if (webView == null) {
            return;
        }
        // Removing the earlier post keeps only the newest reset and its refreshPending value, so a
        // call with false cancels a refresh requested by an earlier call with true.
        webView.removeCallbacks(scrollResetTask);
        refreshPending = isLoadSucc;
        webView.postDelayed(scrollResetTask, TIMING_INTERVAL);
    }

    /**
     * 更新底部padding
     *
     * @param paddingY 高度
     */
    public final void updatePaddingBottom(int paddingY) {
        if (webView == null) {
            return;
        }
        // Skipped while hidden; onUserVisibilityChanged reapplies navBarHeight when the tab shows
        // again.
        if (!isVisible()) {
            return;
        }
        int padding = DisplayUtil2.pxToDp(webView.getContext(), paddingY);
        // Locale.ENGLISH keeps the digits ASCII. The trailing "void 0" makes the javascript: URL
        // evaluate to undefined, because a string result would replace the page content. The value
        // is given in device pixels and converted to CSS px first.
        webView.loadUrl(String.format(Locale.ENGLISH, "javascript:document.body.style.paddingBottom=\"%dpx\"; void 0", padding));
    }

    /**
     * webview内部的回调
     * 错误回调， 网页加载完成的回调， 刷新
     */
    public static class PageWebViewClient extends WebViewClient {

        /**
         * Weak, so a pending WebView callback does not keep a destroyed fragment reachable; each
         * callback checks getFragment for null.
         */
        public WeakReference<AntiEpidemicFragment> fragmentRef;

        public PageWebViewClient(WeakReference<AntiEpidemicFragment> ref) {
            fragmentRef = ref;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            final AntiEpidemicFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            // The loading flags are cleared on every finish, even a partial one that the check
            // below ignores.
            fragment.loading = false;
            fragment.refreshing = false;
            // Only a finish at full progress is treated as the end of the load.
            if (view.getProgress() != 100) {
                return;
            }
            // The page already receives isdarkmode=true, so the WebView's own forced darkening is
            // turned off on Android 10 and above, where setForceDark is available.
            if (fragment.darkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
            // hasLoaded only moves from false to true, so after one success a later failed reload
            // still takes the success branch below.
            final boolean isLoadSuccess = fragment.isLoadSuccess();
            if (isLoadSuccess) {
                fragment.hasLoaded = isLoadSuccess;
            }

            LogUtil.i(TAG, "onPageFinished mErrorCode = " + fragment.errorCode, new Object[0]);

            // Success path: enable pulling, hide the no-network layout, cancel the timeout, show
            // the page and pad its content above the navigation bar.
            if (fragment.hasLoaded) {
                fragment.refreshLayout.setRefreshEnabled(true);
                fragment.hideNoNetworkLayout();
                // 加载成功需要清除延迟消息
                fragment.mainHandler.removeCallbacks(fragment.timeoutTask);
                fragment.webView.setVisibility(View.VISIBLE);

                // 加载完成后对页面的padding，防止遮挡
                fragment.updatePaddingBottom(fragment.navBarHeight);
            } else {
                // 未加载成功时，显示占位页
                View loading = fragment.getPlaceHolderView();
                if (loading != null) {
                    loading.setVisibility(fragment.hasLoaded ? View.GONE : View.VISIBLE);
                }
            }
            // Both outcomes end with a scroll reset without a follow-up refresh, and with a header
            // result taken from this load's errorCode.
            fragment.scheduleScrollReset(false);
            fragment.updateRefreshResult(isLoadSuccess);
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            AntiEpidemicFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            // Cleared before the request check, so even a subresource error ends the loading
            // state.
            fragment.loading = false;
            fragment.refreshing = false;
            if (request == null) {
                return;
            }
            LogUtil.i(TAG, "onReceivedError url =" + request.getUrl(), new Object[0]);
            // Subresource failures are only logged. A main-frame failure stores its code for
            // isLoadSuccess and switches to the error state.
            if (request.isForMainFrame()) {
                if (error != null) {
                    fragment.errorCode = error.getErrorCode();
                    LogUtil.i(TAG, "onReceivedError mErrorCode = " + fragment.errorCode + ",Description =" + error.getDescription(), new Object[0]);
                }
                fragment.updateRefreshResult(false);
                if (fragment.webView != null) {
                    fragment.webView.setVisibility(View.GONE);
                }
                fragment.mainHandler.removeCallbacks(fragment.timeoutTask);
                fragment.showState(1);
            }
            super.onReceivedError(webView, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every path returns true, so the WebView never navigates itself. http(s) links open
            // in the app's web page, "search" links start an in-app search, and any other scheme is
            // handed over as a deep link.
            Uri uri = request.getUrl();
            if (uri == null) {
                return true;
            }
            Fragment fragment = getFragment();
            if (fragment == null) {
                return true;
            }
            String url = uri.toString();
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(scheme)) {
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    DeviceUtil5.openUrlWithType(fragment.getContext(), url, QueryType.TYPE_PUSH.getValue());
                    return true;
                } else if (TextUtils.equals(scheme, "search")) {
                    // Search links act only when the host is HomeActivity, and they are consumed
                    // either way.
                    if (fragment.getActivity() instanceof HomeActivity) {
                        String keyword = "";
                        try {
                            // getQueryParameter throws UnsupportedOperationException for an opaque
                            // URI; the keyword then stays empty.
                            keyword = uri.getQueryParameter("w");
                        } catch (UnsupportedOperationException e) {
                            LogUtil.e(TAG, "shouldOverrideUrlLoading keyword is null");
                        }
                        ((HomeActivity) fragment.getActivity()).jumpToSearch(2, keyword, "deepLink");
                    }
                    return true;
                } else {
                    Open3rdUtil.openActivityByUri(fragment.getActivity(), url);
                    return true;
                }
            }
            return true;
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            // A dead WebView cannot be reused, so it is removed, destroyed and replaced. Returning
            // true tells the system the app handled the loss, so the app is not terminated.
            detachWebView();
            if (renderProcessGoneDetail.didCrash()) {
                LogUtil.e(TAG, "onRenderProcessGone render process crashed");
            } else {
                LogUtil.e(TAG, "onRenderProcessGone system being low on memory");
            }
            return true;
        }

        public final void detachWebView() {
            AntiEpidemicFragment fragment = getFragment();
            if (fragment == null) {
                return;
            }
            if (fragment.webView == null) {
                return;
            }
            ViewParent parent = fragment.webView.getParent();
            // Only a view still attached to a ViewGroup is torn down; recreateWebViewIfMissing
            // then adds a new one to refreshLayout and loads the URL again.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fragment.webView);
                fragment.webView.destroy();
                fragment.webView = null;

                fragment.recreateWebViewIfMissing();
            }
        }

        public final AntiEpidemicFragment getFragment() {
            // Returns null once the fragment has been garbage collected.
            return fragmentRef == null ? null : fragmentRef.get();
        }
    }

    /**
     * 根据错误码判断是否加载成功，网络类错误视为失败
     */
    public final boolean isLoadSuccess() {
        // Any code outside the eight listed negative values counts as success, including the 100
        // that loadUrl and loadFromNetwork set before each load.
        switch (errorCode) {
            case -15:
            case -8:
            case -6:
            case -2:
            case -1:
            case -12:
            case -11:
            case -10:
                return false;
            default:
                return true;
        }
    }
}
