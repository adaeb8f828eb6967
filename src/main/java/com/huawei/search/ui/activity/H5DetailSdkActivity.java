/*
 * Hosts a web page in a WebComponentView with a top search/URL bar and a bottom navigation bar,
 * and switches between a browsing state (viewStatus 0) and a search-editing state (viewStatus 1).
 * Intents reach handleIntent and loadIntentContent, which set detailUrl; initWebComponent then
 * configures the web component and its JS bridges, and loadContentUrl passes the URL through
 * CheckUrlUtils before loading it, with or without extra headers. Web component callbacks keep the
 * title, URL fields, buttons and report fields in step, and the lifecycle methods pair start and
 * stop calls for exposure and reading-time reports. A static activityStack shared by instances
 * lets news-feed detail pages cap how many stay open and lets finishAllActivities close them
 * together. Overseas builds also follow APK downloads through a ValueWriter and install the file
 * after a permission check.
 */
package com.huawei.search.ui.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.hbm.sdk.web.JsInterfaceHbm;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.adapter.AssWordsAdapter;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.AgInfoBean;
import com.huawei.search.model.H5ParamBean;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.server.docword.DocWordResult;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.AssWordsView;
import com.huawei.search.view.main.CustomEditText;
import com.huawei.search.view.main.SearchResultDefaultView;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.LogsUtil;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.weblibrary.bean.WebAppInfo;
import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;
import com.huawei.weblibrary.component.WebComponentView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Stack;

import unnamed.AccessibilityUtil;
import unnamed.AdConfigChecker;
import unnamed.ApkDownloadDialog;
import unnamed.AppConfig3;
import unnamed.AppConfig4;
import unnamed.AppConstants;
import unnamed.AppContextHolder;
import unnamed.AppDownloadManager;
import unnamed.AppType;
import unnamed.AssociateWordManager;
import unnamed.CastUtils;
import unnamed.ChannelInfoProvider;
import unnamed.CheckUrlUtils;
import unnamed.ClickType2;
import unnamed.ClipboardUtils;
import unnamed.ColorUtils2;
import unnamed.ComponentFactory;
import unnamed.ConfigListener;
import unnamed.ConfigManager;
import unnamed.DeepLinkChecker;
import unnamed.DeviceFlagUtils;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.DocWordManager;
import unnamed.DownloadDialogUtils;
import unnamed.ExposureTracker;
import unnamed.GuessSearchConfig;
import unnamed.GuessSearchInfo;
import unnamed.HeaderUtil;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.HotSearchReporter;
import unnamed.JsSearchBridge;
import unnamed.KeyValueEntry;
import unnamed.KeyboardUtil;
import unnamed.LanguageUtil;
import unnamed.LoadConfigProvider;
import unnamed.MaintainReporterManager;
import unnamed.MoreActionDialog;
import unnamed.NavVisibilityListener;
import unnamed.NetworkDialogHelper;
import unnamed.NetworkUtils;
import unnamed.NewsLoadManager;
import unnamed.NewsRecommendAdapter;
import unnamed.NewsStyleConfigUtil;
import unnamed.NewsUtil;
import unnamed.ObjectCache;
import unnamed.Open3rdUtil;
import unnamed.PageKeyGenerator;
import unnamed.PermissionManager;
import unnamed.QueryType;
import unnamed.RecommendInfoProvider;
import unnamed.ReporterManager;
import unnamed.RetryCallback;
import unnamed.SearchAppFileUtil;
import unnamed.SearchEventListener;
import unnamed.SearchLocationManager;
import unnamed.SearchUrlBuilder;
import unnamed.ServiceRegistry;
import unnamed.SharedPrefsUtil;
import unnamed.ShoppingWhiteListConfig;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UrlValidator;
import unnamed.Utilities;
import unnamed.ValueWriter;
import unnamed.VideoUtils;
import unnamed.WebComponentApi;
import unnamed.WebDialogUtil;
import unnamed.WebViewCallback;
import unnamed.WebViewConfig;
import unnamed.WebViewListener;
import unnamed.WidgetTriggerConfig;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Implements the web component, JS bridge, news list, voice, search and download callback
 * interfaces, so all of those subsystems call back into this one instance; the public fields below
 * are the state those callbacks share.
 */
