/*
 * Shows web search results in a WebView for the current keyword, with a row of search-engine
 * buttons that can be toggled above the page and that hides itself after a delay.
 * updateSearchResult takes the URL from the first InternetSuggestion of a single result card and
 * hands it to loadSearchUrl. loadSearchUrl inflates the WebView from a stub on first use,
 * configures it, loads the URL and posts a ten-second timeout that shows the error page unless
 * progress reaches 80 first. The inner WebViewClient intercepts navigations and sends them to
 * deep-link handling, another app, an in-app page or the browser, sharing loadedUrl, isLoadingUrl,
 * lastOverrideUrl and pageFinished with the outer view. While attached to an activity, the view
 * also resizes the activity's content child as the soft keyboard shows or hides, and it clears the
 * clipboard in one narrow case after page events.
 */
package com.huawei.search.view.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewStub;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.MultiLanText;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.NestedScrollingWebView;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CategoryUtils;
import unnamed.ChannelInfoProvider;
import unnamed.ClipboardUtils;
import unnamed.DeepLinkChecker;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HeaderUtil;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.InternetSuggestion;
import unnamed.KeyboardUtil;
import unnamed.LinkAppUtil;
import unnamed.MaintainReporterManager;
import unnamed.NavVisibilityListener;
import unnamed.NetworkUtils;
import unnamed.Open3rdUtil;
import unnamed.QueryType;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.ScreenSizeUtils;
import unnamed.SearchLocationManager;
import unnamed.SearchUrlBuilder;
import unnamed.SharedPrefsUtil;
import unnamed.StringUtils;
import unnamed.TitledItem;
import unnamed.UserSession;
import unnamed.Utilities;
import unnamed.AllCategoryDataUtil;
import unnamed.WebViewSettingsUtil;

/**
 * UserSession is met by mapping isLoggedIn to WebView.canGoBack and logout to WebView.goBack,
 * while the scroll listener moves the engine row; most fields are public and the inner client
 * classes read and write them directly.
 */
public class WebSearchResultView extends SearchResultView implements UserSession, View.OnScrollChangeListener {
    private static final String TAG = "WebSearchView";

    private static final String SCHEME_HTTP = "http";

    private static final String SCHEME_HTTPS = "https";

    /**
     * Milliseconds between starting a load in loadSearchUrl and the TIMEOUT_MESSAGE that shows the
     * error page; reaching 80 percent progress, hideNoNetworkLayout or setIsNeedSearch removes the
     * message first.
     */
    private static final long TIMEOUT_LOAD_WEBPAGE = 10000;

    private static final int TIMEOUT_MESSAGE = 0;

    /**
     * Window in milliseconds passed to Utilities.isFastDoubleClick; an http or https link tapped
     * inside it is swallowed without opening anything.
     */
    private static final int TWICE_CLICK_MIN_INTERVAL = 500;

    /**
     * Milliseconds after showEngineList runs before the timer task hides the engine row, provided
     * it is still visible then.
     */
    private static final int ENGINE_HIDE_TIME_OFFSET = 7000;

    /**
     * Font scale ceiling: any configuration fontScale above 1 keeps the engine row hidden and
     * switches engine items to weighted, zero-width layout on phones.
     */
    private static final int DEFAULT_FONT_SCALE = 1;

    /**
     * At most four engine items are added normally and three when isNarrowScreen is set.
     */
    private static final int NORMAL_MAX_ENGINE_COUNT = 4;
    private static final int NARROW_MAX_ENGINE_COUNT = 3;
    /**
     * Width-to-screen-height ratio below which a multi-window view counts as narrow, e.g. 400 px
     * wide on a 1200 px tall screen gives 0.33, so only three engines show.
     */
    private static final float SCREEN_RATIO_THRESHOLD = 0.4F;
    /**
     * Minimum gap in pixels between the root height and the visible content height before
     * adjustLayoutForKeyboard resizes the content view.
     */
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 400;

    /**
     * Holds the name of the last engine item added by addEngineItem; shouldOverrideUrlLoading
     * falls back to the default engine name when it is empty and uses it in click reports.
     */
    public String engineName;

    /**
     * Keyword of the latest updateSearchResult call; engine switching rebuilds the search URL from
     * it and touch-up saves it to the suggestion cache.
     */
    public String searchKeyword;

    public NestedScrollingWebView webView;

    public RelativeLayout emptyLayout2;

    public RelativeLayout webContainer;

    /**
     * Trimmed URL of the last load started by loadUrlInternal; shouldOverrideUrlLoading checks it
     * for a marker before reporting mirror-tab clicks.
     */
    public String loadedUrl;

    public ProgressBar progressBar;

    public FrameLayout webViewFrame;

    public String tabName = "";

    /**
     * Set when shouldOverrideUrlLoading intercepts a navigation and cleared in onPageFinished; a
     * page that finishes with it still false makes the WebView disallow parent touch interception.
     */
    public boolean pageFinished = false;

    /**
     * URL of the last link handed off by shouldOverrideUrlLoading; a second navigation to the same
     * URL is swallowed until onTabSelected or clearOverrideUrlState clears it.
     */
    public String lastOverrideUrl;

    /**
     * Wall-clock time at which updateSearchResult started a load; sent with the result report in
     * onPageFinished.
     */
    public long searchStartTime;

    public boolean needSearch = true;

    /**
     * Set by loadSearchUrl and cleared by the first navigation that is let through; while set,
     * navigations to the two no-network URLs load inside the WebView instead of being intercepted.
     */
    public boolean isLoadingUrl = false;

    /**
     * Current vertical offset of the engine row; onScrollChange keeps it at or below zero, and
     * showing or hiding the row resets it to zero.
     */
    public float translationY = 0;

    /**
     * Single timer used to auto-hide the engine row; it is null whenever no hide is pending, since
     * cancelEngineTimer discards it.
     */
    public Timer engineTimer;

    public LinearLayout engineContainer;

    /**
     * Recomputed by updateNarrowScreen; picks the three- or four-item cap in showEngineList.
     */
    public boolean isNarrowScreen;

    /**
     * Icon last passed to toggleEngineContainer, kept so a width change can toggle the row again
     * through updateNarrowScreen.
     */
    public ImageView engineToggleIcon;

    /**
     * Clipboard text captured in onPageStarted; checkClipboard compares later clipboard text
     * against it.
     */
    public String clipboardString = "";

    /**
     * Set once a page passes 80 percent progress in onPageFinished; handleVisibilityChange then
     * reports the tab list each time the view becomes visible until resetRefreshState clears it.
     */
    public boolean needRefresh = false;

    /**
     * Ensures reportScrollStart fires once per page; onPageFinished resets it.
     */
    public boolean hasReportedScroll;

    /**
     * Activity, content frame, its first child and that child's layout params are captured in
     * onAttachedToWindow so keyboard changes can resize the content child.
     */
    public ComponentActivity mActivity;

    /**
     * Visible content height last applied by adjustLayoutForKeyboard, or zero after the keyboard
     * closes; an unchanged value skips the resize.
     */
    public int mKeyboardHeight;

    public FrameLayout mContentFrame;

    public View mContentView;

    public FrameLayout.LayoutParams mLayoutParams;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * view; the timeout message shows the error page, and returning true marks every message
     * handled.
     */
    public Handler mHandler = new Handler(message -> {
        if (message.what == TIMEOUT_MESSAGE) {
            showErrorPage();
        }
        return true;
    });

    /**
     * When an offline engine name is available, shows the choose-engine overlay with that name and
     * writes an empty string to the SearchEngineOfflineName preference.
     */
    public final void applyOfflineEngineName() {
        String offlineEngineName = ChannelInfoProvider.getOfflineEngineName();
        if (!TextUtils.isEmpty(offlineEngineName)) {
            showEmptyLayout(offlineEngineName);
            SharedPrefsUtil.putString("SearchEngineConfig", "SearchEngineOfflineName", "");
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is set to null and
     * scheduleHideEngine creates a fresh one; purge drops the cancelled tasks from its queue.
     */
    public final void cancelEngineTimer() {
        if (engineTimer != null) {
            engineTimer.cancel();
            engineTimer.purge();
            engineTimer = null;
        }
    }

    /**
     * On keyboard hide the layout is always restored; on show it resizes only when the WebView has
     * focus and is scrolled past the webview_bottom_width dimension, so the page is not shrunk
     * while at the top.
     */
    public final NavVisibilityListener attachListener = new NavVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (webView == null) {
                return;
            }
            if (!visible || (webView.hasFocus()
                    && webView.getScrollY() > UiUtil.getDimensionPixelSize(R.dimen.webview_bottom_width))) {
                adjustLayoutForKeyboard(visible);
            }
        }
    };