public class H5DetailSdkActivity extends BaseActivity
        implements View.OnClickListener, WebViewCallback, WebViewListener, JsSearchBridge.JsBridgeListener,
        NewsRecommendAdapter.NewsItemListener, DeviceFlagUtils.VoiceListener, SearchEventListener, DownloadListener {
    private static final String LOG_TAG = "H5DetailSdkActivity";

    /**
     * Path fragment that getPageName looks for inside detailUrl; a match classifies the page as a
     * shopping page even when isFromShopping is false.
     */
    private static final String LORIGEND_WEB_URL = "h/shopping/detail?";

    /**
     * Local broadcast action registered in onCreate and unregistered in onDestroy; receiving it
     * makes FinishAllReceiver close every stacked detail page.
     */
    private static final String REQUEST_KEY = "cancel request and finish H5";

    /**
     * Static, so all instances in the process share it: registerActivityStack pushes news-feed
     * pages, onDestroy removes them, and finishExcessActivities trims it after a push takes it
     * past three.
     */
    public static volatile Stack<H5DetailSdkActivity> activityStack = new Stack<>();

    /**
     * Static news source read from the intent; it goes into click, load and feed reports, so the
     * most recently created instance decides the value for all of them.
     */
    public static String newsSource;

    /**
     * Static position of the opened news item; loadIntentContent resets it to 0 when the extra is
     * missing.
     */
    public static int newsPosition;

    /**
     * Set by loadIntentContent to "1" when the page was opened from a recommended item and "0"
     * otherwise, then sent with news load, click and ad reports.
     */
    public static String recommendFlag = "0"; // 推荐流跳转推荐流进入详情页recommendFlag为1：新闻点击

    /**
     * Read when getSearchResultLoader first builds the DocWordManager; a later change does not
     * reach a manager that already exists.
     */
    public String channel;

    /**
     * News document id taken from detailUrl in initWebComponent; while it is empty, reportReadTime
     * sends nothing and the share dialog is not treated as a news share.
     */
    public String cardId = "";

    public String cpId = "";

    public StartupInfo startupInfo;

    public CustomEditText searchEditText;

    /**
     * Original key listener of the search field, kept so lockSearchInput can null it (read-only)
     * and the focus listener can put it back.
     */
    public KeyListener keyListener;

    public TextView downloadStatusView;

    public ImageView favoriteButton;

    public ImageView backButton;

    public ImageView forwardButton;

    public ImageView refreshButton;

    public ImageView shareButton;

    public ImageView voiceButton;

    public ImageView closeButton;

    public ImageView clearButton;

    public ImageView copyButton;

    public ImageView editUrlButton;

    public AppBarLayout appBarLayout;

    public WebComponentView webView;

    public TextView actionButton;

    public LinearLayout titleContainer;

    public LinearLayout resultContainer;

    public LinearLayout searchBarLayout;

    public LinearLayout bottomNavLayout;

    public TextView titleView;

    public TextView urlView;

    public AssWordsView assWordsView;

    public SearchResultDefaultView searchResultDefaultView;

    /**
     * Latest AppBarLayout vertical offset: 0 when fully expanded, down to minus the bar height
     * when fully collapsed; onLoadStart and onReceivedError only push an offset when it is 0.
     */
    public int scrollOffset;

    /**
     * Parsed from the intent's "route" extra; with 1 or 2 (the default is 2) back and close simply
     * finish, other values open HomeActivity instead.
     */
    public int entryType = 2;

    /**
     * Previous app bar offset, used to tell an upward collapse from other offset changes.
     */
    public int lastOffset;

    public WebComponentApi webApi;

    public DocWordManager docWordManager;

    public MoreActionDialog shareDialog = null;

    /**
     * 0 means browsing (web visible, refresh shown), 1 means editing the search bar (result panel
     * visible, web hidden); setViewStatus is the single place that changes it.
     */
    public int viewStatus = 0;

    /**
     * When 1, finish overrides the exit transition with custom animations.
     */
    public int animMode;

    /**
     * Set by doSearch so the next onReceivedError sends one search-loaded report, after which it
     * is cleared.
     */
    public boolean shouldReportSearch = false;

    /**
     * Set by appendSystemParams when the URL carries the self-establish marker; it switches
     * getPageName to the news page name and is passed to applyDisplayConfig.
     */
    public boolean selfEstablish = false;

    /**
     * Makes triggerFirstExposure report the suggestion list once per activity instance.
     */
    public boolean assWordsExposed;

    /**
     * onItemClicked sets it to false so the next onResume skips re-adding the account listener and
     * the silent sign-in; onResume then sets it back to true.
     */
    public boolean needRegisterListener = true;

    /**
     * When true, one back press with no web history is swallowed and the flag is cleared instead
     * of closing the page.
     */
    public boolean pendingBack = false;

    /**
     * Last title accepted by onTitleSet; isZhihuTitle compares against it to drop repeated titles.
     */
    public String lastWebTitle;

    public String searchId;

    /**
     * Maps a loaded page URL to the query that produced it, so getSearchWordForUrl can put the
     * query back into the bar; onDestroy clears and nulls it, and readers check for null.
     */
    public HashMap<String, String> searchWordsMap = new HashMap<>(16);

    /**
     * Header flags from the intent; handleIntent falls back to H5ParamBean.create() when the extra
     * is missing or of another type, and buildHeaders reads its two flags.
     */
    public H5ParamBean h5Param;

    public final FinishAllReceiver finishReceiver = new FinishAllReceiver();

    public JsInterfaceHbm hbmJsInterface;

    public PPSJsBridge jsBridge;

    /**
     * Wraps the current WebView so JS bridges and header building can read its URL; rebuilt on
     * every initWebComponent call.
     */
    public SafeGetUrl safeUrl;

    public NewsLoadManager feedController;

    public AlertDialog alertDialog;

    /**
     * Whether a saved user name existed when views were built; networkListener shows the network
     * dialog only when this is false and a login is reported.
     */
    public boolean networkOk;

    public NestedScrollView contentScrollView;

    public String queryFrom;

    public boolean isFromShopping;

    public String pageTitle;

    public ApkDownloadDialog pendingTask;

    /**
     * Start time of the current page exposure, in milliseconds; 0 means no exposure has started,
     * which reportExposure(false) treats as invalid.
     */
    public long exposureStartTime = 0L;

    public NewsModel newsModel = new NewsModel();

    /**
     * Start time of the current reading period; trackReadTime(false) measures from it.
     */
    public long readStartTime = 0L;

    /**
     * Holds the latest news-click feedback request so onItemClicked and onDestroy can cancel it;
     * at most one is kept.
     */
    public Disposable requestDisposable;

    public boolean needsHideBar = false;

    public String lastQuery = "";

    /**
     * URL shown in the title row, copied, shared and saved across recreation; loaders set it after
     * loadContentUrl and onUrlLoaded updates it from the web component.
     */
    public String currentUrl;

    /**
     * URL that loadContentUrl loads next; it also drives page classification (isNewsFeedMode,
     * getPageType, getPageName) and the cardId/cpId lookup.
     */
    public String detailUrl;

    /**
     * URL recorded when setEnabledState(true) arrives; the favorite button is shown while it
     * equals detailUrl.
     */
    public String savedUrl;

    /**
     * Passed to the primary component factory to decide whether a request is overridden.
     */
    public String linkType;

    /**
     * Downloaded APK kept while the user grants install permission in settings; onActivityResult
     * with request code 100 installs it and clears it.
     */
    public File apkFile;

    public String packageName;

    public String appName;

    public String apkUrl;

    /**
     * Created only on overseas builds in onCreate; onDownloadStart hands it to the download
     * manager.
     */
    public ValueWriter downloadListener;

    /**
     * Makes onScrollChanged report the first scroll only.
     */
    public boolean reported;

    public FeedbackPageInfo feedbackPageInfo;

    public String sourcePage;

    public String tabKey;

    /**
     * Mirrors setRefreshing; the refresh button stops loading while true and reloads while false.
     */
    public boolean isLoading;

    /**
     * Created in initJsConfig during initViews, before any intent handling reads it.
     */
    public ShoppingWhiteListConfig urlRuleChecker;

    /**
     * Kept as the strings "true" or "false" and turned into a boolean by isRealTimeVoiceEnabled;
     * volatile because the voice helper may set it from another thread.
     */
    public volatile String realTimeVoiceStatus = "false";

    /**
     * Used by the network dialog: it marks the dialog as no longer showing and closes every
     * stacked detail page.
     */
    public final RetryCallback retryCallback = () -> {
        NetworkDialogHelper.getInstance().setShowing(false);
        finishAllActivities();
    };

    /**
     * Account callback: it does nothing once finishing, and when no saved user name existed at
     * start but a login is reported it shows one network dialog, created on first need and reused
     * afterwards.
     */
    public final ConfigListener networkListener = (isLoggedIn, account) -> {
        if (isFinishing()) {
            return;
        }
        if (!isLoggedIn) {
            onNoOpCallback();
        }
        if (!networkOk && isLoggedIn) {
            if (alertDialog == null) {
                alertDialog = NetworkDialogHelper.createDialog(this, retryCallback);
            }
            NetworkDialogHelper.showDialog(alertDialog, this);
        }
    };

    /**
     * Keeps the bar in step with its text: empty text shows the action button, the title row and
     * the nav layout; non-empty text hides the title bar and either shows suggestions (editing) or
     * locks input (browsing).
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String s1 = searchEditText.getText().toString();
            if (TextUtils.isEmpty(s1)) {
                actionButton.setText(getString(2131821535));
                actionButton.setVisibility(View.VISIBLE);
                refreshVoiceButton();
                clearButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                searchBarLayout.setVisibility(View.VISIBLE);
                hideAssWords();
                // A stored query for the current page means the bar will show that query, so the
                // title row is hidden to avoid showing the page twice.
                if (!TextUtils.isEmpty(getSearchWordForUrl())) {
                    titleContainer.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                }
                updateTitleLayout();
                updateNavLayout();
                return;
            }
            searchBarLayout.setVisibility(View.GONE);
            if (searchResultDefaultView != null) {
                searchResultDefaultView.reportStartPage(false);
            }
            // Text arriving in browsing state, for example a page title set by onTitleSet, must
            // not turn into editable input, so the field is locked instead of showing suggestions.
            if (viewStatus == 1) {
                voiceButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                updateAssWords(s1);
                triggerFirstExposure();
            } else {
                lockSearchInput();
                refreshVoiceButton();
                clearButton.setVisibility(View.GONE);
            }
            // The label doubles as the mode: when DeviceUtil5.isUrl accepts the text it gets the
            // 2131820935 string, otherwise the 2131821599 string, and editorActionListener and
            // onSearchActionClick compare the label against these same strings to choose between
            // loading a URL and searching.
            actionButton.setText(DeviceUtil5.isUrl(s1)
                    ? getString(2131820935) : getString(2131821599));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Handles taps on suggestion rows: a suggestion that looks like a URL is loaded directly,
     * others are searched and counted as a search click; both return to browsing and close the
     * keyboard.
     */
    public final AssWordsAdapter.OnItemClickListener assWordsItemListener = new AssWordsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SugInfo info) {
            if (info == null) {
                HiSearchLog.logErrorMessage(LOG_TAG, "sugInfo is null");
                return;
            }
            String name = info.getName();
            if (DeviceUtil5.isUrl(name)) {
                loadSearchUrl(name);
            } else {
                doSearch(name);
                ReporterManager.getInstance().reportSearchClick();
            }
            setViewStatus(0);
            UiUtil.hideSoftInput(H5DetailSdkActivity.this, searchEditText);
        }

        @Override
        public void onKeywordClick(String text) {
            // Fills the bar with the chosen keyword and puts the cursor at its end; empty text
            // skips the cursor move, and setSelection is guarded because the field may hold
            // different text than expected.
            searchEditText.setText(text);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                searchEditText.setSelection(text.length());
            } catch (IndexOutOfBoundsException e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "IndexOutOfBoundsException");
            }
        }
    };

    /**
     * Re-shows the bottom navigation after the keyboard closes; posted with a delay by
     * navVisibilityListener.
     */
    public final Runnable showNavRunnable = () -> {
        if (null == bottomNavLayout) {
            return;
        }
        bottomNavLayout.setVisibility(View.VISIBLE);
    };

    /**
     * Keyboard listener: when the keyboard appears the nav bar hides at once, and when it goes the
     * bar comes back 100 ms later.
     */
    public final NavVisibilityListener navVisibilityListener = (isVisible) -> {
        if (null == bottomNavLayout) {
            HiSearchLog.logErrorMessage(LOG_TAG, "bottomNavLayout is null");
            return;
        }

        // A pending re-show is cancelled first, so a keyboard that reopens within 100 ms does not
        // bring the nav bar back over it.
        bottomNavLayout.removeCallbacks(showNavRunnable);
        if (isVisible) {
            bottomNavLayout.setVisibility(View.GONE);
        } else {
            bottomNavLayout.postDelayed(showNavRunnable, 100L);
        }
    };

    /**
     * Handles the keyboard's search action or an Enter key-down; returning true consumes the
     * event, including the ignored cases of blank text and a second press within 100 ms.
     */
    public final TextView.OnEditorActionListener editorActionListener = (TextView v, int actionId, KeyEvent event) -> {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                HiSearchLog.logErrorMessage(LOG_TAG, "searchText is empty");
                return true;
            }
            if (Utilities.isRapidClick100ms()) {
                HiSearchLog.logInfo(LOG_TAG, "search button double click");
                return true;
            }
            // Reads the mode from the button label set by textWatcher; searches use the trimmed
            // text, URLs the text as typed.
            String text = actionButton.getText().toString();
            if (text.equals(getString(2131821599))) {
                doSearch(searchEditText.getText().toString().trim());
            }
            if (text.equals(getString(2131820935))) {
                loadSearchUrl(searchEditText.getText().toString());
            }
            setViewStatus(0);
            contentScrollView.setVisibility(View.GONE);
            UiUtil.hideSoftInput(this, searchEditText);
            // report click search action.
            ReporterManager.getInstance().reportSearchClick();
            return true;
        }
        return false;
    };

    /**
     * Accessor for the static recommend flag used in news click reports.
     */
    public static String getRecommendFlag() {
        return recommendFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views and urlRuleChecker must exist before handleIntent uses them,
        // loadIntentContent may replace the URL with a search, and registerActivityStack needs the
        // final detailUrl to decide news-feed mode.
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UiUtil.setStatusBarStyle(this);
        setContentView(2131558441);

        initViews();
        handleIntent(getIntent());
        // Overseas builds read the APK details from the launch intent up front, so the download
        // callbacks can show a confirm dialog later.
        if (Utilities.isOverseas()) {
            SafeIntent intent = new SafeIntent(getIntent());
            intent.getStringExtra("loadUrl");
            apkUrl = intent.getStringExtra("apkUrl");
            appName = intent.getStringExtra("appName");
            packageName = intent.getStringExtra("packageName");
            createDownloadListener();
        }
        loadIntentContent();
        // The keyboard listener and the finish receiver registered here are removed in onDestroy.
        KeyboardUtil.registerKeyboardListener(this, navVisibilityListener);
        IntentFilter finishIntentFilter = new IntentFilter();
        finishIntentFilter.addAction(REQUEST_KEY);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, finishIntentFilter);
        registerActivityStack();
    }

    /**
     * Restarts what onPause stopped: account listener, web visibility, and either suggestion
     * exposure, result panel exposure or page exposure, plus the reading timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        long startTime = System.currentTimeMillis();
        DeviceFlagUtils.getInstance().setOnH5RealTimeVoiceListener(this);
        // Skipped once after a news item click, which sets needRegisterListener to false; the flag
        // is then restored for later resumes.
        if (needRegisterListener) {
            HmsAccountLogic.getInstance().addListener(networkListener);
            HmsAccountLogic.getInstance().signInSilently();
        }
        needRegisterListener = true;
        if (webApi != null) {
            webApi.onResume();
            // Pages on the shopping list get a JS call
            // onAndroidCallback({"funName":"onResume","param":""}) so they can react to returning
            // to the foreground.
            if (urlRuleChecker.isInShoppingWhiteList(safeUrl.getUrlMethod())) {
                JsonObject callbackJson = new JsonObject();
                callbackJson.addProperty("funName", "onResume");
                callbackJson.addProperty("param", "");
                String content = "onAndroidCallback(" + callbackJson.toString() + ")";
                webApi.evaluateJavascript(content);
            }
        }

        if (!DeviceUtil5.isPrivacyAgreed()) {
            Utilities.goToPrivacyOrGuideDefault(this);
        }
        HiSearchLog.logInfo(LOG_TAG, "mStatus = " + viewStatus);
        // Browsing lets the app bar scroll away; editing pins it open.
        if (viewStatus == 0) {
            setAppBarScrollable(true);
        } else {
            setAppBarScrollable(false);
        }
        if (searchResultDefaultView != null && searchResultDefaultView.getVisibility() == View.VISIBLE) {
            HiSearchLog.logInfo(LOG_TAG, "updateViewData");
            searchResultDefaultView.updateContent(this, isSearchResultVisible());
        }
        HiSearchLog.logInfo(LOG_TAG, "webPageExposure");
        if (webApi != null) {
            webApi.setWebVisible(true);
        }
        // Exactly one exposure source is started, chosen in the same order as onPause, so the
        // start and stop calls pair up.
        if (assWordsView != null && assWordsView.hasItems()) {
            assWordsView.trackExposure(true, true);
        } else if (isSearchResultVisible()) {
            searchResultDefaultView.reportStartPage(true);
        } else {
            reportExposure(true);
        }
        trackReadTime(true);
        HiSearchLog.logInfo(LOG_TAG, "onResume-complete=" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Overseas builds swap three toolbar icons for alternative drawables.
     */
    public final void updateStyles() {
        if (DeviceUtil3.useOverseasIcons()) {
            copyButton.setImageDrawable(ColorUtils2.getDrawable(this, 2131231808));
            closeButton.setImageDrawable(ColorUtils2.getDrawable(this, 2131231810));
            shareButton.setImageDrawable(ColorUtils2.getDrawable(this, 2131231811));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * News-feed pages join the shared stack; a page not opened from a recommended item starts a
     * fresh chain by clearing the stack first.
     */
    public final void registerActivityStack() {
        Bundle bundle = new SafeIntent(getIntent()).getExtras();
        if (isNewsFeedMode() && bundle != null) {
            if (!bundle.getBoolean("newsEntryFromRecommendItem")) {
                if (activityStack != null) {
                    activityStack.clear();
                } else {
                    activityStack = new Stack<>();
                }
            }
            // The trim is posted to the web view so it runs after this frame, once the new page is
            // on the stack.
            if (!activityStack.contains(this)) {
                activityStack.push(this);
                webView.post(H5DetailSdkActivity::finishExcessActivities);
            }
        }
    }

    /**
     * Keeps at most three stacked pages by finishing the second-oldest; for example [A, B, C, D]
     * becomes [A, C, D], so the entry page at index 0 and the newest pages stay.
     */
    public static void finishExcessActivities() {
        if (DeviceUtil5.isEmpty(activityStack)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "smartFinishNewsV2Activites sActivities is empty");
            return;
        }
        int maxCount = 3;
        if (activityStack.size() <= maxCount) {
            HiSearchLog.logInfo(LOG_TAG, "sActivities size is less than " + maxCount);
            return;
        }
        H5DetailSdkActivity iActivity = activityStack.remove(1);
        if (iActivity != null) {
            iActivity.finish();
        }
    }

    /**
     * Start stamps the time; stop reports the elapsed time unless no start was recorded or it is
     * under 300 ms. For example, a start at 10,000 ms and a stop at 10,250 ms give 250 ms, which
     * is dropped.
     */
    public final void trackReadTime(boolean start) {
        if (!DeviceUtil5.isPrivacyAgreed()) {
            return;
        }
        if (start) {
            readStartTime = System.currentTimeMillis();
        } else {
            if (readStartTime <= 0L) {
                HiSearchLog.logErrorMessage(LOG_TAG, "read time value is invalid.");
                return;
            }
            long costTime = Math.abs(System.currentTimeMillis() - readStartTime);
            if (costTime < 300L) {
                HiSearchLog.logWarn(LOG_TAG, "read time is too short! Ignore report.");
                return;
            }
            reportReadTime(costTime);
        }
    }

    /**
     * Sends a read action "1" with the elapsed milliseconds; pages without a news card id are not
     * reported.
     */
    public final void reportReadTime(long costTime) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action();
        action.setAction("1");
        action.setCardId(cardId);
        action.setCpId(cpId);
        NewsUtil.reportNewsReadFeedback(newsModel, action, getFeedbackPageInfo(), costTime, newsPosition);
    }

    /**
     * Same start/stop scheme as trackReadTime, but for page exposure; durations under 300 ms are
     * dropped, and the flag is "0" when the log module says the page was entered from home,
     * otherwise "1".
     */
    public final void reportExposure(boolean start) {
        if (!DeviceUtil5.isPrivacyAgreed()) {
            return;
        }
        if (start) {
            exposureStartTime = System.currentTimeMillis();
            ExposureTracker.startPageExposure(getPageName());
        } else {
            if (exposureStartTime <= 0L) {
                HiSearchLog.logErrorMessage(LOG_TAG, "exposure time value is invalid.");
                return;
            }
            long costTime = Math.abs(System.currentTimeMillis() - exposureStartTime);
            if (costTime < 300L) {
                HiSearchLog.logWarn(LOG_TAG, "exposure time is too short! Ignore report.");
                return;
            }
            String flag = ServiceRegistry.getLogModule().isEnterPageHome() ? "0" : "1";
            ReporterManager.getInstance().reportPageDuration(flag, getPageName(), PageKeyGenerator.generate(),
                    costTime, 3);
        }
    }

    /**
     * Enabled, the first app bar child scrolls off with the content, returns on any downward
     * scroll and snaps to fully shown or hidden; disabled, scrolling is turned off and the bar is
     * expanded.
     */
    public void setAppBarScrollable(boolean enable) {
        if (null == appBarLayout) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setAppBarEnableSlide mResultTabBarAbl is null ");
            return;
        }
        View appBarChildAt = appBarLayout.getChildAt(0);
        if (null == appBarChildAt) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setAppBarEnableSlide mAppBarChildAt is null ");
            return;
        }
        if (appBarChildAt.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarChildAt.getLayoutParams();
            if (enable) {
                layoutParams
                        .setScrollFlags(
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                appBarChildAt.setLayoutParams(layoutParams);
            } else {
                layoutParams.setScrollFlags(0);
                appBarLayout.setExpanded(true);
            }
        }
    }

    /**
     * back key clicked
     */
    @Override
    public void onBackPressed() {
        // when the focus of search input edittext, back to normal state.
        if (viewStatus == 1) {
            // Leaving edit mode restores the page title in the bar and makes it read-only again.
            setViewStatus(0);
            searchEditText.setText(pageTitle);
            lockSearchInput();
            return;
        }

        if (null == webApi) {
            HiSearchLog.logErrorMessage(LOG_TAG, "onBackPressed mWebComponentApi is null");
            return;
        }
        // With no web history, back either opens HomeActivity (which also finishes every stacked
        // page) or just finishes, depending on entryType.
        if (!webApi.canGoBack()) {
            if (pendingBack) {
                pendingBack = false;
                return;
            }
            if (entryType != 1 && entryType != 2) {
                openHomeActivity(true, null);
            } else {
                finish();
            }
        } else {
            webApi.goBack();
        }
    }

    /**
     * Reveals the favorite button once a page has finished loading.
     */
    @Override
    public void onPageFinish() {
        favoriteButton.setVisibility(View.VISIBLE);
    }

    /**
     * While the bar is fully expanded, tells the web component it sits at offset 0 under a bar of
     * the current height, so the new page is laid out below it.
     */
    @Override
    public void onLoadStart() {
        if (null != webApi && 0 == scrollOffset) {
            webApi.onAppBarOffsetChanged(0, appBarLayout.getHeight());
        }
    }

    @Override
    public void onVoiceInput() {
        startVoiceInput();
    }

    @Override
    public void onPageShow() {
        ReporterManager.getInstance().reportPageShow();
    }

    @Override
    public void onSearchResultShow() {
        String channelType = ChannelInfoProvider.getChannelType();
        ReporterManager.getInstance().reportSearchResultShow(channelType, queryFrom);
    }

    /**
     * Turns a voice result into a search: the text fills the bar, a "from_web" search URL is built
     * and loaded, and the query is recorded with the voice source set by startVoiceInput.
     */
    @Override
    public void onVoiceResult(String textLabel) {
        String resultStr = textLabel;
        if (resultStr == null || resultStr.length() <= 0) {
            HiSearchLog.logErrorMessage(LOG_TAG, "Voice input is null");
            return;
        }
        searchEditText.setText(resultStr);
        String url = SearchUrlBuilder.buildSearchUrl(resultStr, "from_web");
        // detailUrl must be set before initWebComponent and loadContentUrl, which both read it;
        // currentUrl follows once the load has started.
        detailUrl = url;
        initWebComponent();
        loadContentUrl();
        currentUrl = url;
        setViewStatus(0);
        ServiceRegistry.getSearchRecorder().record(resultStr, queryFrom);
    }

    /**
     * Hides the bars only when the given URL is on the hide-bar list and detailUrl itself asks for
     * it with isHideBar=true.
     */
    public final void hideBarForUrl(String url) {
        if (urlRuleChecker.isInHideBarWhiteList(url) && isHideBarParam()) {
            hideTopBar();
        }
    }

    /**
     * Reads the isHideBar query parameter of detailUrl: "true" in any letter case gives true, a
     * missing parameter gives false, and URIs whose query cannot be read fall to the catch and
     * give false.
     */
    public final boolean isHideBarParam() {
        if (StringUtils.isNullOrBlank(detailUrl)) {
            return false;
        }

        try {
            return Boolean.parseBoolean(Uri.parse(detailUrl).getQueryParameter("isHideBar"));
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "isHideBarWithParameter parse error");
            return false;
        }
    }

    /**
     * Request 101 is the voice input started by startVoiceInput; request 100 is the
     * unknown-sources settings screen opened by the download listener, after which the kept APK is
     * installed if permission is now granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            DeviceFlagUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100 && apkFile != null && SearchAppFileUtil.checkInstallPkgsPermission(this)) {
            SearchAppFileUtil.installApk(this, apkFile);
            apkFile = null;
        }
    }

    /**
     * Runs the end-of-load bookkeeping: favorite button, a one-time search-loaded report armed by
     * doSearch, refreshing the news list, re-sending the app bar offset, and a news-page-loaded
     * report in news-feed mode.
     */
    @Override
    public void onReceivedError(int errorCode) {
        updateFavoriteButton();
        if (shouldReportSearch) {
            String channelType = ChannelInfoProvider.getChannelType();
            String searchContent01 = searchEditText.getText() != null ? searchEditText.getText().toString() : "";
            ReporterManager.getInstance().reportSearchLoaded(detailUrl, channelType, searchContent01);
        }
        shouldReportSearch = false;
        if (null != feedController) {
            feedController.notifyDataSetChanged();
        }
        if (null != webApi && 0 == scrollOffset) {
            webApi.onAppBarOffsetChanged(0, appBarLayout.getHeight());
        }
        if (isNewsFeedMode()) {
            ReporterManager.getInstance().reportNewsPageLoaded(cpId, cardId, recommendFlag, detailUrl, newsPosition, newsSource);
        }
        HotSearchReporter.reportWithSource(3, "1");
    }

    /**
     * Removes the Hbm JS interface when jumping to another host.
     *
     * @param url url to load
     */
    public final void removeHbmInterface(String url) {
        // A target on the same host as AppConfig4.getZhihuHost() keeps the interface; any other
        // host has it removed from the WebView on the UI thread.
        String lastUrlHost = Uri.parse(url).getHost();
        if (TextUtils.equals(lastUrlHost, AppConfig4.getZhihuHost())) {
            HiSearchLog.logInfo(LOG_TAG, "host is same.");
            return;
        }

        Optional.ofNullable(webApi.getWebView()).ifPresent(webView -> {
            if (null != HbmSdkService.getInstance()) {
                runOnUiThread(() -> webView.removeJavascriptInterface(HbmSdkService.getInstance().getJSSdkInterfaceName()));
            }
        });
        // Dropping the reference also means onDestroy has nothing left to detach.
        hbmJsInterface = null;
    }

    @Override
    public boolean shouldOverrideRequest(WebView view, WebResourceRequest request) {
        // Delegates URL overriding to the primary component factory, which also receives linkType.
        return ComponentFactory.createPrimaryFactory().shouldOverrideUrl(this, request, linkType);
    }

    @Override
    public void dismissLoading() {
        ReporterManager.getInstance().reportLoadingDismiss();
    }

    @Override
    public void showLoading() {
        HotSearchReporter.reportWithSource(3, "2");
    }

    @Override
    public boolean shouldInterceptUri(Uri uri) {
        // Live-video URIs open the video page with source "97" and are consumed, so the web view
        // does not load them.
        if (VideoUtils.isVideoLiveUri(uri)) {
            VideoUtils.startVideoPage(this, uri, "97", null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setEnabledState(boolean isEnable) {
        // Disabling hides the favorite button and leaves the page by going back, or finishing when
        // there is no history; enabling records detailUrl so updateFavoriteButton shows the button
        // for it.
        if (!isEnable) {
            favoriteButton.setVisibility(View.GONE);
            if (null == webApi) {
                return;
            }
            if (webApi.canGoBack()) {
                webApi.goBack();
            } else {
                finish();
            }
        } else {
            savedUrl = detailUrl;
        }
    }

    @Override
    public boolean isBlockedUrl(String url) {
        // Blank URLs are never blocked; others are decided by DeepLinkChecker.
        if (StringUtils.isNullOrBlank(url)) {
            return false;
        }
        return DeepLinkChecker.isInterceptUrl(url);
    }

    @Override
    public void onPause() {
        // Stops, in the same order as onResume, whatever exposure onResume started, and ends the
        // reading period.
        super.onPause();
        HmsAccountLogic.getInstance().removeListener(networkListener);
        if (assWordsView != null && assWordsView.hasItems()) {
            assWordsView.trackExposure(false, true);
        } else if (isSearchResultVisible()) {
            searchResultDefaultView.reportStartPage(false);
        } else {
            reportExposure(false);
        }
        trackReadTime(false);
        if (null != webApi) {
            webApi.setWebVisible(false);
        }
    }

    @Override
    public void onCancel() {
        ReporterManager.getInstance().reportCancel();
    }

    @Override
    public void onCopy() {
        HiSearchLog.logInfo(LOG_TAG, "page text copied");
    }

    @Override
    public void onRetry() {
        if (null != webApi) {
            webApi.reload();
        }
    }

    /**
     * Reports a popup click with source "99"; a null info is ignored.
     */
    @Override
    public void updatePopup(WebViewPopupWhiteInfo info) {
        if (info == null) {
            return;
        }
        ReporterManager.getInstance().reportPopupClick(info.getPackageName(), "99", info.getChannelPackageId(), info.getUrlDomain());
    }

    @Override
    public void showPopup(WebViewPopupWhiteInfo info) {
        ReporterManager.getInstance().reportPopupShow(info.getPackageName(), "99", info.getChannelPackageId(), info.getUrlDomain());
    }

    @Override
    public void hidePopup(WebViewPopupWhiteInfo info) {
        ReporterManager.getInstance().reportPopupHide(info.getPackageName(), "99", info.getChannelPackageId(), info.getUrlDomain());
    }

    /**
     * Builds the DocWordManager on first use; its callback shows a guess-search entry only while
     * the result panel is visible.
     */
    public final DocWordManager getSearchResultLoader() {
        if (docWordManager == null) {
            docWordManager = new DocWordManager(this, channel);
            docWordManager.setCallback(docWordResult -> {
                if (isSearchResultVisible()) {
                    searchResultDefaultView.showGuessSearch(GuessSearchConfig.buildDocWordQuery(docWordResult));
                }
            });
        }
        return docWordManager;
    }

    /**
     * The result panel counts as visible only when both the default result view and its scroll
     * container are shown.
     */
    public final boolean isSearchResultVisible() {
        return searchResultDefaultView != null
                && searchResultDefaultView.getVisibility() == View.VISIBLE
                && contentScrollView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onItemUnliked(NewsModel model, int position) {
        if (null != feedController) {
            feedController.onItemRemoved(model, position);
        }
    }

    /**
     * Ads only send an ad click report; a news item with no jump URL is ignored, otherwise a new
     * detail page is opened and the previous feedback request is cancelled before a new one is
     * sent.
     */
    @Override
    public void onItemClicked(NewsModel model, int position) {
        if (Utilities.isRapidClick100ms()) {
            HiSearchLog.logErrorMessage(LOG_TAG, "onItemClick isFastClick");
            return;
        }
        if (model == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "onItemClick model is null");
            return;
        }
        if (model.isAd()) {
            if (model instanceof HiAdModel) {
                String adId = ((HiAdModel) model).getAdId();
                ReporterManager.getInstance().reportAdClick(position, cpId, cardId, adId, recommendFlag, newsSource);
            }
        } else {
            if (TextUtils.isEmpty(model.buildFinalJumpUrl())) {
                return;
            }
            DeviceUtil5.openNewsDetail(this, model, position, newsSource);
            ReporterManager.getInstance().reportNewsClick(position, cpId, model.getNewsId(), model.getNewsUrl(), getRecommendFlag(),
                    newsSource);
            if (null != requestDisposable && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
            requestDisposable = NewsUtil.reportNewsClick(model, position, getFeedbackPageInfo());
        }

        // Reached for ads and news alike; it makes the next onResume skip the account listener.
        needRegisterListener = false;
    }

    @Override
    public void onAdExpired(NewsModel model, int position) {

    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Switches the refresh button between its stop and reload icons and labels; onClick reads
        // isLoading to pick the action.
        isLoading = isRefresh;
        if (isRefresh) {
            refreshButton.setImageResource(2131231813);
            refreshButton.setContentDescription(getString(2131821664));
        } else {
            refreshButton.setImageResource(2131230958);
            refreshButton.setContentDescription(getString(2131820652));
        }
    }

    @Override
    public void loadUrl(String url) {
        ReporterManager.getInstance().reportUrlJump("12", url);
    }

    @Override
    public void setCookie(String url, String cookie) {
        // Only cookies set on URLs carrying from=1021611z and starting with the 2131820646 string
        // are reported as web queries.
        if (url.contains("from=1021611z") && !TextUtils.isEmpty(cookie)
                && cookie.startsWith(getString(2131820646))) {
            ReporterManager.getInstance().reportWebQuery(cookie, "WebViewPage");
        }
    }

    public boolean isRealTimeVoiceEnabled() {
        return "true".equals(realTimeVoiceStatus);
    }

    @Override
    public void setRealTimeVoiceStatus(String status) {
        // Stored even when the web component is not ready yet; otherwise it is pushed to the
        // component at once.
        this.realTimeVoiceStatus = status;
        if (this.webApi != null) {
            this.webApi.setRealTimeVoiceEnabled(isRealTimeVoiceEnabled());
        }
    }

    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Entering fullscreen closes this page; leaving it does nothing here.
        if (isFullscreen) {
            finish();
        }
    }

    @Override
    public void reportEvent(String packageName, String pageNewsId, String label, String containerId, String articleIndex) {
        ReporterManager.getInstance().reportWebEvent(pageNewsId, packageName, label, containerId, articleIndex);
    }

    @Override
    public void trackEvents(LinkedHashMap<String, String> eventHashMap) {
        MaintainReporterManager.getInstance().reportCommon(eventHashMap);
    }

    @Override
    public void onWebViewDestroy() {
        // Re-evaluates the forward button after the web view goes away.
        updateForwardButton();
    }

    @Override
    public void onDestroy() {
        // Releases UI, feed and request resources before super.onDestroy; the web component,
        // shared voice helper and bridges are released after it.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        WebDialogUtil.dismissDialog();
        KeyboardUtil.fixSoftInputLeaks(this);
        if (null != feedController) {
            feedController.release();
            feedController = null;
        }
        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        super.onDestroy();
        if (webApi != null) {
            webApi.destroy();
        }
        // The shared voice helper is released only when this is the last stacked page or no stack
        // exists.
        if (activityStack == null || activityStack.size() <= 1) {
            DeviceFlagUtils.getInstance().release();
        }
        if (null != searchWordsMap) {
            searchWordsMap.clear();
            searchWordsMap = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        if (null != activityStack) {
            activityStack.remove(this);
        }

        HotSearchReporter.reportWithSource(3, "2");
        if (bottomNavLayout != null) {
            bottomNavLayout.removeCallbacks(showNavRunnable);
        }
        removeDefaultResultView();
        KeyboardUtil.unRegisterKeyboardListener(this, navVisibilityListener);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (getRunMode() == AppType.NORMAL) {
            WidgetTriggerConfig.shouldTriggerWebViewRetWidget();
        }
        // URL checks are disposed only once no stacked page remains and no check is running.
        if (activityStack.size() == 0 && !CheckUrlUtils.isChecking()) {
            HiSearchLog.logVerbose(LOG_TAG, "onDestroy unSubscribe");
            CheckUrlUtils.disposeAll();
        }
        if (null != jsBridge) {
            jsBridge.destroy();
        }
        Optional.ofNullable(hbmJsInterface).ifPresent(JsInterfaceHbm::onDetach);
    }

    /**
     * Saves the view state, bar text and title; the current URL goes into the launch intent's
     * "detail_url" extra, so a recreated activity's handleIntent reloads it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HiSearchLog.logInfo(LOG_TAG, "H5DetailSdkActivity--> onSaveInstanceState");
        outState.putInt("saveViewStatus", viewStatus);
        if (null != searchEditText) {
            outState.putString("saveSearchBarContent", searchEditText.getText().toString());
            outState.putString("saveLastTitle", pageTitle);
        }
        if (!TextUtils.isEmpty(currentUrl) && getIntent() != null) {
            getIntent().putExtra("detail_url", currentUrl);
        }
    }

    /**
     * Runs after onCreate, so the restored state replaces what the intent set; setViewStatus
     * clears the text in edit mode, which is why the saved text is written back afterwards.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        HiSearchLog.logInfo(LOG_TAG, "H5DetailSdkActivity--> onRestoreInstanceState");

        int saveViewState = 0;
        saveViewState = savedInstanceState.getInt("saveViewStatus");
        setViewStatus(saveViewState);

        String saveLastTitle = savedInstanceState.getString("saveLastTitle");
        if (!TextUtils.isEmpty(saveLastTitle)) {
            pageTitle = saveLastTitle;
        }
        String saveBarContent = savedInstanceState.getString("saveSearchBarContent");
        if (null != searchEditText) {
            if (!TextUtils.isEmpty(saveBarContent)) {
                searchEditText.setText(saveBarContent);
            }
            updateNavLayout();

            if (saveViewState == 0) {
                // clear input focus
                searchEditText.clearFocus();
            }
        }
        HiSearchLog.logInfo(LOG_TAG, "H5DetailSdkActivity--> RestoreData: viewState=" + saveViewState + " , barContent=" + saveBarContent + " , lastTitle=" + saveLastTitle);
    }

    /**
     * Second pass over the launch intent: it sets the static news flags and, when "search_content"
     * is present, fills the bar and runs a search that replaces any URL loaded by handleIntent.
     */
    public final void loadIntentContent() {
        Intent intent = getIntent();
        if (null == intent) {
            HiSearchLog.logErrorMessage(LOG_TAG, "loadContent intent is null");
            return;
        }
        Bundle data = new SafeIntent(intent).getExtras();
        if (null == data) {
            HiSearchLog.logErrorMessage(LOG_TAG, "loadContent bundle is null");
            return;
        }
        SafeBundle bundle = new SafeBundle(data);
        // For example, newsEntryFromRecommendItem=true gives recommendFlag "1", and a missing
        // extra gives "0".
        recommendFlag = bundle.getBoolean("newsEntryFromRecommendItem", false) ? "1" : "0";
        newsPosition = bundle.getInt("news_position", 0);
        startupInfo = (StartupInfo) bundle.getParcelable("home_key_inner_startup_info");
        queryFrom = bundle.getString("query_source", "");
        String sContent = bundle.getString("search_content", "");
        if (TextUtils.isEmpty(sContent)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "loadContent content is empty");
            return;
        }
        if (null != searchEditText) {
            searchEditText.setText(sContent);
        }
        initWebComponent();
        updateNavLayout();
        doSearch(sContent);
    }

    /**
     * Overseas entry for ACTION_VIEW intents: a valid data URL is loaded and true is returned so
     * handleIntent stops; other intents, or a failure while reading, return false.
     */
    public final boolean openUrlAsBrowser(Intent intent) {
        boolean opened = false;
        try {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (Intent.ACTION_VIEW.equals(safeIntent.getAction())) {
                String url = safeIntent.getDataString();
                if (!TextUtils.isEmpty(url) && UrlValidator.isValid(url)) {
                    detailUrl = url;
                    if (!TextUtils.isEmpty(detailUrl)) {
                        if (null != searchEditText && viewStatus == 0) {
                            searchEditText.setText(detailUrl);
                        }
                        initWebComponent();
                        loadContentUrl();
                        currentUrl = detailUrl;
                        opened = true;
                    }
                    return opened;
                }
            }
            return false;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "openUrlAsBrowser Exception." + e.getMessage());
        }
        return opened;
    }

    /**
     * Reads the launch or new intent: a "search_url" takes precedence and is loaded at once,
     * otherwise "detail_url" becomes detailUrl, gets system parameters added and is loaded after
     * the news model is read.
     */
    public final void handleIntent(Intent intent) {
        if (null == intent) {
            HiSearchLog.logInfo(LOG_TAG, "getIntent() is null");
            return;
        }
        if (Utilities.isOverseas() && openUrlAsBrowser(intent)) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        Bundle data = safeIntent.getExtras();
        if (null == data) {
            HiSearchLog.logInfo(LOG_TAG, "bundle is null");
            return;
        }
        if (safeIntent.getBooleanExtra("key_is_hide_bar", false)) {
            hideTopBar();
        }

        SafeBundle bundle = new SafeBundle(data);
        // Any missing or wrongly typed "h5_param_bean" falls back to a fresh default bean, so
        // h5Param is non-null after this point.
        h5Param = Optional.ofNullable(bundle)
                .map(bundleTmp -> bundleTmp.getParcelable("h5_param_bean"))
                .filter(H5ParamBean.class::isInstance)
                .map(parcelable -> (H5ParamBean) parcelable)
                .orElse(H5ParamBean.create());
        String url = data.getString("search_url", "");
        if (!TextUtils.isEmpty(url)) {
            hideBarForUrl(url);
            loadSearchUrl(url);
        }
        channel = bundle.getString("key_channel", "");
        if (data.containsKey("key_resultQuery")) {
            getSearchResultLoader().setKeyword(bundle.getString("key_resultQuery", ""));
        }
        if (data.containsKey("searchId")) {
            searchId = bundle.getString("searchId", "");
        }
        isFromShopping = bundle.getBoolean("is_from_shopping", false);
        animMode = bundle.getInt("key_anim_mode", 0);

        if (TextUtils.isEmpty(url)) {
            detailUrl = bundle.getString("detail_url", null);
        }
        newsSource = bundle.getString("news_source", "");
        sourcePage = bundle.getString("source_page_key", "");
        tabKey = bundle.getString("tab", "");
        AgInfoBean agInfo = (AgInfoBean) bundle.getParcelable("agInfo");
        linkType = bundle.getString("linkType", "");
        // add system params
        appendSystemParams();
        // The news model must be parsed before initWebComponent, which reads its cpId to pick the
        // fold ratio; a failed parse falls back to an empty model.
        Object newsModelObj = bundle.get("news_model_bundle_key");
        if (newsModelObj instanceof Bundle) {
            newsModel = NewsUtil.bundleToModel((Bundle) newsModelObj).orElse(null);
            if (newsModel == null) {
                newsModel = new NewsModel();
            }
        }

        // For hide-bar pages that ask for it, the bars are hidden and the region and locale are
        // appended as sregion=<country>&locale=<language>.
        needsHideBar = new ShoppingWhiteListConfig().isInHideBarWhiteList(detailUrl);
        if (needsHideBar && isHideBarParam()) {
            hideTopBar();
            detailUrl = DeepLinkChecker.appendParams(detailUrl,
                    String.format("sregion=%s&locale=%s", LanguageUtil.getCountry2(), LanguageUtil.getLanguage2()));
        }
        if (!TextUtils.isEmpty(detailUrl)) {
            // Hide-brand pages keep their URL out of the search bar.
            if (null != searchEditText && viewStatus == 0 && !urlRuleChecker.isInHideBrandWhiteList(detailUrl)) {
                searchEditText.setText(detailUrl);
            }
            hideBarForUrl(detailUrl);
            initWebComponent();
            loadContentUrl();
            currentUrl = detailUrl;
        }
        String route = bundle.getString("route");
        if (TextUtils.isEmpty(route)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "route is empty");
            return;
        }
        // The route extra becomes entryType: for example "1" gives 1, while a non-numeric value
        // leaves the previous value (2 by default).
        try {
            entryType = Integer.valueOf(route);
        } catch (NumberFormatException ex) {
            LogsUtil.d(LOG_TAG, "route number format exception");
        }
    }

    /**
     * Removing the web view's CoordinatorLayout behavior stops the app bar from offsetting it, so
     * with both bars gone the page fills the screen.
     */
    public final void hideTopBar() {
        if (webView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) webView.getLayoutParams()).setBehavior((CoordinatorLayout.Behavior) null);
        }
        appBarLayout.setVisibility(View.GONE);
        bottomNavLayout.setVisibility(View.GONE);
    }

    /**
     * Reconfigures the web component for the current detailUrl and is called before every load, so
     * detailUrl must already hold the target URL; it rebuilds safeUrl, the search bridge and the
     * PPS bridge each time.
     */
    public final void initWebComponent() {
        webApi = webView.getWebComponentApi();
        int newsBottomMarginRes = 0;
        int newsFlag = SharedPrefsUtil.getInt("newsStyleConfig", "sp_fold_ratio_id_key", 0);
        WebViewConfig optionBundle = new WebViewConfig();
        optionBundle.setType(201);
        optionBundle.setShowProgress(true);
        optionBundle.setAllowZoom(false);
        optionBundle.setAllowJs(true);
        optionBundle.setAllowDomStorage(true);
        optionBundle.setChannel(ChannelInfoProvider.getChannel());
        // Pages from content providers on the fold-ratio blacklist get ratio 0; others use the
        // stored "sp_fold_ratio_id_key" value, 0 when unset.
        optionBundle.setFoldRatio(WidgetTriggerConfig.isCpInNewsDetailFoldRatioBlackList(newsModel.getCpId()) ? 0 : newsFlag);
        optionBundle.setNewsMode(isNewsFeedMode());
        optionBundle.setCallback((WebViewCallback) this);
        optionBundle.setJsBridge((WebViewListener) this);
        webApi.init(optionBundle);

        safeUrl = new SafeGetUrl(webApi.getWebView());
        List<WebViewPopupWhiteInfo> infos = HeaderUtil.getPopupWhiteList();
        if (infos != null && infos.size() > 0) {
            webView.setWebViewPopupWhiteInfo(infos);
        }
        Map<String, WebAppInfo> map = RecommendInfoProvider.getWebAppInfoMap();
        webView.setWebAppInfoMap(map);
        JsSearchBridge searchBridge = new JsSearchBridge();
        searchBridge.init(this, safeUrl);
        webApi.addJavascriptInterface(searchBridge, "HW_FeedsSDK_JS");
        PPSJsBridge.init(new JsbConfig.Builder().enableUserInfo(true).build());
        jsBridge = new PPSJsBridge(webApi.getWebView());
        // News-feed pages keep one NewsLoadManager and refresh it with the docid and cpid from the
        // URL; other pages release it and read the ids through getParamOrDefault.
        if (isNewsFeedMode()) {
            if (feedController == null) {
                feedController = new NewsLoadManager(webApi, this);
            }
            cardId = SearchUrlBuilder.getQueryParameter(detailUrl, "hwFeedDocid");
            cpId = SearchUrlBuilder.getQueryParameter(detailUrl, "hwFeedCpid");
            feedController.refreshNewsAndAd(cardId, cpId);
            feedController.setExtraParams(newsSource, sourcePage);
            feedController.setNestScrollListener(webApi.getNewsContainer());

            setRecommendBackground();
            newsBottomMarginRes = (int) UiUtil.getDimension(2131165576);
        } else {
            cardId = getParamOrDefault("hwFeedDocid", "docid");
            cpId = getParamOrDefault("hwFeedCpid", "cpid");

            if (null != feedController) {
                feedController.release();
            }
            feedController = null;
        }

        // The bottom margin is a dimension in news mode and 0 otherwise, so switching back from a
        // news page resets it.
        setWebBottomMargin(newsBottomMarginRes);
        webApi.applyDisplayConfig(this, selfEstablish);
    }

    /**
     * Prefers the first query key and falls back to the second: for example "...?docid=42" with
     * keys hwFeedDocid/docid returns "42".
     */
    public final String getParamOrDefault(String originKey, String fallbackKey) {
        String key = SearchUrlBuilder.getQueryParameter(detailUrl, originKey);
        return TextUtils.isEmpty(key) ? SearchUrlBuilder.getQueryParameter(detailUrl, fallbackKey) : key;
    }

    /**
     * Finds and wires the views; it also calls initJsConfig, which creates urlRuleChecker, so it
     * must run before any intent handling.
     */
    public final void initViews() {
        searchBarLayout = findViewById(R.id.title_bar_layout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        webView = findViewById(R.id.h5detail_web_component);
        // bottom
        backButton = findViewById(R.id.main_action_back);
        forwardButton = findViewById(R.id.main_action_forward);
        closeButton = findViewById(R.id.main_action_close);
        refreshButton = findViewById(R.id.main_action_refresh);
        favoriteButton = findViewById(R.id.main_action_collect);
        contentScrollView = findViewById(R.id.result_scrollview);
        // top
        titleContainer = findViewById(R.id.nav_bar_title);
        resultContainer = findViewById(R.id.result_layout);
        bottomNavLayout = findViewById(R.id.search_result_nav_bar);

        titleView = findViewById(R.id.searchbar_title);
        urlView = findViewById(R.id.searchbar_url);
        copyButton = findViewById(R.id.copy_button);
        editUrlButton = findViewById(R.id.edit_url_button);
        assWordsView = findViewById(R.id.ass_word_view);
        assWordsView.initViews(true);
        assWordsView.setOnItemClickListener(assWordsItemListener);
        assWordsView.setOnAssWordListener(view -> UiUtil.hideSoftInput(this, searchEditText));

        titleContainer.setOnClickListener(this);
        editUrlButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        initJsConfig();
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        appBarLayout.setBackgroundColor(getResources().getColor(2131099785));
        // Offsets run from 0 (expanded) to minus the bar height (collapsed); the web component
        // gets the positive distance, so it can shift its content.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            scrollOffset = verticalOffset;
            if (webApi == null) {
                HiSearchLog.logErrorMessage(LOG_TAG, "onOffsetChanged mWebComponentApi is null");
                return;
            }
            webApi.onAppBarOffsetChanged(-verticalOffset, layout.getHeight());
            // Reports a collapse only when moving up and landing fully collapsed: for a 168 px
            // bar, going from -100 to -168 reports once, and a repeat at -168 has a zero change
            // and does not.
            if (verticalOffset - lastOffset < 0 && verticalOffset == -layout.getHeight()) {
                ReporterManager.getInstance().reportAppBarCollapsed();
            }
            lastOffset = verticalOffset;
        });
        if (UiUtil.isForceDark(this)) {
            contentScrollView.setBackgroundResource(com.huawei.hms.hbm.sdk.R.color.emui_appbar_bg_dark);
            bottomNavLayout.setBackgroundResource(2131099787);
        }
        // Touching the result panel closes the keyboard; returning false lets scrolling continue.
        contentScrollView.setOnTouchListener((view, motionEvent) -> {
            UiUtil.hideSoftInput(this, searchEditText);
            return false;
        });

        bindSearchViews();
        adjustScrollMargin();
        updateStyles();
        // Snapshot used by networkListener to decide whether to show the network dialog.
        networkOk = HmsAccountLogic.hasSavedUserName();
    }

    /**
     * With a large font scale the result panel moves down to clear the taller bar: top margin =
     * first dimension × font scale + second dimension, for example 48 × 1.5 + 8 = 80 px, and the
     * same amount is added as bottom padding.
     */
    public final void adjustScrollMargin() {
        if (UiUtil.isFontScaleLarge()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentScrollView.getLayoutParams();
            layoutParams.topMargin = (int) (UiUtil.getDimensionPixelSize(2131166420) * UiUtil.getFontScale()
                    + UiUtil.getDimensionPixelSize(2131166410));
            contentScrollView.setLayoutParams(layoutParams);
            contentScrollView.setPadding(0, 0, 0, layoutParams.topMargin);
        }
    }

    /**
     * Settings are stored before AppConfig3 is initialized so init can read them: the injected
     * script for type "type_injection_js_jd", the user agent config and the open-app tip config.
     */
    public final void initJsConfig() {
        ObjectCache infoBean = new ObjectCache();
        Map injectionMaps = new HashMap<>();
        injectionMaps.put("type_injection_js_jd", getResources().getString(2131821226));
        infoBean.putValue("type_injection_js_url_config", injectionMaps);
        // 设置浏览器URL连接时UA参数
        infoBean.putValue("type_user_agent_config", HeaderUtil.getConfig(1));
        infoBean.putValue("type_open_app_tip_config", HeaderUtil.getConfig(2));
        AppConfig3.getInstance().setSettings(infoBean);
        AppConfig3.getInstance().init(this, "YOUR_APP_ID");
        urlRuleChecker = new ShoppingWhiteListConfig();
    }

    /**
     * Initial search input edittext.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindSearchViews() {
        // The key listener is captured before any lockSearchInput call nulls it, so focus can
        // later restore editing.
        searchEditText = (CustomEditText) (findViewById(R.id.app_bar_edittext));
        keyListener = searchEditText.getKeyListener();
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(editorActionListener);
        // A touch-down in browsing state switches to edit mode; returning false keeps the
        // EditText's own focus and cursor handling.
        searchEditText.setOnTouchListener((touchView, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (viewStatus == 1) {
                    return false;
                }
                prepareSearchInput();
            }
            return false;
        });
        // Under TalkBack the click path does the same preparation and also opens the keyboard
        // explicitly; without TalkBack the touch listener covers it.
        searchEditText.setOnClickListener(view -> {
            if (!AccessibilityUtil.isTalkBackEnabled(this)) {
                return;
            }

            if (viewStatus == 1) {
                return;
            }
            prepareSearchInput();
            KeyboardUtil.openKeyBoard(searchEditText);
        });
        // Gaining focus restores the saved key listener, undoing lockSearchInput.
        searchEditText.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                searchEditText.setKeyListener(keyListener);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
        shareButton = findViewById(R.id.share_button);
        clearButton = findViewById(R.id.clear);
        actionButton = findViewById(R.id.search_action);
        downloadStatusView = findViewById(R.id.download_status);
        voiceButton = findViewById(R.id.main_action_realtime_mic);

        voiceButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
    }

    /**
     * Enters edit mode; setViewStatus(1) clears the text, so the stored query for the current page
     * is written after it, not before.
     */
    public final void prepareSearchInput() {
        resetSearchInput();
        // initial open URL state, switch to editing mode;
        if (0 == viewStatus) {
            setViewStatus(1);
        }
        updateNavLayout();
        String searchWord = getSearchWordForUrl();
        if (!TextUtils.isEmpty(searchWord)) {
            searchEditText.setText(searchWord);
        }
        ReporterManager.getInstance().reportSearchBarClick();
    }

    /**
     * The button label picks the action: the search label searches, the URL label loads the typed
     * text, and any other label cancels editing; every path returns to browsing and closes the
     * keyboard.
     */
    public final void onSearchActionClick() {
        String text = actionButton.getText().toString();
        boolean isCancel;
        if (text.equals(getString(2131821599))) {
            doSearch(searchEditText.getText().toString().trim());
            ReporterManager.getInstance().reportSearchClick();
            isCancel = false;
        } else if (!text.equals(getString(2131820935))) {
            isCancel = true;
            ReporterManager.getInstance().reportSearchCancel();
            lockSearchInput();
        } else {
            loadSearchUrl(searchEditText.getText().toString());
            isCancel = false;
        }
        setViewStatus(0);
        contentScrollView.setVisibility(View.GONE);
        UiUtil.hideSoftInput(this, searchEditText);
        // A cancel that leaves the bar empty puts the page title back.
        if (isCancel) {
            if (searchEditText.getText().toString().isEmpty()) {
                searchEditText.setText(pageTitle);
            }
            updateFavoriteButton();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finishAllActivities();
            ReporterManager.getInstance().reportCloseAllClick();
        } else if (id == R.id.clear) {
            searchEditText.setText("");
            updateNavLayout();
        } else if (id == R.id.search_action) {
            onSearchActionClick();
        } else if (id == R.id.copy_button) {
            // Copies the current URL, not the text in the bar.
            ClipboardUtils.copyToClipboard(currentUrl);
            UiUtil.showToast(this, getString(2131820933), Toast.LENGTH_SHORT);
            ReporterManager.getInstance().reportCopyUrlClick();
        } else if (id == R.id.edit_url_button) {
            try {
                searchEditText.setText(currentUrl);
                int index = 0;
                // The cursor goes after the URL, or to 0 when there is no URL.
                int length = !TextUtils.isEmpty(currentUrl) ? currentUrl.length() : index;
                searchEditText.setSelection(length);
            } catch (IndexOutOfBoundsException e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "IndexOutOfBoundsException");
            }
            ReporterManager.getInstance().reportEditUrlClick();
        } else if (id == R.id.share_button) {
            String searchWord01 = getSearchWordForUrl();
            String extraText01 = "网页搜索 ";
            String extraText02 = "_";
            String shareContent;
            if (!TextUtils.isEmpty(searchWord01)) {
                // With a stored query the share text is the query, an underscore, the fixed label
                // text and the URL; otherwise it is the page title, a space and the URL.
                shareContent = searchWord01 + extraText02 + extraText01 + currentUrl;
            } else {
                shareContent = pageTitle + " " + currentUrl;
            }
            // A non-empty news card id marks the share as a news share, adding the id and title
            // and sending a menu detail report.
            boolean isNewsFeed = !TextUtils.isEmpty(cardId);
            Bundle bundle = new Bundle();
            bundle.putString("share_text", shareContent);
            bundle.putBoolean("is_news", isNewsFeed);
            bundle.putString("unlike_reason", newsModel.getUnlikeReason());
            bundle.putString("complain_reason", newsModel.getComplainReason());
            if (isNewsFeed) {
                bundle.putString("news_id", cardId);
                bundle.putString("news_title", pageTitle);
            }
            bundle.putString("pageType", getPageType());
            shareDialog = MoreActionDialog.newInstance(bundle);
            shareDialog.show(getSupportFragmentManager(), MoreActionDialog.TAG);

            MoreActionDialog.MoreActionListener listener = new MoreActionDialog.MoreActionListener() {
                @Override
                public void onCancel() {
                    finishAllActivities();
                    ReporterManager.getInstance().reportExitClick();
                }

                @Override
                public void onActionSelected(MoreInfo.ItemType value) {
                    // DISINTERESTED maps to the dislike click type; every other item maps to
                    // complain.
                    String clickType = (value == MoreInfo.ItemType.DISINTERESTED ? ClickType2.TYPE_DISLIKE : ClickType2.TYPE_COMPLAIN).getValue();
                    sendDetailReport(clickType);
                }

                @Override
                public void onReasonSelected(String reason, MoreInfo.ItemType type) {
                    ToastUtil.showToast(AppContextHolder.getContext(), 2131821688);
                    reportFeedbackInfo(reason, type);
                }

                @Override
                public void onClose() {
                    // Opens detailUrl in an external browser.
                    if (!TextUtils.isEmpty(detailUrl)) {
                        Open3rdUtil.openUrlByBrowser(H5DetailSdkActivity.this, detailUrl);
                        ReporterManager.getInstance().reportOpenInBrowser();
                    } else {
                        HiSearchLog.logErrorMessage(LOG_TAG, "open In Browser url is null");
                    }
                }
            };
            shareDialog.setOnClickListener(listener);
            ReporterManager.getInstance().reportMenuClick(getPageType());
            if (isNewsFeed) {
                sendDetailReport(ClickType2.TYPE_MENU.getValue());
            }
        } else if (id == R.id.main_action_back) {
            if (null == webApi) {
                return;
            }
            ReporterManager.getInstance().reportBackClick(getPageType());
            if (webApi.canGoBack()) {
                webApi.goBack();
            } else {
                // Matches onBackPressed, but also finishes when the app does not run in NORMAL
                // mode.
                if (entryType == 1 || entryType == 2
                        || getRunMode() != AppType.NORMAL) {
                    finish();
                } else {
                    openHomeActivity(true, null);
                }
            }
        } else if (id == R.id.main_action_forward) {
            if (null != webApi) {
                webApi.goForward();
                ReporterManager.getInstance().reportForwardClick(getPageType());
            }
        } else if (id == R.id.main_action_refresh) {
            // The refresh button stops a running load and reloads otherwise, as tracked by
            // setRefreshing.
            if (isLoading) {
                if (null != webApi && null != webApi.getWebView()) {
                    webApi.getWebView().stopLoading();
                }
            } else {
                if (null != webApi) {
                    webApi.reload();
                    ReporterManager.getInstance().reportRefreshClick(getPageType());
                }
            }
            view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        } else if (id == R.id.main_action_close) {
            ReporterManager.getInstance().reportCloseClick(getPageType());
            // PC mode opens the PC home after a delay and NORMAL mode opens HomeActivity; in every
            // mode the stacked pages are closed afterwards.
            if (DeviceUtil5.isPcMode()) {
                Utilities.openPcHomeDelayed();
            } else if (getRunMode() == AppType.NORMAL) {
                openHomeActivity(true, null);
            }
            finishAllActivities();
        } else if (id == R.id.nav_bar_title) {
            // Tapping the title row leaves edit mode and reloads the current URL through the full
            // init-and-load path.
            searchEditText.setText(pageTitle);
            if (null != webApi) {
                detailUrl = currentUrl;
                initWebComponent();
                loadContentUrl();
            }
            setViewStatus(0);
            UiUtil.hideSoftInput(this, searchEditText);
            lockSearchInput();
        } else if (id == R.id.main_action_realtime_mic) {
            startVoiceInput();
            ReporterManager.getInstance().reportVoiceClick(getPageType());
        }
    }

    /**
     * Builds a page_detail event with tab, content type from the news type, the action id and the
     * news card id.
     */
    public final void sendDetailReport(String value) {
        LinkedHashMap<String, String> reportParams = new LinkedHashMap<>(16);
        reportParams.put("p", "page_detail");
        reportParams.put("tab", tabKey);
        reportParams.put("ctp", NewsUtil.toContentType(String.valueOf(newsModel.getNewsType())));
        reportParams.put("aid", value);
        reportParams.put("cid", cardId);
        ReporterManager.getInstance().reportDetailEvent(reportParams);
    }

    /**
     * Pages on the host from AppConfig4.getZhihuHost() report as "page_zhihu_content"; a null
     * detailUrl or any other host gives "page_detail".
     */
    public final String getPageType() {
        return Optional.ofNullable(detailUrl)
                .map(url -> TextUtils.equals(Uri.parse(url).getHost(), AppConfig4.getZhihuHost())
                        ? "page_zhihu_content" : "page_detail")
                .orElse("page_detail");
    }

    /**
     * Shopping wins over news: a shopping entry or a detail URL containing the shopping path gives
     * the shopping name even in news-feed mode.
     */
    public final String getPageName() {
        if (isFromShopping || (
                !TextUtils.isEmpty(detailUrl) && detailUrl.contains(LORIGEND_WEB_URL)
        )) {
            return "WebViewPage_shopping";
        }
        if (isNewsFeedMode() || selfEstablish) {
            return "WebViewPage_news";
        }
        return "WebViewPage_other";
    }

    /**
     * Reason code "4" is used for DISINTERESTED and "12" for other types; the model's ids are
     * overwritten with the page's card and provider ids before reporting.
     */
    public final void reportFeedbackInfo(String content, MoreInfo.ItemType value) {
        if (TextUtils.isEmpty(content) || null == newsModel) {
            HiSearchLog.logErrorMessage(LOG_TAG, "reportFeedbackToInfoFeeds reason or newsModel is null");
            return;
        }
        String dislikeStr = MoreInfo.ItemType.DISINTERESTED == value ? "4" : "12";
        newsModel.setNewsId(cardId);
        newsModel.setCpId(cpId);
        NewsUtil.reportFeedbackToInfoFeeds(content, newsModel, dislikeStr, getFeedbackPageInfo());
    }

    /**
     * Built once from the ids at first use; later changes to cardId or cpId do not reach the
     * cached object.
     */
    public final FeedbackPageInfo getFeedbackPageInfo() {
        if (null == feedbackPageInfo) {
            feedbackPageInfo = new FeedbackPageInfo();
            feedbackPageInfo.setFromCardId(cardId);
            feedbackPageInfo.setFromCpId(cpId);

            feedbackPageInfo.setSourcePageKey(sourcePage);
            feedbackPageInfo.setPageKey("3");
            feedbackPageInfo.setTabKey(tabKey);
        }
        return feedbackPageInfo;
    }

    /**
     * Shows web suggestions for the trimmed text, but only when config 12312 is enabled; a
     * disabled feature or blank text clears and hides the list.
     */
    public void updateAssWords(String assText) {
        int adsConfig = 12312;
        if (!AssociateWordManager.getInstance().isEnabled(adsConfig)) {
            assWordsView.clearSuggestions();
            assWordsView.setVisibility(View.GONE);
            assWordsView.detach();
            HiSearchLog.logInfo(LOG_TAG, "AssWords is not need show");
            return;
        }
        String s = assText;
        if (!TextUtils.isEmpty(s)) {
            s = s.trim();
        }
        if (TextUtils.isEmpty(s)) {
            assWordsView.clearSuggestions();
            assWordsView.setVisibility(View.GONE);
            assWordsView.detach();
            return;
        }
        assWordsView.loadWebSuggestions(s);
        // Exposure starts only when the list switches from hidden to visible, not on every
        // keystroke.
        if (assWordsView.getVisibility() != View.VISIBLE) {
            assWordsView.setVisibility(View.VISIBLE);
            assWordsView.trackExposure(true, true);
        }

        if (searchResultDefaultView != null) {
            searchResultDefaultView.setIsShowAssWord(assWordsView.getVisibility() == View.VISIBLE ? true : false);
        }
    }

    /**
     * Sends the suggestion-shown report once per activity instance.
     */
    public final void triggerFirstExposure() {
        if (!assWordsExposed) {
            ReporterManager.getInstance().reportAssWordsShow();
            assWordsExposed = true;
        }
    }

    public final void refreshVoiceButton() {
        if (DeviceFlagUtils.isVoiceSupported()) {
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the query stored for the web component's current URL; it returns "" when there is
     * no component, no URL, no map or no entry.
     */
    public final String getSearchWordForUrl() {
        if (webApi == null || TextUtils.isEmpty(webApi.getCurrentUrl())) {
            HiSearchLog.logErrorMessage(LOG_TAG, "mWebComponentApi is null or url is null");
            return "";
        }
        if (searchWordsMap == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "mSearchWordsMaps is null");
            return "";
        }
        String searchWord = searchWordsMap.get(webApi.getCurrentUrl());
        if (TextUtils.isEmpty(searchWord)) {
            return "";
        }
        return searchWord;
    }

    public final void startVoiceInput() {
        UiUtil.hideSoftInput(this, searchEditText);
        // Sets the query source to voice so onVoiceResult records the search under it; request
        // code 101 returns through onActivityResult.
        queryFrom = QueryType.TYPE_VOICE.getValue();
        DeviceFlagUtils.getInstance().startVoice(this, 101, false);
    }

    /**
     * Creates the default result view and adds it to the container once; later calls only refresh
     * the guess-search entry and content.
     */
    public final void updateDefaultResultView() {
        if (searchResultDefaultView == null) {
            searchResultDefaultView = new SearchResultDefaultView(this);
            searchResultDefaultView.setIsTabResult(false);
            updateGuessSearch();
            searchResultDefaultView.setOnDefaultItemClickListener(new SearchResultDefaultView.DefaultItemClickListener() {
                @Override
                public void onDefaultItemClick(String keyword) {
                    // The query source is set before submitSearch so the history record carries
                    // the right source.
                    queryFrom = QueryType.TYPE_HISTORY.getValue();
                    submitSearch(keyword);
                }

                @Override
                public void onGuessItemClick(String keyword) {
                    queryFrom = QueryType.TYPE_GUESS_SEARCH.getValue();
                    submitSearch(keyword);
                }
            });
            searchResultDefaultView.setOnHistoryDeleteListener(() -> searchResultDefaultView.hideHistoryView());
            resultContainer.addView(searchResultDefaultView);
        } else {
            updateGuessSearch();
        }

        if (isSearchResultVisible()) {
            searchResultDefaultView.setIsShowAssWord(assWordsView.getVisibility() == View.VISIBLE ? true : false);
            searchResultDefaultView.reportStartPage(true);
        }
    }

    /**
     * A guess-search entry is shown only when it was built for the current URL; otherwise it is
     * cleared.
     */
    public final void updateGuessSearch() {
        DocWordResult docWordResult = getSearchResultLoader().getDocWordResult();
        GuessSearchInfo guessInfo = GuessSearchConfig.buildDocWordQuery(docWordResult);
        if (guessInfo != null && TextUtils.equals(currentUrl, guessInfo.getUrl())) {
            searchResultDefaultView.setGuessSearchInfo(guessInfo);
        } else {
            searchResultDefaultView.setGuessSearchInfo(null);
        }
        searchResultDefaultView.setSearchId(searchId);
        searchResultDefaultView.updateContent(this, isSearchResultVisible());
    }

    /**
     * Text that is not a keyword and looks like a URL is loaded as a page; anything else is
     * searched.
     */
    public final void submitSearch(String word) {
        String keyword = word;
        boolean openWebPage = !DeviceUtil5.isKeyword(keyword) && DeviceUtil5.isUrl(keyword);
        if (openWebPage) {
            loadSearchUrl(keyword);
        } else {
            doSearch(keyword);
        }
        setViewStatus(0);
        UiUtil.hideSoftInput(this, searchEditText);
        lockSearchInput();
    }

    public final AppType getRunMode() {
        return ServiceRegistry.getLogModule().getMode();
    }

    /**
     * Clears the default result view and detaches it, so updateDefaultResultView builds a new one
     * next time.
     */
    public final void removeDefaultResultView() {
        if (searchResultDefaultView != null) {
            searchResultDefaultView.clearContent();
            if (null != resultContainer) {
                resultContainer.removeView(searchResultDefaultView);
            }
            searchResultDefaultView = null;
        }
    }

    /**
     * Stops suggestion exposure if there were items, then hides and detaches the list.
     */
    public void hideAssWords() {
        if (assWordsView == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "mAssWordsView is null");
            return;
        }

        if (assWordsView.hasItems()) {
            assWordsView.trackExposure(false, true);
        }
        assWordsView.setVisibility(View.GONE);
        assWordsView.detach();
    }

    /**
     * Loads detailUrl after CheckUrlUtils approves it; the URL is copied into webUrl so a later
     * change to detailUrl cannot alter the load in progress.
     */
    public final void loadContentUrl() {
        if (TextUtils.isEmpty(detailUrl)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "loadContentUrl mDetailUrlStr is null");
            return;
        }

        // check permission
        if (webView.isPetalUrl(detailUrl)
                && !PermissionManager.hasLocationPermission(this)
                && !PermissionManager.isPermissionFlag()) {
            PermissionManager.setPermissionFlag(true);
            PermissionManager.requestLocationPermission(this);
        }
        if (null != shareButton && null != urlRuleChecker) {
            shareButton.setVisibility(urlRuleChecker.isInHideBrandWhiteList(detailUrl) ? View.GONE : View.VISIBLE);
        }

        String webUrl = detailUrl;
        CheckUrlUtils.checkUrl(webUrl, webCheckCallback -> {
            CheckUrlUtils.setChecking(false);
            // Overseas loads attach headers from buildHeaders; pages accepted by isPetalUrl get
            // HeaderUtil headers; other pages lose the Hbm interface and are loaded on the UI
            // thread.
            if (Utilities.isOverseas()) {
                webApi.loadUrlWithHeaders(webUrl, buildHeaders(webUrl), webCheckCallback);
                return;
            }
            if (webView.isPetalUrl(webUrl)) {
                webApi.loadUrlWithHeaders(webUrl, HeaderUtil.buildHeaders(safeUrl, true), webCheckCallback);
            } else {
                removeHbmInterface(webUrl);
                runOnUiThread(() -> webApi.loadUrl(webUrl, webCheckCallback));
            }
        });
    }

    /**
     * Adds a Referer unless excluded and device ad identifiers for ad URLs, then the ids requested
     * by h5Param's flags; an empty result becomes null. For example, an excluded, non-ad URL with
     * both flags false gives null.
     */
    public final Map<String, String> buildHeaders(String detailUrl01) {
        Map<String, String> linkedHashMap = new HashMap<>(8);
        if (!AdConfigChecker.getInstance().isRefererExcluded(detailUrl01)) {
            linkedHashMap.put("Referer", HeaderUtil.REFERER);
        }
        if (AdConfigChecker.getInstance().isAdUrl(detailUrl01)) {
            linkedHashMap.put("x-ps-oaid", DeviceUtil3.getOaid());
            linkedHashMap.put("x-ps-gaid", DeviceUtil3.getGaid());
            linkedHashMap.put("personalAdFlag", DeviceUtil3.getPersonalAdFlag());
            linkedHashMap.put("isTrackingEnabled", DeviceUtil3.isTrackingEnabled() ? "1" : "0");
            linkedHashMap.put("deviceInfo", Utilities.getDeviceInfoJson());
            linkedHashMap.put("personalRecommendFlag", DeviceUtil3.getPersonalRecommendFlag());
        }
        if (null == h5Param) {
            return linkedHashMap;
        }
        if (h5Param.getFlag()) {
            linkedHashMap.put("x-ps-oaid", DeviceUtil3.getOaid());
        }
        if (h5Param.getSecondFlag()) {
            linkedHashMap.put("x-ps-gaid", DeviceUtil3.getGaid());
        }
        return linkedHashMap.isEmpty() ? null : linkedHashMap;
    }

    /**
     * Finishes every stacked detail page when the finish broadcast arrives.
     */
    public class FinishAllReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAllActivities();
        }
    }

    /**
     * The title row is hidden for pages on the hide-brand list.
     */
    public final void updateTitleLayout() {
        if (null == titleContainer) {
            return;
        }
        boolean isZhihu = null != urlRuleChecker && urlRuleChecker.isInHideBrandWhiteList(currentUrl);
        titleContainer.setVisibility(isZhihu ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty or missing stack finishes only this page; otherwise the stacked pages are finished,
     * and this page is finished only if it is on the stack.
     */
    public final void finishAllActivities() {
        if (DeviceUtil5.isEmpty(activityStack)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "finishAllActivity sActivities is null");
            finish();
            return;
        }
        for (H5DetailSdkActivity iActivity : activityStack) {
            iActivity.finish();
        }
    }

    @Override
    public void finish() {
        // The guard keeps a second finish call, for example from finishAllActivities after
        // openHomeActivity, from running twice; RTL layouts use a mirrored pair of animations.
        if (!isFinishing() && !isDestroyed()) {
            super.finish();
            if (animMode == 1) {
                int enterAnim;
                int exitAnim;
                if (UiUtil.isRtl()) {
                    enterAnim = 2130771982;
                    exitAnim = 2130771984;
                } else {
                    enterAnim = 2130771981;
                    exitAnim = 2130771983;
                }
                overridePendingTransition(enterAnim, exitAnim);
            }
        }
    }

    /**
     * Ignores empty titles and repeated or URL-like titles on that host; the bar shows the title
     * only while browsing, but pageTitle is always updated.
     */
    @Override
    public void onTitleSet(final String title) {
        if (TextUtils.isEmpty(title) || null == searchEditText) {
            return;
        }

        if (isZhihuTitle(title)) {
            HiSearchLog.logInfo(LOG_TAG, "onWebTitleUpdate the title not change return");
            return;
        }
        lastWebTitle = title;
        if (viewStatus == 0) {
            searchEditText.setText(title);
        }
        pageTitle = title;
        updateFavoriteButton();
    }

    @Override
    public void setTitle(String title) {
        ReporterManager.getInstance().reportTitle(title);
    }

    /**
     * Despite its name it receives a URL: it expands the app bar and hides sharing for hide-brand
     * pages.
     */
    @Override
    public void onTitleChanged(String url) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
        if (shareButton != null) {
            boolean isZhihu = null != urlRuleChecker && urlRuleChecker.isInHideBrandWhiteList(url);
            shareButton.setVisibility(isZhihu ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * For detailUrl on that host, a title starting with "http" or equal to the last accepted title
     * is treated as no change; other hosts and parse failures give false.
     */
    public final boolean isZhihuTitle(String title) {
        try {
            String lastUrlHost = Uri.parse(detailUrl).getHost();
            if (TextUtils.equals(lastUrlHost, AppConfig4.getZhihuHost())) {
                return !TextUtils.isEmpty(title) && (title.startsWith("http") || title.equals(lastWebTitle));
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "isZhihuSetTitle error");
        }
        return false;
    }

    /**
     * Syncs both URL fields with the loaded page; non-overseas builds also request related doc
     * words for it.
     */
    @Override
    public void onUrlLoaded(String url) {
        if (!TextUtils.isEmpty(url)) {
            detailUrl = url;
            currentUrl = url;
            if (!Utilities.isOverseas()) {
                getSearchResultLoader().load(url, pageTitle);
            }
        }
    }

    @Override
    public void onUrlChanged(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadSearchUrl(url);
        }
    }

    public final void loadSearchUrl(String url) {
        detailUrl = url;
        if (!detailUrl.startsWith("http")) {
            String url01 = "https://" + detailUrl;
            detailUrl = !NetworkUtils.isUrlReachable(url01).booleanValue() ? "http://" + detailUrl : url01;
        }
        lockSearchInput();
        initWebComponent();
        loadContentUrl();
        currentUrl = detailUrl;
        // The original text is recorded as history, but with isHistory true it is not mapped as a
        // query for the page.
        applySearchText(url, true);
    }

    /**
     * Records the word and opens the search in a separate web search page instead of this one.
     */
    public final void searchFromWeb(String searchWord01) {
        String url = SearchUrlBuilder.buildSearchUrl(searchWord01, "from_web");
        applySearchText(searchWord01, false);
        DeviceUtil5.openWebSearch(this, url);
    }

    /**
     * Re-applies display settings and app bar scrolling for the new configuration and refreshes
     * the news list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != webApi) {
            webApi.applyDisplayConfig(this, selfEstablish);
        }
        setAppBarScrollable(viewStatus == 0);
        if (null != searchResultDefaultView) {
            searchResultDefaultView.releaseResources();
        }
        if (null != feedController) {
            feedController.notifyDataSetChanged();
        }
    }

    public final void resetSearchInput() {
        searchEditText.requestFocusForced();
    }

    /**
     * The favorite button shows only while detailUrl equals the URL recorded by
     * setEnabledState(true).
     */
    public final void updateFavoriteButton() {
        if (!TextUtils.isEmpty(savedUrl) && savedUrl.equals(detailUrl)) {
            favoriteButton.setVisibility(View.VISIBLE);
        } else {
            favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 shows the page and lets the bar scroll; status 1 shows the result panel, clears the
     * bar, pins the bar and notifies the web component; other values only run the shared tail.
     */
    public final void setViewStatus(int status) {
        int searchStatus = status;
        boolean isShowWeb = true;
        if (searchStatus == 0) {
            refreshButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.GONE);
            setAppBarScrollable(true);
        }
        if (searchStatus == 1) {
            refreshButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.GONE);
            }
            setAppBarScrollable(false);

            getWebApiOptional().ifPresent(WebComponentApi::onSearchFocus);
        }
        hideAssWords();

        refreshVoiceButton();
        viewStatus = searchStatus;
        // Entering edit mode ends the reading and exposure periods and hides the web content;
        // returning to browsing starts both again.
        isShowWeb = (searchStatus == 0) ? true : false;
        trackReadTime(isShowWeb);
        reportExposure(isShowWeb);
        if (null != webApi) {
            webApi.setWebVisible(isShowWeb);
        }
    }

    /**
     * With history disabled nothing happens, including no query mapping and no lock; otherwise the
     * text is recorded and, for real searches, mapped to currentUrl.
     */
    public final void applySearchText(String text, boolean isHistory) {
        if (!ConfigManager.getInstance().isHistoryEnabled()) {
            return;
        }
        ServiceRegistry.getSearchRecorder().record(text, queryFrom);
        if (null != searchWordsMap && !isHistory) {
            // doSearch sets currentUrl to the new search URL before calling this, so the query is
            // keyed by the page it produced.
            searchWordsMap.put(currentUrl, text);
        }

        // Repeating the last query locks the bar so it is not left editable.
        if (text.equals(lastQuery)) {
            lockSearchInput();
        }
        lastQuery = text;
    }

    /**
     * Returns false when the field is not available, not only when it holds text.
     */
    public boolean isSearchTextEmpty() {
        if (searchEditText != null && searchEditText.getText() != null) {
            return TextUtils.isEmpty(searchEditText.getText().toString());
        }
        return false;
    }

    /**
     * With no key listener the field cannot be edited until the focus listener restores it.
     */
    public final void lockSearchInput() {
        searchEditText.setKeyListener(null);
        searchEditText.setEllipsize(TextUtils.TruncateAt.END);
        searchEditText.clearFocus();
    }

    /**
     * Only CoordinatorLayout parameters are adjusted; other layouts keep their margin.
     */
    public final void setWebBottomMargin(int bottom) {
        if (webView == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setWebComponentBottom mH5DetailView is null");
            return;
        }

        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).bottomMargin = bottom;
            webView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Gives the news list a black or white background to match dark mode, and adds navigation-bar
     * padding below it when the device has one.
     */
    public final void setRecommendBackground() {
        if (null == webApi) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setRecommendViewBgColor mWebComponentApi is null");
            return;
        }
        ViewGroup newsView = webApi.getNewsView();
        if (null == newsView) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setRecommendViewBgColor mNewsView is null");
            return;
        }

        HwSearchApp searchApp = HwSearchApp.getInstance();
        if (searchApp == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "setRecommendViewBgColor context is null");
            return;
        }

        boolean isDarkMode = UiUtil.isDarkMode(searchApp);
        newsView.setBackgroundColor(UiUtil.getColor(searchApp,
                isDarkMode ? com.huawei.hms.hbm.sdk.R.color.emui_black : com.huawei.hms.hbm.sdk.R.color.emui_white));

        if (UiUtil.hasNavigationBar()) {
            int paddingBottom = newsView.getPaddingBottom() + UiUtil.getDimensionPixelSize(2131166440);
            newsView.setPadding(newsView.getPaddingLeft(), newsView.getPaddingTop(),
                    newsView.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * updates navigation bar layout.
     */
    public final void updateNavLayout() {
        // The title row needs both a title and a URL; updateTitleLayout may still hide it for
        // hide-brand pages.
        if (TextUtils.isEmpty(pageTitle) || TextUtils.isEmpty(currentUrl)) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            titleView.setText(pageTitle);
            urlView.setText(currentUrl);
        }

        updateTitleLayout();
        updateDefaultResultView();
    }

    /**
     * Forward is enabled, with its active icon, only when the web component has forward history.
     */
    public final void updateForwardButton() {
        if (null == webApi || null == forwardButton) {
            return;
        }
        if (webApi.canGoForward()) {
            forwardButton.setImageResource(2131231975);
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setImageResource(2131231976);
            forwardButton.setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Only the first permission and result are passed on; request code 2 also goes to the
        // location manager.
        if (grantResults.length > 0 && permission.length > 0) {
            DeviceFlagUtils.getInstance().onRequestPermissionsResult(this, requestCode, permission[0], grantResults[0]);
            if (requestCode == 2) {
                SearchLocationManager.getSharedInstance().onRequestPermissionsResult(this, permission[0], grantResults[0]);
            }
        }
    }

    /**
     * Each search gets a new trace id; detailUrl is set before initWebComponent and
     * loadContentUrl, which read it, and currentUrl before applySearchText, which keys the query
     * by it.
     */
    public final void doSearch(String searchWord) {
        searchId = MaintainReporterManager.generateTraceId();
        getSearchResultLoader().setKeyword(searchWord);
        String url = SearchUrlBuilder.buildSearchUrl(searchWord, "from_web");
        detailUrl = url;
        initWebComponent();
        loadContentUrl();
        currentUrl = url;
        shouldReportSearch = true;
        applySearchText(searchWord, false);
    }

    public final Optional<WebComponentApi> getWebApiOptional() {
        return Optional.ofNullable(webApi);
    }

    /**
     * Outside NORMAL mode the generated source is used; otherwise the intent's
     * "home_enter_inner_key" is used, falling back to the generated source when missing or
     * unreadable.
     */
    public final String getEnterSource(LoadConfigProvider launchConfig) {
        if (getRunMode() != AppType.NORMAL) {
            return PageKeyGenerator.getEnterSource();
        }
        Intent intent = getIntent();
        String source = null;
        try {
            source = intent != null ? intent.getStringExtra("home_enter_inner_key") : "";
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "source get error");
        }
        return TextUtils.isEmpty(source) ? PageKeyGenerator.getEnterSource() : source;
    }

    /**
     * Caches the startup info from the log module when none came with the intent, then starts
     * HomeActivity and closes the stacked pages.
     */
    public void openHomeActivity(boolean isHome, String searchContent) {
        Intent intent = new Intent(this, HomeActivity.class);
        LoadConfigProvider launchConfig = ServiceRegistry.getLogModule();
        if (this.startupInfo == null) {
            this.startupInfo = launchConfig.getStartupInfo();
        }
        StartupInfo info = this.startupInfo;
        if (info != null) {
            intent.putExtra("home_key_inner_startup_info", info);
        }
        String enterSource = getEnterSource(launchConfig);
        if (!TextUtils.isEmpty(enterSource)) {
            intent.putExtra("home_enter_inner_key", enterSource);
        }
        intent.putExtra("home_key_inner_launch_type", isHome ? "home_inner_launch_h5_home" : "home_inner_launch_h5");
        if (!TextUtils.isEmpty(searchContent)) {
            intent.putExtra("home_key_web_search_content", searchContent);
        }
        Open3rdUtil.openActivityByOption(this, intent, DeviceUtil5.getStartMode());
        finishAllActivities();
    }

    @Override
    public void onStop() {
        HiSearchLog.logInfo(LOG_TAG, "onStop");
        super.onStop();
        if (null != webApi) {
            webApi.onStop();
        }
    }

    @Override
    public void onScrollChanged(int horizontalOffset, int verticalOffset) {
        // Reports the first scroll only.
        if (!reported) {
            ReporterManager.getInstance().reportPageScroll();
            reported = true;
        }
    }

    /**
     * Opens a web search for the given word and reports it with source "webview"; the new trace id
     * is created after the search page is opened.
     */
    @Override
    public void onDownloadStart2(String searchWord01, String p) {
        if (TextUtils.isEmpty(searchWord01)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "web search content is empty");
            return;
        }

        searchFromWeb(searchWord01);
        searchId = MaintainReporterManager.generateTraceId();
        ReporterManager.getInstance().reportSearchSource("webview", "", "page_detail");
        ReporterManager.getInstance().reportWebSearch("webview", p, searchWord01);
    }

    /**
     * News-feed mode needs both hwFeedCtype=news in detailUrl and a non-empty news style config:
     * "...?hwFeedCtype=news" with styles configured gives true.
     */
    public final boolean isNewsFeedMode() {
        if (TextUtils.isEmpty(detailUrl)) {
            return false;
        }
        if ("news".equals(SearchUrlBuilder.getQueryParameter(detailUrl, "hwFeedCtype"))
                && hasNewsDetailStyles()) {
            return true;
        }
        return false;
    }

    public final boolean hasNewsDetailStyles() {
        List<NewsDetailStyle> list = NewsStyleConfigUtil.getNewsStyleListConfig();
        return null != list && list.size() > 0;
    }

    public final void onNoOpCallback() {
        // intentionally empty
    }

    /**
     * Cuts detailUrl just after its marker and appends display parameters, so anything after the
     * marker is dropped: "...?a=1&_needSysParameters=true&x=2" becomes
     * "...?a=1&_needSysParameters=true&fontScale=<scale>&theme=light" (or dark).
     */
    public final void appendSystemParams() {
        if (TextUtils.isEmpty(detailUrl)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "checkSelfEstablish mDetailUrlStr is null");
            return;
        }
        String mark = "_needSysParameters=true";
        String selfMark = "_selfEstablish=true";
        String light = "light";
        if (detailUrl.contains(mark)) {
            detailUrl = detailUrl.substring(0, detailUrl.indexOf(mark) + mark.length());
            detailUrl = detailUrl + "&fontScale=" + UiUtil.getFontScale() + "&theme="
                    + ((UiUtil.isDarkMode(this) || UiUtil.isForceDark(this)) ? "dark" : light);
            return;
        }
        if (detailUrl.contains(mark)) {
            detailUrl = detailUrl.substring(0, detailUrl.indexOf(mark) + mark.length());
            detailUrl = detailUrl + "&fontScale=" + UiUtil.getFontScale() + "&theme="
                    + ((UiUtil.isDarkMode(this) || UiUtil.isForceDark(this)) ? "dark" : light);
            return;
        }
        // The self-establish marker adds width ratio, language, source, app version and origin
        // parameters, and switches the page into self-established mode.
        if (detailUrl.contains(selfMark)) {
            detailUrl = detailUrl.substring(0, detailUrl.indexOf(selfMark) + selfMark.length());
            detailUrl = detailUrl + "&fontScale=" + UiUtil.getFontScale() + "&theme="
                    + (UiUtil.isDarkMode(this) ? "dark" : light) + "&screenWidthRatio=" + CastUtils.getScreenWidthRatio(this)
                    + "&lang=" + (LanguageUtil.isChineseLanguage() ? "cn" : "en") + "&source=" + newsSource
                    + "&appversion=" + AppConstants.VERSION_NAME + "&from=hisearch";
            selfEstablish = true;
        }
    }

    /**
     * Stores the download URL and starts the pre-download, reporting progress, errors, size and
     * the file through downloadListener.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        HiSearchLog.logVerbose("onDownloadStart", "url" + url + "->mimetype" + mimeType + "->contentDisposition"
                + contentDisposition + "->contentLength" + contentLength);
        apkUrl = url;
        AppDownloadManager.getInstance().preDownload(url, downloadListener);
    }

    /**
     * Download callbacks: progress and errors update the status text, a known size opens the
     * confirm dialog, and a finished file goes through the install checks; view work is posted to
     * the UI thread.
     */
    public final void createDownloadListener() {
        downloadListener = new ValueWriter() {
            @Override
            public void write(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Values below 100 are shown; 100 itself leaves the last shown progress on
                        // screen.
                        if (progress < 100) {
                            String message = "Download file progress is: " + progress + "%";
                            downloadStatusView.setVisibility(View.VISIBLE);
                            downloadStatusView.setText(message);
                        }
                    }
                });
            }

            @Override
            public void write(int errorCode, String errorMessage) {
                runOnUiThread(() -> {
                    HiSearchLog.logInfo(LOG_TAG, "download file is failed, code: " + errorCode + ", message: " + errorMessage);
                    String errorMsg = "Download file is failed, code: " + errorCode;
                    downloadStatusView.setVisibility(View.VISIBLE);
                    downloadStatusView.setText(errorMsg);
                });
            }

            @Override
            public void write(long fileSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyValueEntry infoBean = new KeyValueEntry();
                        infoBean.setValue(H5DetailSdkActivity.this.apkUrl);
                        infoBean.setTag(H5DetailSdkActivity.this.appName);
                        infoBean.setKey(H5DetailSdkActivity.this.packageName);
                        H5DetailSdkActivity.this.pendingTask = DownloadDialogUtils.showConfirmDialog(H5DetailSdkActivity.this,
                                infoBean, H5DetailSdkActivity.this.downloadListener);
                    }
                });
            }

            @Override
            public void write(File file) {
                if (file == null || !file.isFile() || !file.exists()) {
                    HiSearchLog.logErrorMessage(LOG_TAG, "installApk install failed, file is error");
                    return;
                }

                // A file that is not newer than the installed package is not installed.
                if (!SearchAppFileUtil.isDownloadedVersionNewer(file, H5DetailSdkActivity.this.packageName)) {
                    HiSearchLog.logErrorMessage(LOG_TAG, "installApk install failed, has install");
                    return;
                }

                // Without install permission the file is kept and the unknown-sources settings for
                // this package open with request code 100; onActivityResult installs the file once
                // permission is granted.
                if (!SearchAppFileUtil.checkInstallPkgsPermission(H5DetailSdkActivity.this)) {
                    apkFile = file;
                    HiSearchLog.logInfo(LOG_TAG, "[installApk] install failed, no permission. start go to settings.");
                    Uri packageUri = Uri.parse("package:" + HwSearchApp.getInstance().getPackageName());
                    SafeIntent intent = new SafeIntent(
                            new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri));
                    IntentUtils.safeStartActivityForResultStatic(H5DetailSdkActivity.this, intent, 100);
                    return;
                }
                SearchAppFileUtil.installApk(H5DetailSdkActivity.this, file);
            }
        };
    }
}