    /**
     * Checks, in order, font scale, the web-in-all switch for the current dark mode, the
     * engine-list device flags and network connectivity; the first failing check returns false.
     */
    public final boolean shouldShowEngineList() {
        if (getResources().getConfiguration().fontScale > DEFAULT_FONT_SCALE) {
            return false;
        }
        if (!AllCategoryDataUtil.isWebInAllEnabled(UiUtil.isDarkMode(getContext()))) {
            return false;
        }
        // Either device flag alone is enough to allow the list; only when both are false is the
        // error logged.
        if (!(DeviceFeatures.isDisplayWebEngineList() || DeviceFeatures.isWebEngineListSupported())) {
            HiSearchLog.logErrorMessage(TAG, "resultView IsDisplayWebEngineList is 0");
            return false;
        }
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            return false;
        }
        return true;
    }

    public WebSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so inflating, resources and colours in this class work from the constructor's
        // context.
        this.context = context;
    }

    public WebSearchResultView(Context context, ResultPresenter resultPresenter) {
        super(context, resultPresenter);
        this.context = context;
    }

    /**
     * Gives each engine item weight 1 with equal start and end margins, wider on tablets outside
     * multi-window; on phones with enlarged fonts the width becomes zero so items split the row
     * evenly and the label gets matrix padding.
     */
    public final LinearLayout.LayoutParams createEngineLayoutParams(TextView tvEngineName) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int margin;
        if (DeviceUtil5.isTabletLayout(context)
                && !UiUtil.isInMultiWindowMode(HwSearchApp.getInstance().getHomeActivity())) {
            margin = UiUtil.getDimensionPixelSize(R.dimen.resultview_engine_item_margin_tablet);
        } else {
            margin = UiUtil.getDimensionPixelSize(R.dimen.resultview_engine_item_min_margin);
        }

        // This branch overrides the margin chosen above, so on phones with fontScale above 1 the
        // tablet or minimum margin is replaced by matrix_margin_start.
        if (UiUtil.getFontScale() > DEFAULT_FONT_SCALE && !DeviceUtil5.isTabletLayout(context)) {
            margin = UiUtil.getDimensionPixelSize(R.dimen.matrix_margin_start);
            layoutParams.width = 0;
            int horizontalPadding = UiUtil.getDimensionPixelSize(R.dimen.matrix_padding);
            tvEngineName.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        }

        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        layoutParams.weight = 1;

        return layoutParams;
    }

    @Override
    public void logout() {
        // Without a WebView there is no history to move through, so the call only logs and
        // returns.
        if (webView == null) {
            HiSearchLog.logErrorMessage("WebSearchView", "goBack view is null");
            return;
        }
        webView.goBack();
    }

    /**
     * Narrow means multi-window and width below 40 percent of screen height; for example 500 px
     * over 1000 px is 0.5, not narrow. The method then calls toggleEngineContainer, which flips
     * the row's visibility and rebuilds it when shown.
     */
    public final void updateNarrowScreen(int w) {
        float widthHeightratio = (float) w / ScreenSizeUtils.getScreenHeight();
        isNarrowScreen = UiUtil.isInMultiWindowMode(HwSearchApp.getInstance().getHomeActivity())
                && (widthHeightratio < SCREEN_RATIO_THRESHOLD);
        toggleEngineContainer(engineToggleIcon);
    }

    /**
     * Flips the engine row: a hidden row is shown, reported and rebuilt with a new hide timer, a
     * shown row is hidden with its timer cancelled. A missing row or a failed shouldShowEngineList
     * hides the icon and returns before toggling.
     */
    public void toggleEngineContainer(ImageView engineIcon) {
        engineToggleIcon = engineIcon;
        // Any pending auto-hide is dropped and the offset reset so a row shown below starts at its
        // resting position.
        cancelEngineTimer();
        translationY = 0;
        if (engineContainer == null) {
            engineIcon.setVisibility(GONE);
            HiSearchLog.logErrorMessage(TAG, "resultView mEngineContainer is null");
            return;
        }
        if (!shouldShowEngineList()) {
            engineIcon.setVisibility(GONE);
            engineContainer.setVisibility(GONE);
            return;
        }

        if (engineContainer.getVisibility() == GONE) {
            engineContainer.setVisibility(VISIBLE);
            engineIcon.setImageResource(R.drawable.web_engine_list_up);
            ReporterManager.getInstance().reportEngineListShow();
            showEngineList(engineIcon);
        } else {
            engineContainer.setVisibility(GONE);
            engineIcon.setImageResource(R.drawable.web_engine_list_down);
            cancelEngineTimer();
        }

    }

    /**
     * Timer tasks run on the timer's background thread, so the hide is posted to the view's UI
     * thread; the task only acts if the row is still visible, then restores the down arrow and
     * zero offset.
     */
    public final void scheduleHideEngine(ImageView ivEngineList, View viewGroup) {
        if (engineTimer == null) {
            engineTimer = new Timer();
        }

        engineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                WebSearchResultView.this.post(() -> {
                    if (viewGroup.getVisibility() == VISIBLE) {
                        viewGroup.setVisibility(GONE);
                        ivEngineList.setImageResource(R.drawable.web_engine_list_down);
                        translationY = 0;
                        viewGroup.setTranslationY(translationY);
                    }
                });
            }
        }, ENGINE_HIDE_TIME_OFFSET);
    }

    /**
     * Inflates one engine button, labels it with the localized name and styles it as selected when
     * it matches the selected engine, or the default engine if none is selected. Items with no
     * names or an empty localized name are skipped before being added.
     */
    public final void addEngineItem(WebSearchEngine engine, ImageView ivEngineList) {
        if (context == null) {
            return;
        }
        View engineItem = LayoutInflater.from(context)
                .inflate(R.layout.activity_web_engine_item_layout, null, false);
        TextView tvEngineName = engineItem.findViewById(R.id.text_search_engine);
        List<MultiLanText> nameList = engine.getEngineName();
        if (DeviceUtil5.isListEmpty(nameList)) {
            HiSearchLog.logErrorMessage(TAG, "resultView nameList is null");
            return;
        }

        String regionName = StringUtils.pickLocalizedText(nameList);
        if (TextUtils.isEmpty(regionName)) {
            HiSearchLog.logErrorMessage(TAG, "resultView engineName is null");
            return;
        }
        tvEngineName.setText(regionName);
        // Overwritten for each item added, so after showEngineList this holds the last engine
        // shown.
        engineName = regionName;

        String selectedEngine = AllCategoryDataUtil.getSelectedEngineName();
        if (TextUtils.isEmpty(selectedEngine)) {
            selectedEngine = ChannelInfoProvider.getDefaultEngineName();
        }
        if (!TextUtils.isEmpty(selectedEngine) && selectedEngine.equals(regionName)) {
            engineItem.setBackgroundResource(R.drawable.engine_item_bg_select);
            tvEngineName.setTextColor(context.getResources()
                    .getColor(R.color.engine_item_text_select, getContext().getTheme()));
            tvEngineName.setTypeface(
                    Typeface.create(getResources().getString(R.string.fontFamily_medium), Typeface.NORMAL));
        } else {
            engineItem.setBackgroundResource(R.drawable.engine_item_bg_unselect);
            tvEngineName.setTextColor(context.getResources()
                    .getColor(R.color.engine_item_text_unselect, getContext().getTheme()));
            tvEngineName.setTypeface(
                    Typeface.create(getResources().getString(R.string.fontFamily_regular), Typeface.NORMAL));
        }

        engineItem.setLayoutParams(createEngineLayoutParams(tvEngineName));
        engineContainer.addView(engineItem);
        tvEngineName.setOnClickListener(view -> {
            // Tapping the already selected engine does nothing, so no duplicate reload or switch
            // report is sent.
            if (regionName.equals(AllCategoryDataUtil.getSelectedEngineName())) {
                return;
            }
            AllCategoryDataUtil.setSelectedEngine(engine);
            // Loads through loadUrlInternal directly, so no timeout message is posted and the
            // progress bar is not reset for an engine switch.
            setLoadWebUrl(engine);
            ReporterManager.getInstance().reportEngineSwitch(regionName);
            engineItem.setBackgroundResource(R.drawable.engine_item_bg_select);
            tvEngineName.setTextColor(context.getResources()
                    .getColor(R.color.engine_item_text_select, getContext().getTheme()));
            tvEngineName.setTypeface(
                    Typeface.create(getResources().getString(R.string.fontFamily_medium), Typeface.NORMAL));
            // Rebuilding the whole row restyles every item against the new selection,
            // unhighlighting the old one, and restarts the seven-second hide timer.
            showEngineList(ivEngineList);
        });

    }

    /**
     * Requires at least two engines; with none or one, both the toggle icon and the row are
     * hidden. Otherwise the row is cleared, repopulated up to the width-dependent cap and
     * scheduled to hide after seven seconds.
     */
    public final void showEngineList(ImageView ivEngineList) {
        List<WebSearchEngine> engineList = ChannelInfoProvider.getEngineList();
        if (DeviceUtil5.isListEmpty(engineList)) {
            ivEngineList.setVisibility(GONE);
            engineContainer.setVisibility(GONE);
            HiSearchLog.logErrorMessage(TAG, "resultView engines is null");
            return;
        }
        if (engineList.size() < 2) {
            ivEngineList.setVisibility(GONE);
            engineContainer.setVisibility(GONE);
            cancelEngineTimer();
            HiSearchLog.logErrorMessage(TAG, "resultView engines size is lowing two");
            return;
        }

        ivEngineList.setVisibility(VISIBLE);
        engineContainer.setVisibility(VISIBLE);
        engineContainer.setTranslationY(0.0f);
        if (engineContainer.getChildCount() > 0) {
            engineContainer.removeAllViews();
        }
        cancelEngineTimer();
        scheduleHideEngine(ivEngineList, engineContainer);
        // Null entries are skipped before counting, so they neither take a slot nor end the loop;
        // with a cap of three and a list whose second entry is null, the first, third and fourth
        // entries are added.
        int engineCount = 0;
        int maxEngineCount = isNarrowScreen ? NARROW_MAX_ENGINE_COUNT : NORMAL_MAX_ENGINE_COUNT;
        for (WebSearchEngine engine : engineList) {
            if (engine == null) {
                continue;
            }
            engineCount++;
            // The count is raised before the check, so the loop stops on reaching the first
            // non-null engine past the cap.
            if (engineCount > maxEngineCount) {
                break;
            }
            addEngineItem(engine, ivEngineList);
        }
    }

    /**
     * A non-empty default engine name takes priority; only when it is empty and a tab exists for
     * this category is the tab's name used instead, otherwise the empty default stays.
     */
    private void getTabName() {
        ResultTabConfig currentTab =
                CategoryUtils.findTabByCategory(getCategory());
        tabName = ChannelInfoProvider.getDefaultEngineName();
        if (!TextUtils.isEmpty(tabName)) {
            // do nothing
        } else if (currentTab != null) {
            tabName = CategoryUtils.getTabNameByCategory(getCategory());
        }
    }

    @Override
    public boolean isLoggedIn() {
        if (webView == null) {
            HiSearchLog.logErrorMessage("WebSearchView", "canGoBack view is null");
            return false;
        }
        // True when the WebView has back history; a missing WebView counts as false.
        return webView.canGoBack();
    }

    /**
     * Rebuilds the search URL for the stored keyword with the chosen engine; nothing loads until a
     * WebView exists and a keyword has been set.
     */
    private void setLoadWebUrl(WebSearchEngine engine) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        loadUrlInternal(SearchUrlBuilder.buildSearchUrl(searchKeyword, "from_web", engine));
    }

    /**
     * Applied after the clients each time initWebView runs: images, JavaScript, popups,
     * geolocation, DOM storage and zoom gestures are on, file access is off, mixed content uses
     * compatibility mode, then dark mode and the interface removal follow.
     */
    public final void configureWebSettings() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        if (DeviceFeatures.isUaSwitchEnabled()) {
            WebViewSettingsUtil.appendUserAgent(webView, webSettings);
        }
        webSettings.setTextZoom(UiUtil.getTextZoom());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewDarkMode(webSettings);
        removeAccessibilityInterfaces();
    }

    /**
     * Removes the WebView's two accessibility JavaScript interfaces; it dereferences webView, so
     * callers must have one.
     */
    public final void removeAccessibilityInterfaces() {
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Forced dark applies only on Android Q and later; it is turned on in night mode unless the
     * dark-mode URL template is enabled, in which case loadUrlInternal passes the theme in the URL
     * instead.
     */
    private void setWebViewDarkMode(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UiUtil.isNightMode(context) && !ChannelInfoProvider.isDarkModeTemplateEnabled()) {
                HiSearchLog.logInfo(TAG, "force dark on");
                settings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                HiSearchLog.logInfo(TAG, "force dark off");
                settings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            HiSearchLog.logInfo(TAG, "<Q, does not support dark mode");
        }
    }

    /**
     * Wires both clients and this view as scroll listener; the scroll listener is what moves the
     * engine row in onScrollChange.
     */
    public final void initWebClients() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new SearchWebChromeClient());
        webView.setWebViewClient(new SearchWebViewClient());
        webView.setOnScrollChangeListener(this);
        webView.setHideSelectionMenu(false);
    }

    @Override
    public void onTabSelected() {
        // Clearing the remembered link lets the same result be opened again after switching back
        // to this tab.
        lastOverrideUrl = null;
    }

    /**
     * Inflates the choose-engine layout into this view on each call and shows it over the results
     * with the given engine name; the close button only hides it.
     */
    public final void showEmptyLayout(String engineName1) {
        View.inflate(getContext(), R.layout.choose_engine_layout, this);
        emptyLayout2 = findViewById(R.id.empty_layout2);
        emptyLayout2.setVisibility(VISIBLE);
        // Returning true consumes every touch, so nothing underneath the overlay reacts while it
        // is shown.
        emptyLayout2.setOnTouchListener((v, event) -> true);
        View imageView = findViewById(R.id.close_imageview);
        imageView.setOnClickListener(v -> {
            if (emptyLayout2 != null) {
                emptyLayout2.setVisibility(GONE);
            }
        });
        TextView engineNameView = findViewById(R.id.empty_engine_name);
        if (engineNameView != null) {
            engineNameView.setText(engineName1);
        }
    }

    /**
     * Hides the row and copies the WebView's own offset into translationY, which onScrollChange
     * then continues from.
     */
    public void hideEngineContainer() {
        if (engineContainer == null) {
            return;
        }
        engineContainer.setVisibility(GONE);
        if (webView != null) {
            translationY = webView.getTranslationY();
        }
    }

    /**
     * Down and move events hide the soft keyboard; an up event saves the keyword to the suggestion
     * cache unless the empty layout is showing. All events still go on to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UiUtil.hideSoftInput(context, this);
                break;
            case MotionEvent.ACTION_MOVE:
                UiUtil.hideSoftInput(context, this);
                break;
            case MotionEvent.ACTION_UP:
                boolean emptyLayoutVisible = isEmptyLayoutShown();
                HiSearchLog.logInfo(TAG, "dispatchTouchEvent emptyLayoutVisible =" +
                        emptyLayoutVisible);
                if (!emptyLayoutVisible) {
                    HiSearchLog.logInfo(TAG, "dispatchTouchEvent saveSearchHistory");
                    // Record search history based on the keyword.
                    saveSuggestionCache(searchKeyword);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters: other state views are hidden first, the WebView is created if needed,
     * progress is reset and the load marked pending before loading, and the timeout is armed
     * before the WebView is shown.
     */
    public final void loadSearchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            HiSearchLog.logErrorMessage(TAG, "url is empty");
            return;
        }
        hideAllStateViews();
        initWebView();
        if (webView != null) {
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            HwSearchApp.getInstance().setShouldClearCache(false);
            // Marks the first navigation of this load as expected, so shouldOverrideUrlLoading
            // lets a no-network page through once.
            isLoadingUrl = true;
            webView.setTag(url);
            loadUrlInternal(url);
        }
        if (mHandler != null) {
            // Removing before sending keeps a single timeout pending, measured from the latest
            // load.
            mHandler.removeMessages(TIMEOUT_MESSAGE);
            mHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, TIMEOUT_LOAD_WEBPAGE);
        }
        showWebView();
    }

    /**
     * Hides the WebView, its frame and the progress bar, and sets the container's background
     * colour from a resource.
     */
    public void hideWebStateViews() {
        if (webView != null) {
            webView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (webViewFrame != null) {
            webViewFrame.setVisibility(GONE);
        }
        if (webContainer != null) {
            webContainer.setBackgroundColor(getResources().getColor(2131100437));
        }
    }

    @Override
    public void updateTheme(boolean isNightMode, boolean isPowerSaveMode) {
        super.updateTheme(isNightMode, isPowerSaveMode);
    }

    /**
     * Detaches the WebView from its parent before destroying it, after stopping the load, turning
     * off JavaScript, dropping the JSAPI interface and clearing history.
     */
    @Override
    public void loadTabData() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeJavascriptInterface("JSAPI");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public int getCategory() {
        return 2;
    }

    @Override
    public void login(String autoLoginToken, String userAccount) {
        // do nothing
    }

    /**
     * Cancels the pending load timeout before hiding the layout, so a later timeout cannot bring
     * the error page back.
     */
    @Override
    public void hideNoNetworkLayout() {
        HiSearchLog.logInfo(TAG, "hide in");
        if (mHandler != null) {
            mHandler.removeMessages(TIMEOUT_MESSAGE);
        }
        super.hideNoNetworkLayout();
    }

    @Override
    public void ensureDefaultView() {
        // Web views are hidden first so the default view is not shown underneath a visible page.
        hideWebStateViews();
        super.ensureDefaultView();
        HiSearchLog.logInfo(TAG, "showDefaultStateViews");
    }

    @Override
    public void hideAllStateViews() {
        super.hideAllStateViews();
        hideWebStateViews();
    }

    @Override
    public void initViews() {
        // The offline-engine overlay is inflated before the result layout, which is then inflated
        // into this view before the parent sets up its views.
        applyOfflineEngineName();
        // Inflate the web result layout into this view
        LinearLayout.inflate(getContext(), 2131559040, this);
        super.initViews();
    }

    /**
     * Scrolls to the top, refreshes the tab name and stores the keyword, then loads only for
     * non-instant searches with a network connection. No connection shows the no-network view; no
     * cards shows the unstable-network view.
     */
    @Override
    public void updateSearchResult(String keyword, SearchResultPack searchResultPack) {
        super.updateSearchResult(keyword, searchResultPack);
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
        getTabName();
        searchKeyword = keyword;
        List<SearchCardInfo> searchCardInfo = searchResultPack.getSearchCardInfos();
        // Search type 0 stops here after the keyword is stored, so instant searches never load a
        // page.
        if (searchResultPack.getSearchType() == 0) {
            HiSearchLog.logInfo(TAG, "don't set result for instant search");
            return;
        }
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            hideWebStateViews();
            showNoNetworkView();
            return;
        }
        if (searchCardInfo != null && searchCardInfo.size() > 0) {
            HiSearchLog.logInfo(TAG, "networkConnected,searchCardInfos not null");
            setResultViewAppBarEnableSlide(true);
            List<Suggestion> suggestions = new ArrayList<>(10);
            // Only a single card is searched; with two or more cards the list stays empty and
            // nothing is loaded.
            if (searchCardInfo.size() == 1) {
                suggestions = searchCardInfo.get(0).getSuggestionList();
            }
            // Only the first InternetSuggestion is used, and its first text field is taken as the
            // URL to load.
            for (Suggestion suggestion : suggestions) {
                if (suggestion instanceof InternetSuggestion) {
                    InternetSuggestion internetSuggestion = (InternetSuggestion) suggestion;
                    searchStartTime = System.currentTimeMillis();
                    loadSearchUrl(internetSuggestion.getSuggestionText1());
                    HiSearchLog.logInfo(TAG, "loadUrl cost time and TIME_TAG =" + (System.currentTimeMillis() - searchStartTime));
                    break;
                }
            }
        } else {
            hideWebStateViews();
            showNetNotStableView();
        }
    }

    /**
     * Stores the trimmed URL, then loads it three ways: with the dark-mode template, the
     * ${darkMode} placeholder is replaced by true or false and secure headers are added; with the
     * URL template flag, default headers are sent; otherwise the plain URL loads.
     */
    public final void loadUrlInternal(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadedUrl = url.trim();
        }

        if (ChannelInfoProvider.isDarkModeTemplateEnabled()) {
            boolean isNightMode = UiUtil.isNightMode(getContext());
            // The power-save theme also counts as dark, so a day-mode device in power-save mode
            // sends true.
            boolean isDarkMode = isNightMode || UiUtil.isPowerSaveThemeOn(getContext());
            // Built from the untrimmed argument; for example a URL ending in theme=${darkMode}
            // loads with theme=true in night mode and theme=false otherwise.
            loadedUrl = new StringBuilder(url.replaceAll("\\$\\{darkMode\\}", String.valueOf(isDarkMode))).toString();
            webView.loadUrl(loadedUrl, HeaderUtil.buildHeaders(new SafeGetUrl(webView), true));
        } else if (DeviceFeatures.isUrlTemplateEnabled()) {
            webView.loadUrl(loadedUrl, HeaderUtil.buildDefaultHeaders());
        } else {
            webView.loadUrl(loadedUrl);
        }
    }

    /**
     * Rounds the container corners outside edit mode, inflates the WebView stub on first use and
     * then reapplies clients and settings. Once inflated, the stub is no longer in the hierarchy,
     * so later calls skip that block and keep the existing fields.
     */
    public final void initWebView() {
        HiSearchLog.logInfo(TAG, "initWebView");
        webContainer = findViewById(com.google.android.material.R.id.parent);
        // edit mode disables rounded corners
        if (!CategoryUtils.isEditMode()) {
            // clip the container to rounded corners
            webContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is read again on every outline query, so it follows resource
                    // changes such as configuration updates.
                    int cornerRadiusPx = (int) DeviceUtil5.getCornerRadiusPx(getResources());
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadiusPx);
                }
            });
            webContainer.setClipToOutline(true);
        }

        ViewStub webStub = findViewById(R.id.web_stub);
        if (webStub != null) {
            View webViewGroup = webStub.inflate();
            webViewFrame = webViewGroup.findViewById(R.id.webview_linear);
            webView = webViewGroup.findViewById(R.id.id_webview);
            progressBar = webViewGroup.findViewById(R.id.progress_bar);
            engineContainer = webViewGroup.findViewById(R.id.engine_layout);
        }
        initWebClients();
        configureWebSettings();
    }

    public void invalidateWebView() {
        if (webView != null) {
            webView.invalidate();
        }
    }

    /**
     * The WebView is hidden during loading only when the new layout is off; the container stays
     * visible with a loading background colour.
     */
    @Override
    public void showLoadingState() {
        super.showLoadingState();
        if (webView != null && !DeviceUtil5.isNewLayoutEnabled()) {
            webView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (webContainer != null) {
            webContainer.setVisibility(VISIBLE);
            webContainer.setBackgroundColor(getResources().getColor(2131099763));
        }
    }

    @Override
    public boolean getIsNeedSearch() {
        HiSearchLog.logInfo(TAG, "getIsNeedSearch " + needSearch);
        return needSearch;
    }

    @Override
    public void setIsNeedSearch(boolean isNeedSearch) {
        HiSearchLog.logInfo(TAG, "setIsNeedSearch " + isNeedSearch);
        needSearch = isNeedSearch;
        // Also cancels any pending load timeout through hideNoNetworkLayout.
        hideNoNetworkLayout();
    }

    /**
     * Every resources lookup also hides the engine row while fontScale exceeds 1, so the row
     * cannot stay visible with enlarged fonts.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        HiSearchLog.logInfo(TAG, "getResources fontScale " + resources.getConfiguration().fontScale);
        if (resources.getConfiguration().fontScale > DEFAULT_FONT_SCALE && engineContainer != null) {
            engineContainer.setVisibility(GONE);
        }
        return super.getResources();
    }

    public void clearOverrideUrlState() {
        if (!TextUtils.isEmpty(lastOverrideUrl)) {
            lastOverrideUrl = null;
        }
    }

    /**
     * Picks the reset or add icon by whitelist state, then the tablet add icon on tablets; during
     * child usage time the icon and text are replaced by the switch variants, so the tablet choice
     * does not apply there.
     */
    @Override
    public void onAddIconClick() {
        super.onAddIconClick();
        if (defaultView == null) {
            HiSearchLog.logErrorMessage(TAG, "updateDefaultIconData mDefaultStateUi is null");
            return;
        }
        int iconRes = (resultPresenter != null && resultPresenter.isWhiteListed())
                ? R.drawable.reset_icon : R.drawable.add_icon;
        if (DeviceUtil3.isTabletDevice()) {
            iconRes = R.drawable.add_icon_tablet;
        }
        if (HmsAccountLogic.isChildUsingTime()) {
            String text = context.getString(R.string.hmos_appgallery_set);
            iconRes = (resultPresenter != null && resultPresenter.isWhiteListed())
                    ? R.drawable.search_icon_switch : R.drawable.search_icon_switch_close;
            defaultView.updateIconView(iconRes, text,
                    resultPresenter != null && resultPresenter.isWhiteListed());
            return;
        }
        String text = context.getString(R.string.whitelist_add_str);
        defaultView.updateIconView(iconRes, text,
                resultPresenter != null && resultPresenter.isWhiteListed());
    }

    /**
     * The no-result image is updated only when the parent has created the no-result view.
     */
    @Override
    public void showNoResultView(boolean isSearchResultEmpty) {
        super.showNoResultView(isSearchResultEmpty);
        HiSearchLog.logInfo(TAG, "showNoResultViews");
        if (noResultView == null) {
            HiSearchLog.logErrorMessage(TAG, "showNoResultViews mNoResultStateUi is null");
            return;
        }
        updateNoResultImage();
    }

    /**
     * Reapplies forced-dark settings when the page is shown, since night mode may have changed
     * while hidden.
     */
    @Override
    public void onPageShown() {
        if (webView != null) {
            setWebViewDarkMode(webView.getSettings());
        }
    }

    /**
     * Only activity contexts enable keyboard handling; the cast to FrameLayout.LayoutParams holds
     * because the content frame is a FrameLayout.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof ComponentActivity) {
            mActivity = (ComponentActivity) getContext();
            mContentFrame = mActivity.findViewById(android.R.id.content);
            mContentView = mContentFrame.getChildAt(0);
            mLayoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            KeyboardUtil.registerKeyboardListener(mActivity, attachListener);
        }
    }

    /**
     * Resets the content child to full height and unregisters the keyboard listener so the
     * activity is not left shrunk or holding this view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mActivity != null && mLayoutParams != null) {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            KeyboardUtil.unRegisterKeyboardListener(mActivity, attachListener);
        }
    }

    /**
     * On close, full height is restored. On open, heightDelta is root minus visible height; e.g.
     * root 2400 and visible 1400 give 1000, above 400, so the content child is set to 1400 px and
     * 1400 is stored to skip repeats.
     */
    public final void adjustLayoutForKeyboard(boolean isOpen) {
        if (mContentView == null || mLayoutParams == null) {
            return;
        }
        int heightDiff = getVisibleContentHeight();
        if (!isOpen) {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentView.requestLayout();
            mKeyboardHeight = 0;
        } else {
            if (heightDiff != mKeyboardHeight) {
                int rootHeight = mContentView.getRootView().getHeight();
                int heightDelta = rootHeight - heightDiff;
                if (heightDelta > KEYBOARD_HEIGHT_THRESHOLD) {
                    mLayoutParams.height = rootHeight - heightDelta;
                    mContentView.requestLayout();
                    mKeyboardHeight = heightDiff;
                }
            }
        }
    }

    /**
     * Visible window frame height plus status bar and navigation bar heights; zero before the view
     * is attached to an activity.
     */
    public final int getVisibleContentHeight() {
        if (mActivity == null || mContentView == null) {
            return 0;
        }
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // Add the height of the top status bar and the bottom virtual key to the visible frame height
        return (rect.bottom - rect.top)
                + UiUtil.getStatusBarHeight(mActivity)
                + DeviceUtil5.getNavBarHeight(mActivity, getResources().getConfiguration().orientation);
    }

    /**
     * Reports scroll start once per page, then moves a visible engine row by the opposite of the
     * scroll delta, capped at zero. From 0, scrolling down 30 gives -30, then scrolling up 50
     * gives 20, clamped to 0.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int dy = scrollY - oldScrollY;
        if (!hasReportedScroll) {
            ReporterManager.getInstance().reportScrollStart();
            hasReportedScroll = true;
        }
        if (engineContainer != null && webView != null) {
            if (engineContainer.getVisibility() == VISIBLE) {
                translationY = translationY - dy;
                if (translationY > 0) {
                    translationY = 0;
                }
                engineContainer.setTranslationY(translationY);
            } else {
                // While the row is hidden, its offset follows the WebView so it reappears in step
                // with the page.
                translationY = webView.getTranslationY();
            }
        }
    }

    /**
     * Only width changes matter, and only when layout adjustment is enabled, a toggle icon has
     * been set and the screen height is nonzero, since updateNarrowScreen divides by it.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && DeviceUtil5.isLayoutAdjustEnabled() && ScreenSizeUtils.getScreenHeight() != 0
                && engineToggleIcon != null) {
            updateNarrowScreen(w);
        }
    }

    /**
     * Shows the WebView, its frame and the container and hides the no-result view; the progress
     * bar reappears only if the last load has not reached 100.
     */
    public void showWebView() {
        if (webContainer == null || webView == null) {
            return;
        }
        if (webView != null) {
            webView.setVisibility(VISIBLE);
            if (context != null) {
                webView.setBackgroundColor(context.getColor(R.color.resultview_bg));
            }
        }
        if (progressBar != null && progressBar.getProgress() != 100) {
            progressBar.setVisibility(VISIBLE);
        }
        if (webContainer != null) {
            if (this.getResources() == null) {
                HiSearchLog.logErrorMessage(TAG, "loadUrl resource is null");
                return;
            } else {
                webContainer.setVisibility(VISIBLE);
            }
        }
        if (webViewFrame != null) {
            webViewFrame.setVisibility(VISIBLE);
        }
        if (noResultView != null) {
            noResultView.setVisibility(GONE);
        }
    }

    public void resetRefreshState() {
        needRefresh = false;
    }

    /** The web view has loaded a page. */
    public boolean isWebViewLoaded() {
        return webView != null && !TextUtils.isEmpty(webView.getUrl());
    }

    /**
     * A page that has finished loading reports the tab list again each time the view becomes
     * visible.
     */
    @Override
    public void handleVisibilityChange(boolean visibility) {
        super.handleVisibilityChange(visibility);
        if (visibility && needRefresh) {
            ReportNewManager.getInstance().reportWebPageTabList();
        }
    }

    /**
     * Used by the timeout message and by load errors.
     */
    public void showErrorPage() {
        HiSearchLog.logInfo(TAG, "showErrorPage");
        hideWebStateViews();
        showNetNotStableView();
    }

    /**
     * Navigation handler sharing the outer view's load state; it also keeps the last error code
     * and HTTP status, which persist until overwritten and are sent in onPageFinished.
     */
    public class SearchWebViewClient extends WebViewClient {
        public int httpStatusCode;

        public int errorCode;

        /**
         * Lets a no-network page load once during a pending load; every other navigation is
         * consumed. Repeats of the last link are ignored, deep links are dropped, other schemes
         * open through LinkAppUtil, and http or https links open in-app or in the browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading");
            String clickUrl = request.getUrl().toString();

            String url1 = getContext().getString(R.string.no_network_web_url_1);
            String url2 = getContext().getString(R.string.no_network_web_url_2);
            // Mirror-tab clicks are reported only when the loaded URL carries that marker.
            if (loadedUrl.contains("from=1021611z") &&
                    clickUrl.startsWith(view.getContext().getString(R.string.mirror_tab_url_prefix))) {
                ReporterManager.getInstance().reportWebUrlClick(clickUrl, "web");
            }
            // The && binds tighter than ||, so a navigation is handled here when it matches
            // neither no-network URL, or when no initial load is pending.
            if (!clickUrl.startsWith(url1) && !clickUrl.startsWith(url2) || !isLoadingUrl) {
                pageFinished = true;
                // Obtain the URL scheme.
                String scheme = request.getUrl().getScheme();
                if (!TextUtils.isEmpty(lastOverrideUrl) && lastOverrideUrl.equals(clickUrl)) {
                    HiSearchLog.logInfo(TAG, "mLastOverrideUrl ");
                    return true;
                }

                if (TextUtils.isEmpty(engineName)) {
                    engineName = ChannelInfoProvider.getDefaultEngineName();
                }
                if (view instanceof NestedScrollingWebView) {
                    NestedScrollingWebView nestedWebView = ((NestedScrollingWebView) view);
                    // Reports the click only when the WebView recorded a press, then clears that
                    // flag so a single press reports once.
                    if (nestedWebView.isDown()) {
                        ReporterManager.getInstance().reportSearchClick(engineName, searchKeyword, clickUrl,
                                AllCategoryDataUtil.getDisplayMode());
                        TitledItem titledItem = new TitledItem(2, "web");
                        titledItem.setUrl(clickUrl);
                        ReportNewManager.getInstance().reportWebPageTab(titledItem);
                        nestedWebView.setDown(false);
                    }
                }
                LinkedHashMap<String, String> mapKeyValue = new LinkedHashMap<>(10);
                mapKeyValue.put("type", "web");
                mapKeyValue.put("query", CategoryUtils.getCategoryRegion());
                MaintainReporterManager.getInstance().reportBehavior(mapKeyValue);

                // Deep links are not loaded in the web view.
                if (DeepLinkChecker.isDeepLink(clickUrl)) {
                    return true;
                }

                // is not deep link
                if (!TextUtils.isEmpty(scheme) && !TextUtils.equals(scheme, SCHEME_HTTP) &&
                        !TextUtils.equals(scheme, SCHEME_HTTPS)) {
                    HiSearchLog.logInfo(TAG, "scheme=" + scheme);
                    DeepLink deepLink = new DeepLink();
                    deepLink.setUrl(clickUrl);
                    deepLink.setMinVersion(0);
                    LinkAppUtil.openDeepLink(getContext(), deepLink, scheme);
                    return true;
                }

                // The URL scheme is HTTP or HTTPS.
                if (Utilities.isFastDoubleClick(TWICE_CLICK_MIN_INTERVAL)) {
                    HiSearchLog.logInfo(TAG, "TWICE_CLICK_MIN_INTERVAL ");
                    return true;
                }
                // Recorded before opening so an identical follow-up navigation is swallowed by the
                // check above.
                lastOverrideUrl = clickUrl;
                // URLs accepted by NetworkUtils.isPermitted open in the in-app web page; all
                // others go to an external browser.
                if (NetworkUtils.isPermitted(getContext(), clickUrl)) {
                    HiSearchLog.logInfo(TAG, "isUrlCanLoadByH5Detail ");
                    DeviceUtil5.openWebPage(getContext(), clickUrl, QueryType.TYPE_WEB.getValue());
                    return true;
                }

                Open3rdUtil.openUrlByBrowser(context, clickUrl);
                return true;
            }
            // Reached only for a no-network page while a load is pending; clearing the flag means
            // the next such navigation is intercepted, and returning false lets the WebView load
            // this one.
            isLoadingUrl = false;
            return false;
        }

        /**
         * Older string-based callback: every navigation opens in the in-app web page and is
         * consumed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HiSearchLog.logInfo(TAG, "shouldOverrideUrlLoading");
            DeviceUtil5.openWebPage(getContext(), url, QueryType.TYPE_WEB.getValue());
            return true;
        }

        /**
         * The legacy callback gives no frame information, so every error shows the error page.
         */
        @Override
        public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
            // Failed to load a common error page.
            errorCode = errCode;
            handleLoadError(view);
            checkClipboard();
        }

        /**
         * Records the error code for any failure but shows the error page only for main-frame
         * requests, so failing subresources do not hide a working page.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError webResourceError) {
            if (webResourceError != null) {
                errorCode = webResourceError.getErrorCode();
            }
            if (request != null) {
                // Failed to load a common error page.
                if (request.isForMainFrame()) {
                    handleLoadError(view);
                }
                super.onReceivedError(view, request, webResourceError);
            }
            checkClipboard();
        }

        /**
         * HTTP errors only record the status code; the page stays as loaded.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (errorResponse != null) {
                httpStatusCode = errorResponse.getStatusCode();
            }
            checkClipboard();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error rather than proceeding.
            handler.cancel();
            checkClipboard();
        }

        /**
         * Tears down the WebView and returns true in both cases, telling the system the app
         * handled the loss so its process is not killed; only a real crash also checks the
         * clipboard.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            destroyWebViewInstance();
            if (!detail.didCrash()) {
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone system being low on memory");
                return true;
            }
            HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone render process crashed");
            checkClipboard();
            return true;
        }

        /**
         * Reapplies the main settings with text autosizing, drops the accessibility interfaces if
         * the WebView exists, hides a visible progress bar and shows the error page.
         */
        public final void handleLoadError(WebView view) {
            HiSearchLog.logInfo(TAG, "onReceivedError");
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            if (webView != null) {
                removeAccessibilityInterfaces();
            } else {
                HiSearchLog.logInfo(TAG, "processError mBottomWebView is null");
            }
            if (progressBar != null && progressBar.getVisibility() == VISIBLE) {
                progressBar.setVisibility(GONE);
            }
            showErrorPage();
        }

        /**
         * Removes the WebView from its frame and destroys it, then nulls the field so null checks
         * elsewhere skip it.
         */
        public final void destroyWebViewInstance() {
            if (webView == null) {
                return;
            }
            ViewGroup parentView = findViewById(R.id.webview_linear);
            parentView.removeView(webView);
            webView.destroy();
            webView = null;
        }

        /**
         * Progress of 80 or more counts as loaded: the timeout is cancelled, the bar is set to 100
         * and hidden, the refresh flag is set and finish, search and result reports are sent.
         * Lower progress is only logged.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            HiSearchLog.logInfo(TAG, "Web Client onPageFinished");
            // No intercepted click since the last finish means this page came from a direct load,
            // so parent interception is disallowed.
            if (!pageFinished && webView != null) {
                webView.setRequestDisallowIntercept(true);
            }
            pageFinished = false;
            hasReportedScroll = false;
            int progress = view == null ? 0 : view.getProgress();
            if (progress >= 80) {
                mHandler.removeMessages(TIMEOUT_MESSAGE);
                if (progressBar != null) {
                    progressBar.setVisibility(GONE);
                    progressBar.setProgress(100);
                } else {
                    HiSearchLog.logErrorMessage(TAG, "Client onPageFinished mProgressBar == null");
                }
                String engine = AllCategoryDataUtil.getSelectedEngineName();
                if (TextUtils.isEmpty(engine)) {
                    engine = ChannelInfoProvider.getDefaultEngineName();
                }
                // The tab-list report needs exactly 100, while the other reports accept 80 and
                // above.
                if (progress == 100) {
                    ReportNewManager.getInstance().reportWebPageTabList();
                }
                needRefresh = true;
                ReporterManager.getInstance().reportPageFinished(engine, url);
                MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
                MaintainReporterManager.getInstance().reportWebResult(searchStartTime, errorCode, httpStatusCode,
                        MaintainReporterManager.generateTraceId());
                checkClipboard();
            } else {
                HiSearchLog.logInfo(TAG, "Client onPageFinished progress=" + progress);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            HiSearchLog.logInfo(TAG, "Client onPageStarted");
            // Snapshot of the clipboard at load start, compared later by checkClipboard.
            clipboardString = ClipboardUtils.getClipboardText();
        }
    }

    /**
     * Feeds progress into the bar and, at 80 or more, cancels the timeout and hides the bar,
     * matching the threshold in onPageFinished.
     */
    public class SearchWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            HiSearchLog.logInfo(TAG, "SearchWebChromeClient onProgressChanged newProgress=" + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100 || newProgress >= 80) {
                    mHandler.removeMessages(TIMEOUT_MESSAGE);
                    progressBar.setVisibility(GONE);
                }
            } else {
                HiSearchLog.logErrorMessage(TAG, "SearchWebChromeClient and mProgressBar is null");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Passes the origin and callback to the location manager, which shows its permission
            // dialog over the home activity.
            SearchLocationManager.getSharedInstance().showGeolocationPermissionDialog(
                    HwSearchApp.getInstance().getHomeActivity(), origin, permissionTipsView, callback);
        }
    }

    /**
     * Clears the clipboard only when the snapshot from page start was empty and the current text
     * begins with "^"; any other clipboard content is left alone.
     */
    public final void checkClipboard() {
        String newClip = ClipboardUtils.getClipboardText();
        HiSearchLog.logVerbose(TAG,
                "clearClipboard newClip = " + newClip + ",mStartClipboardString = " + clipboardString);
        if (TextUtils.isEmpty(clipboardString) && newClip.startsWith("^") &&
                !clipboardString.equals(newClip)) {
            ClipboardUtils.clearClipboard();
        }
    }
}
