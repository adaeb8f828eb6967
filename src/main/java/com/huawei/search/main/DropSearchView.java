/*
 * Runs a pull-down search panel: a search box with voice, scan, clear and settings icons, a strip
 * of suggested apps, and a tab pager of result pages, all driven by typing and vertical drag
 * gestures. Text changes flow through the TextWatcher into triggerSearch and doSearch, which post
 * a QueryResultRunnable to a shared work thread; that starts a SearchTask whose callbacks merge
 * per-tag result lists in resultMap under ResultLock.LOCK and post one bundle that the main-thread
 * handler hands to the matching page. attachWorkspace must run first, because it calls initView,
 * which looks up every child view and builds the DropAnimator. Each visible session runs from
 * enter to hide: enter rebuilds the pages and the recent-app adapter, and hide cancels searches
 * and releases them again.
 */
package com.huawei.search.main;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.common.report.SearchDataManager;
import com.huawei.common.settings.SwitchManager;
import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import unnamed.AnimationInterpolators;
import com.huawei.search.base.cache.SearchCacheManager;
import com.huawei.search.base.log.SearchLogger;
import com.huawei.search.logic.SearchResultListener;
import com.huawei.search.logic.SearchTask;
import com.huawei.search.logic.history.SearchHistoryHelper;
import com.huawei.search.logic.recent.RecentAppsAdapter;
import com.huawei.search.logic.recent.SuggestAppLoader;
import com.huawei.search.logic.state.SearchStateRunnable;
import com.huawei.search.model.ResultGroup;
import com.huawei.search.model.SearchResultBundle;
import com.huawei.search.receiver.PackageInstallReceiver;
import com.huawei.search.sync.ResultLock;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.background.BlurBackgroundManager;
import com.huawei.search.ui.dialog.NoticeDialogActivity;
import com.huawei.search.ui.hag.FastInvoke;
import com.huawei.search.ui.views.EmptyLayout;
import com.huawei.search.ui.views.SearchGridView;
import com.huawei.search.ui.views.SearchResultList;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.ui.views.page.FixedViewPager;
import com.huawei.search.ui.views.page.TabPageIndicator;
import com.huawei.search.ui.views.popup.PastePopupWindow;
import unnamed.StateCallback;
import unnamed.UpdateManager;
import unnamed.UpdateManagerFactory;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.LayoutUtils;
import com.huawei.search.utils.RegexUtils;
import com.huawei.search.utils.ScreenUtils;
import com.huawei.search.util.SearchCapabilities;
import com.huawei.search.util.SearchStateHelper;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pull-down search panel
 */
public class DropSearchView extends LinearLayout
        implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        SearchResultListener, DropAnimator.Callback, SearchMediator, EmptyLayout.OnEmptyButtonClickListener,
        Workspace.SearchPanel {

    private static final String TAG = "DropSearchView";

    /**
     * Process-wide worker shared by every instance of this view. It runs QueryResultRunnable and
     * SearchStateRunnable posts, and cancelSearch drops everything still queued on it.
     */
    private static final HandlerThread workThread;

    private static final Handler workHandler;

    /**
     * Second shared worker that loads suggested apps and makes the soft-keyboard show and hide
     * calls, so keyboard work does not wait behind a running query on the other thread.
     */
    private static final HandlerThread recentThread;

    private static final Handler recentHandler;

    /**
     * Vertical offset in pixels passed to showAsDropDown, so the paste popup sits slightly below
     * the search box.
     */
    private static final int OFFSET_20 = 20;

    /**
     * Window in milliseconds in which isFastDoubleClick rejects a second click. The same timestamp
     * also throttles the notice dialog opened from the TextWatcher.
     */
    private static final int CLICK_INTERVAL_TIME = 500;

    /**
     * Two searches triggered less than this many milliseconds apart count as fast input, and
     * triggerSearch then defers the second one by 80 ms.
     */
    private static final int INPUT_INTERVAL_TIME = 100;

    /**
     * Delay before the first attempt to show the keyboard after the panel is fully open.
     */
    private static final int INTERVAL_TIME_150MS = 150;

    /**
     * Debounce for wallpaper-change broadcasts before the blurred background is cached again.
     */
    private static final int INTERVAL_TIME_500MS = 500;

    /**
     * When the caret position lies past the right edge of the edit, the paste popup x becomes that
     * edge minus width / DIVIDER.
     */
    private static final int DIVIDER = 10;

    /**
     * Number of retries showSoftKeyboard allows after a failed showSoftInput, so one reset gives
     * at most six attempts in all.
     */
    private static final int MAX_TRY_TIMES = 5;

    /**
     * Fling threshold in pixels per second, matching the 1000 ms unit passed to
     * computeCurrentVelocity in getQuickDirection.
     */
    private static final int FLING_VELOCITY = 1500;

    /**
     * Message codes for handler. removeMessages and hasMessages are keyed on these values, so each
     * one must stay distinct.
     */
    private static final int MSG_UPDATE_WALLPAPER = 105;

    private static final int MSG_UPDATE_SUGGEST_APP_LIST = 257;

    /**
     * This code is never dispatched through handler. notifyDataChanged treats it as a request to
     * reload the suggested apps directly, and forces it whenever the query is empty.
     */
    private static final int MSG_STATUS_NOTIFY_APPLIST_CHANGED = 259;

    /**
     * Posted by triggerSearch when input is fast; running it performs doSearch(0) on whatever text
     * the edit holds at that moment.
     */
    private static final int MSG_GET_SEARCH_RESULT = 260;

    /**
     * Reaches handler only through notifyDataChanged and refreshes the suggested-app grid.
     */
    private static final int MSG_STATUS_NOTIFY_APPLIST_CHANGED_EXTRA = 261;

    /**
     * Carries a SearchResultBundle in msg.obj. Senders remove any pending copy first, so only the
     * newest merged result reaches the pages.
     */
    private static final int MSG_UPDATE_SERACH_LIST_EXTRA = 263;

    /**
     * Shows the keyboard. showSoftKeyboard re-posts it for each retry.
     */
    private static final int MSG_SHOW_SOFTKEYBOARD = 264;

    /**
     * Runs doSearch(1). doSearch removes any pending copy before posting its own query.
     */
    private static final int MSG_COMPLETE_SEARCH_FROM_SERVER = 265;

    /**
     * Posted when a query fails on a BaiduSearchView page while the network is connected.
     */
    private static final int MSG_STATUS_EMPTY_NETWORK = 272;

    private static final int MSG_DISSMISS_POPMENU = 288;

    static {
        // Both threads start when the class loads. No code in this class quits them, so they
        // outlive any single panel.
        workThread = new HandlerThread("launcher-work");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        recentThread = new HandlerThread("recent-work");
        recentThread.start();
        recentHandler = new Handler(recentThread.getLooper());
    }

    /**
     * Keyboard retries left. resetRemainTryTimes restores it before each fresh request, and the
     * retry runnable decrements it.
     */
    private int remainTryTimes = MAX_TRY_TIMES;

    /**
     * Keyword the all-category page held before the latest text change. triggerSearch runs a
     * search at once, without the fast-input delay, when this is empty.
     */
    private String lastQuery = null;

    /**
     * Guards registerWallpaperReceiver against registering wallpaperReceiver a second time.
     */
    private boolean receiversRegistered = false;

    /**
     * Non-null while a paste popup may be showing. The MSG_DISSMISS_POPMENU handler dismisses it
     * and sets it back to null.
     */
    private PastePopupWindow pastePopWindow;

    /**
     * Most recent query runnable, kept so cancelSearch can set its cancel flag.
     */
    private QueryResultRunnable queryRunnable = null;

    private Context context;

    private LinearLayout recentLayout;

    private TextView recentTitle;

    private SearchGridView recentGrid;

    private LinearLayout headerBg;

    private ImageView settingIcon;

    private EditText searchEdit;

    private LinearLayout searchEditLayout;

    private ImageView voiceIcon;

    private ImageView scanIcon;

    private ImageView clearIcon;

    private Workspace workspace;

    /**
     * Orientation recorded by initVisibility. onConfigurationChanged skips its relayout while the
     * new orientation still matches this value.
     */
    private int orientation;

    private DropAnimator dropAnimator;

    private TabPageIndicator tabIndicator;

    private FixedViewPager viewPager;

    /**
     * Result pages in tab order: index 0 is allCategoryView, and index 1 is baiduView when not in
     * simple mode. initPages rebuilds the list and releasePages sets it to null.
     */
    private ArrayList<SearchResultView> resultPages;

    private AllCategorySearchView allCategoryView;

    private PackageInstallReceiver packageReceiver = new PackageInstallReceiver();

    /**
     * Scratch list that holds the flattened groups of every tag. It is rebuilt under this object's
     * monitor, and only copies of it are handed to the UI.
     */
    private final List<ResultGroup> cardList = new ArrayList<ResultGroup>();

    /**
     * Written on the recent-apps thread and read on the main thread, hence volatile. It stays null
     * until the first load completes.
     */
    private volatile List<SuggestApp> recentApps;

    /**
     * Results for the server-only category (searchCategory 1), cleared and refilled on each such
     * update.
     */
    private final List<ResultGroup> serverCardList = new ArrayList<ResultGroup>();

    /**
     * Result lists keyed by source tag. Every read and write goes through ResultLock.LOCK, and
     * putting an empty or null list removes the tag instead of storing it.
     */
    final Map<String, List<ResultGroup>> resultMap = new HashMap<String, List<ResultGroup>>();

    private final List<String> queryWords = new ArrayList<String>();

    private SearchManager searchManager;

    /**
     * Query being searched. It is set on the work thread by QueryResultRunnable and read on the
     * main thread by handleSearchResult.
     */
    private String currentQuery = "";

    /**
     * Millisecond timestamp of the last accepted click. It starts at 0, so the first click is
     * always accepted.
     */
    private double lastClickTime;

    private double lastQueryTime;

    /**
     * Y of the last ACTION_DOWN in view coordinates. -1 means no press has been recorded, and
     * handleTouchEnd then treats the gesture as no drag.
     */
    private float downY = -1;

    /**
     * Obtained lazily by trackVelocity and recycled by hide, so a fresh tracker starts for each
     * session.
     */
    private VelocityTracker velocityTracker;

    /**
     * Edit height plus its top margin, that is, the status bar height. A downward drag of this
     * many pixels maps to an open fraction of 1.
     */
    private int searchEditBottom;

    private BaiduSearchView baiduView;

    private SearchHistoryHelper searchHistoryHelper;

    private SearchTask searchTask;

    private UpdateManager updateManager;

    private View navigationBar;

    private RecentAppsAdapter recentAdapter;

    /**
     * Fetched from the application context when the view is constructed, and used by the paste
     * menu and the long-click check.
     */
    private ClipboardManager clipboard = (ClipboardManager) HwSearchApp.getInstance().getApplicationContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Listen to the update
     */
    private StateCallback.ResultCallback2 updateCallback = new StateCallback.ResultCallback2() {
        @Override
        public void onResult(boolean needUpdate) {
            SearchLogger.info(TAG, "CHECK_UPDATE_INTERACTION mIIndicatorOnResume onUpdate update " + needUpdate);
            // The time of this check is saved under last_time_auto_check_update_key whether or not
            // an update is needed. update(1) runs only when one is needed and updateManager
            // exists.
            long currentTime = System.currentTimeMillis();
            CommonUtils.saveValue(HwSearchApp.getInstance(), "last_time_auto_check_update_key",
                    Long.valueOf(currentTime));
            if (needUpdate && updateManager != null) {
                updateManager.update(1);
            }
        }
    };

    /**
     * Refreshes the blurred background when the wallpaper changes
     */
    private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 == null || arg0 == null) {
                SearchLogger.error(TAG, "GAUSSION_BACKGROUND onReceive() intent or context is null!");
                return;
            }
            // Until the user agrees, and on isEmui90Rom devices, broadcasts are ignored. Those are
            // the cases where setWallpaperBackground uses a fixed drawable instead of the blurred
            // cache.
            if (!LayoutUtils.isAgree(getContext()) || CommonUtils.isEmui90Rom()) {
                SearchLogger.error(TAG, "GAUSSION_BACKGROUND onReceive() is not agree or Rom is Emui90!");
            } else {
                SearchLogger.info(TAG, "GAUSSION_BACKGROUND onReceive intent.getAction() " + arg1.getAction());
                if (Intent.ACTION_WALLPAPER_CHANGED.equals(arg1.getAction())) {
                    SearchLogger.info(TAG, "GAUSSION_BACKGROUND onReceive ACTION_WALLPAPER_CHANGED");
                    // Removing the pending message before re-sending restarts the 500 ms delay. A
                    // burst of wallpaper changes therefore leads to one cacheBackground call, 500
                    // ms after the last change.
                    if (handler.hasMessages(MSG_UPDATE_WALLPAPER)) {
                        handler.removeMessages(MSG_UPDATE_WALLPAPER);
                    }
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_WALLPAPER, INTERVAL_TIME_500MS);
                }
            }
        }
    };

    /**
     * Runs on the recent-apps thread and publishes the loaded list through the volatile field.
     * Only a non-empty list posts a redraw, so a null or empty load leaves the grid showing its
     * old data while setRecentContentVisibility can still hide the strip.
     */
    private Runnable recentRunnable = new Runnable() {
        @Override
        public void run() {
            SuggestAppLoader loader = new SuggestAppLoader(getContext());
            List<SuggestApp> apps = loader.load();
            recentApps = apps;
            if (recentGrid != null && apps != null && apps.size() > 0) {
                handler.removeMessages(MSG_UPDATE_SUGGEST_APP_LIST);
                handler.sendEmptyMessage(MSG_UPDATE_SUGGEST_APP_LIST);
            }
        }
    };

    /**
     * Built with the no-argument Handler, so it is bound to the looper of the thread that
     * constructs the view, normally the UI thread. cancelSearch clears every pending message on
     * it, including keyboard retries and wallpaper refreshes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_SERACH_LIST_EXTRA:
                    SearchLogger.info(TAG, "update query search result MSG_UPDATE_SERACH_LIST_EXTRA");
                    handleSearchResult(msg);
                    break;
                case MSG_UPDATE_SUGGEST_APP_LIST:
                    SearchLogger.info(TAG, "update recent apps");
                    showRecentApps();
                    break;
                case MSG_STATUS_NOTIFY_APPLIST_CHANGED_EXTRA:
                    if (recentAdapter != null) {
                        recentAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_SHOW_SOFTKEYBOARD:
                    showSoftKeyboard();
                    break;
                case MSG_GET_SEARCH_RESULT:
                    SearchLogger.info(TAG, "receive message MSG_GET_SEARCH_RESULT");
                    doSearch(0);
                    break;
                case MSG_STATUS_EMPTY_NETWORK:
                    if (baiduView != null) {
                        baiduView.initEmptyView();
                    }
                    break;
                case MSG_COMPLETE_SEARCH_FROM_SERVER:
                    SearchLogger.info(TAG, "receive message MSG_COMPLETE_SEARCH_FROM_SERVER");
                    doSearch(1);
                    break;
                case MSG_DISSMISS_POPMENU:
                    if (null != pastePopWindow) {
                        SearchLogger.info("COPY_AND_PASTE", "MSG_DISSMISS_POPMENU dismiss is doing ");
                        pastePopWindow.dismiss();
                        pastePopWindow = null;
                    } else {
                        SearchLogger.info("COPY_AND_PASTE", "MSG_DISSMISS_POPMENU mPastePopWindow is null ");
                    }
                    break;
                case MSG_UPDATE_WALLPAPER:
                    updateWallpaper();
                    break;

                default:
                    SearchLogger.info(TAG, "invalidate msg");
                    break;
            }
        }
    };

    public DropSearchView(Context context) {
        super(context);
        // Only the context is stored here. Child views are not looked up until attachWorkspace
        // calls initView.
        initContext(context);
    }

    public DropSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DropSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    /**
     * Returns null after hide until the next enter rebuilds the pages.
     */
    public AllCategorySearchView getmAllSearchView() {
        return allCategoryView;
    }

    public BaiduSearchView getmBaiduView() {
        return baiduView;
    }

    private void initContext(Context context) {
        this.context = context;
    }

    private void initFastEngine() {
        // The result arrives in FastEngineInitCallback, which records whether the engine is ready.
        FastSDKEngine.initialize(HwSearchApp.getInstance(), new FastEngineInitCallback());
    }

    /**
     * Lets the host set the drag origin before dispatchEvent has seen an ACTION_DOWN.
     */
    public void setYDown(int downY) {
        this.downY = downY;
    }

    private void initView() {
        setOrientation(VERTICAL);
        settingIcon = (ImageView) findViewById(R.id.test_setting_page);
        settingIcon.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.setOnClickListener(this);
        searchEdit.setOnLongClickListener(longClickListener);
        boolean isAgree = LayoutUtils.isAgree(getContext());
        SearchLogger.info(TAG, "initView() isAgree=" + isAgree);
        // Suggested apps are loaded whether or not the user has agreed; only the features below
        // depend on agreement.
        getRecentUsedApps();
        if (isAgree) {
            initAgreedFeatures();
        }
        headerBg = (LinearLayout) findViewById(R.id.search_header_bg);
        headerBg.setOnClickListener(this);
        searchEditLayout = (LinearLayout) findViewById(R.id.layout_search_edit);
        searchEditLayout.setFocusableInTouchMode(true);
        // headerBg must already be assigned here, because updateLayoutParams resizes it along with
        // the edit layout.
        updateLayoutParams();
        updateSearchHint();
        voiceIcon = (ImageView) findViewById(R.id.voiceSearch);
        boolean voiceInstalled = CommonUtils.isVoiceAssistantInstalled(context);
        if (voiceIcon != null) {
            voiceIcon.setOnClickListener(this);
            // Simple mode hides the voice icon even when the assistant is installed.
            if (CommonUtils.isSimpleMode()) {
                voiceIcon.setVisibility(GONE);
            } else {
                voiceIcon.setVisibility(voiceInstalled ? VISIBLE : GONE);
            }
        }
        scanIcon = (ImageView) findViewById(R.id.imgSweep);
        scanIcon.setOnClickListener(this);
        clearIcon = (ImageView) findViewById(R.id.clearSearchResult);
        clearIcon.setOnClickListener(this);
        clearIcon.setVisibility(GONE);

        recentLayout = (LinearLayout) findViewById(R.id.recently_used);
        recentLayout.setVisibility(GONE);
        recentGrid = (SearchGridView) findViewById(R.id.recently_used_gridview);
        recentGrid.setVisibility(GONE);
        recentAdapter = new RecentAppsAdapter();
        recentGrid.setAdapter(recentAdapter);
        recentGrid.setOnItemClickListener(this);
        recentTitle = (TextView) recentLayout.findViewById(R.id.tv_list_name);
        String title = getResources().getString(R.string.drawer_suggestion_app_title);
        recentTitle.setText(title.toUpperCase(Locale.getDefault()));
        CommonUtils.applyTitleStyle(getContext(), recentTitle);
        // The animator needs workspace, searchEditLayout and recentLayout, so it is built only
        // after all three are set. It starts at fraction 0.
        dropAnimator = new DropAnimator(workspace, this, this, searchEditLayout, recentLayout);
        dropAnimator.setup();
        dropAnimator.setFraction(0);
        // These params are the ones updateLayoutParams just set. For example, a 144 px edit under
        // a 72 px status bar gives searchEditBottom 216, so a 108 px drag equals fraction 0.5.
        MarginLayoutParams searchMlp = (MarginLayoutParams) (searchEditLayout.getLayoutParams());
        searchEditBottom = searchMlp.height + searchMlp.topMargin;
        searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        initPages();
        relayout();
    }

    private void updateSearchMargin() {
        // Applies only while the settings icon is visible. The bottom margin clears a hidden
        // navigation bar's size, except in landscape with navigation position 1, and then 20 dp is
        // added on top.
        if (settingIcon.getVisibility() == View.VISIBLE) {
            int orientation = this.getResources().getConfiguration().orientation;
            boolean isHavNavi = ScreenUtils.isNavigationBarShown(context);
            // With the navigation bar shown the margin starts at 0; with it hidden it starts at
            // the bar size for the current orientation.
            int bottomMargin = (isHavNavi) ? 0 : LayoutUtils.getNavigationBarSize(context, orientation);
            if (!isHavNavi && orientation == Configuration.ORIENTATION_LANDSCAPE
                    && 1 == LayoutUtils.getNavigationPosition(context)) {
                bottomMargin = 0;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) settingIcon.getLayoutParams();
            params.bottomMargin = bottomMargin + getResources().getDimensionPixelSize(R.dimen.ui_20_dp);
            settingIcon.setLayoutParams(params);

        }
    }

    public void refreshPages() {
        // Padding is recomputed for the whole panel first, then each page refreshes its own
        // padding.
        relayout();
        if (resultPages != null) {
            final int size = resultPages.size();
            for (int i = 0; i < size; i++) {
                SearchResultView temp = resultPages.get(i);
                temp.refreshPadding();
            }
        }
    }

    private void initPages() {
        // The indicator and pager are looked up once and reused, but the page objects are
        // recreated on every call, including each enter.
        if (tabIndicator == null) {
            tabIndicator = (TabPageIndicator) findViewById(R.id.search_title_indicator);
        }
        if (viewPager == null) {
            viewPager = (FixedViewPager) findViewById(R.id.view_container);
        } else {
            viewPager.removeAllViews();
        }
        // add baidu page
        resultPages = new ArrayList<SearchResultView>();
        allCategoryView = new AllCategorySearchView(context);
        allCategoryView.setMeidator(this);
        resultPages.add(allCategoryView);
        // Simple mode gets only the all-category page, so resultPages then has exactly one entry.
        if (!CommonUtils.isSimpleMode()) {
            baiduView = new BaiduSearchView(context);
            baiduView.setMeidator(this);
            resultPages.add(baiduView);
        }
        // Swiping between pages is turned off, so tabs change only through the indicator, which
        // triggers onPageSelected.
        viewPager.setCanScrollable(false);
        viewPager.setAdapter(new SearchPagerAdapter(context, resultPages));
        tabIndicator.setOnPageChangeListener(this);
        tabIndicator.setViewPager(viewPager);
        // The pager starts on tab 0 and stays hidden until triggerSearch shows it for a non-empty
        // query.
        tabIndicator.setCurrentItem(0);
        tabIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void releasePages() {
        // The pager and indicator survive, but the pages and the history helper are dropped.
        // getSearchHistoryHelper recreates the helper lazily.
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        resultPages = null;
        if (allCategoryView != null) {
            allCategoryView.removeAllViews();
        }
        allCategoryView = null;
        baiduView = null;
        searchHistoryHelper = null;
        SearchLogger.info(TAG, "releasePagesAndIndicatorAndOther");
    }

    /**
     * Release the resource
     */
    private void releaseAll() {
        // With the adapter null, showRecentApps and the adapter-refresh message do nothing until
        // enter creates a new adapter.
        recentAdapter = null;
        if (recentApps != null) {
            recentApps.clear();
            recentApps = null;
        }
        releasePages();
    }

    private void updateSearchHint() {
        // In simple mode the hint depends on data capability. Otherwise it is set only when
        // hasSearchHint is true, and any hint from the layout stays in place.
        if (CommonUtils.isSimpleMode()) {
            if (SearchCapabilities.isDataCapable()) {
                searchEdit.setHint(R.string.search);
            } else {
                searchEdit.setHint(R.string.textfield_search_seachtips_for_wifionly);
            }
        } else if (SearchCapabilities.hasSearchHint()) {
            searchEdit.setHint(R.string.search);
        }
    }

    /**
     * Attach workspace
     *
     * @param workspace workspace
     */
    @Override
    public void attachWorkspace(Workspace workspace) {
        // Must be called before any other panel method, since initView and the DropAnimator both
        // read workspace.
        this.workspace = workspace;
        initView();
    }

    private void initAgreedFeatures() {
        // Reached from initView when the user had already agreed at attach time, and from onResume
        // on the first enter after agreement. Only the wallpaper registration here guards itself
        // with a flag.
        SwitchManager.getInstance().init();
        initFastEngine();
        PackageInstallReceiver.register(HwSearchApp.getInstance().getApplicationContext(), packageReceiver);
        SearchStateHelper.register(this);
        // add wallpaperChanged event
        if (!CommonUtils.isEmui90Rom()) {
            // Devices where isEmui90Rom is true use a fixed background, so they skip the wallpaper
            // listener and the blur cache.
            registerWallpaperReceiver(context);
            BlurBackgroundManager.getInstance().cacheBackground();
        }
    }

    /**
     * Called when activity on resume
     */
    @Override
    public void onResume() {
        // Agreement may have been given while paused, so the agreed-only setup and the update
        // check run here on the first enter that finds it granted.
        boolean isAgree = LayoutUtils.isAgree(getContext());
        boolean isFirstEnter = workspace.getmIsFirstEnter();
        SearchLogger.info(TAG, "onResume isAgree:" + isAgree + ",isFirstEnter=" + isFirstEnter);

        workspace.refresh();
        getRecentUsedApps();
        if (isAgree && isFirstEnter) {
            initAgreedFeatures();
            // check update at the first enter after the user agree
            checkAutoUpdate();
            // Clearing the flag makes this block run once. enterWithoutAnimation sets the flag
            // again while the user has not agreed.
            workspace.setmIsFirstEnter(false);
        }
    }

    /**
     * When the host(activity or fragment) is onPause, the component's onPause method will be called
     */
    @Override
    public void onPause() {
        SearchLogger.info(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        SearchLogger.info(TAG, "onDestroy");
        // Releases update, state and package hooks before the wallpaper receiver.
        UpdateSdkAPI.releaseCallBack();
        SearchStateHelper.unregister();
        PackageInstallReceiver.unregister(HwSearchApp.getInstance(), packageReceiver);
        if (context == null || wallpaperReceiver == null) {
            return;
        }
        // unregisterReceiver throws when the receiver was never registered, which happens when
        // agreement was never given or on isEmui90Rom devices.
        try {
            context.unregisterReceiver(wallpaperReceiver);
        } catch (Exception e) {
            SearchLogger.info(TAG, "m:onDestroy Exception");
        }
    }

    /**
     * Enter
     */
    @Override
    public void enter(int type) {
        // Pages are rebuilt because hide released them at the end of the previous session.
        initPages();
        relayout();
        // An existing animator is animated open and then set up again. Otherwise a new one starts
        // closed at fraction 0.
        if (dropAnimator != null) {
            dropAnimator.animateOpen();
            dropAnimator.setup();
        } else {
            dropAnimator = new DropAnimator(workspace, this, this, searchEditLayout, recentLayout);
            dropAnimator.setup();
            dropAnimator.setFraction(0);
        }

        // A background is created only when none is set. onAnimationOutEnd clears it, so each new
        // session picks up the current blur.
        setWallpaperBackground();

        // The text is cleared before the watcher is added back, after cleanup has removed it, so
        // clearing does not run the watcher's reset path.
        setSearchEditContent("");
        searchEdit.addTextChangedListener(textWatcher);
        initVisibility();
        SearchStateHelper.updateState();
        // Type 1 opens straight away with the keyboard instead of waiting for the drop animation.
        if (1 == type) {
            SearchLogger.info(TAG, "from launcher and click search edit on hiboard");
            enterWithoutAnimation(0);
        }
        getRecentUsedApps();
        // A fresh adapter is needed because releaseAll set the previous one to null during hide.
        recentAdapter = new RecentAppsAdapter();
        recentGrid.setAdapter(recentAdapter);
        recentGrid.setOnItemClickListener(this);
        // Posted to the work thread as true on enter; hide posts the matching false.
        workHandler.post(new SearchStateRunnable(searchManager, true));
    }

    private void setWallpaperBackground() {
        // Three sources: a bundled image on isEmui90Rom devices; the cached blur when agreed, with
        // the default image and a cache refill (skipped for live wallpapers) when the cache is
        // empty; and the default image when not agreed.
        if (getBackground() == null) {
            BitmapDrawable bd = null;
            if (CommonUtils.isEmui90Rom()) {
                Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg);
                bd = new BitmapDrawable(getResources(), src);
            } else if (LayoutUtils.isAgree(context)) {
                SearchLogger.info(TAG, "GAUSSION_BACKGROUND is agree and getmDropSearchViewBg");
                bd = BlurBackgroundManager.getInstance().getBackground();
                if (null == bd) {
                    SearchLogger.info(TAG, "GAUSSION_BACKGROUND getmDropSearchViewBg is null and set default bg");
                    if (!BlurBackgroundManager.getInstance().isLiveWallpaper()) {
                        BlurBackgroundManager.getInstance().cacheBackground();
                    } else {
                        SearchLogger.info(TAG,
                                "GAUSSION_BACKGROUND getmDropSearchViewBg is null and set default bg, and is live wallpaper");
                    }
                    Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.bg_hisearch_default);
                    bd = new BitmapDrawable(getResources(), src);
                } else {
                    SearchLogger.info(TAG, "GAUSSION_BACKGROUND null != bd");
                }
            } else {
                SearchLogger.info(TAG, "GAUSSION_BACKGROUND is not agree and set default bg");
                Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.bg_hisearch_default);
                bd = new BitmapDrawable(getResources(), src);
            }
            setBackgroundDrawable(bd);
        } else {
            SearchLogger.error(TAG, "GAUSSION_BACKGROUND setDropSearchViewBg and null == background");
        }
    }

    public void registerWallpaperReceiver(Context context) {
        SearchLogger.info(TAG, "GAUSSION_BACKGROUND registerReceivers start");
        // Broadcasts are accepted only from senders holding the given permission. The flag is set
        // after the attempt, so later calls do nothing.
        if (!receiversRegistered) {
            SearchLogger.info(TAG, "GAUSSION_BACKGROUND first registerReceivers ");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
            context.registerReceiver(wallpaperReceiver, intentFilter,
                    "com.huawei.search.permission.WALLPAPER_CHANGE_RECEIVER", null);
        }
        receiversRegistered = true;
    }

    private synchronized void updateWallpaper() {
        SearchLogger.info(TAG, "GAUSSION_BACKGROUND updateWallpaper and to toCacheDropSearchViewBg ");
        // Synchronized so overlapping refresh requests on this view run one at a time.
        BlurBackgroundManager.getInstance().cacheBackground();
    }

    private void initVisibility() {
        // The recent strip is made visible at alpha 0, and enterWithoutAnimation later fades it in
        // through setRecentContentVisibility(0, true).
        setVisibility(View.VISIBLE);
        updateLayoutParams();
        recentLayout.setAlpha(0);
        recentLayout.setVisibility(View.VISIBLE);
        SearchHistoryHelper searchHistoryHelper = getSearchHistoryHelper();
        if (null != searchHistoryHelper) {
            SearchLogger.info(TAG, "SEARCH_HISITORY initVisibility displaySearchHistoryData");
            searchHistoryHelper.displaySearchHistoryData();
        }
        clearIcon.setVisibility(View.GONE);
        boolean voiceInstalled = CommonUtils.isVoiceAssistantInstalled(context);
        if (CommonUtils.isSimpleMode()) {
            voiceIcon.setVisibility(View.GONE);
        } else {
            voiceIcon.setVisibility(voiceInstalled ? View.VISIBLE : View.GONE);
        }
        // The scan icon is shown only when the scanner activity exists on the device.
        boolean scannerInstalled = CommonUtils
                .isActivityExist(context, "com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity");
        scanIcon.setVisibility(scannerInstalled ? VISIBLE : View.GONE);
        if (dropAnimator != null) {
            dropAnimator.prepare();
        }
        // Records the orientation at entry, which onConfigurationChanged compares against.
        orientation = getResources().getConfiguration().orientation;
    }

    public void hide(boolean withAnim) {
        recycleVelocityTracker();
        SearchLogger.info(TAG, "ANIMATOR_STATUS hide() is called");
        // Hiding twice is harmless, because a panel that is not VISIBLE returns here before any
        // cancel or release.
        if (!isShowing()) {
            SearchLogger.info(TAG, "ANIMATOR_STATUS hide() Already hidden, return.");
            return;
        }
        if (searchEdit != null) {
            searchEdit.clearFocus();
        }
        SearchStateHelper.updateState();
        // cancelSearch runs before the pages are cleared and drops queued result messages that
        // could otherwise refill them.
        cancelSearch();
        workHandler.post(new SearchStateRunnable(searchManager, false));
        clearPageResults();
        hideSoftKeyboard();
        // when open the searchView, then exit, PastePopWindow should dismiss
        dismissPastePopWindow();
        // dismissPastePopWindow posts a message, so it has to follow cancelSearch, which would
        // remove that message.
        if (withAnim) {
            setRecentContentVisibility(1, true);
            if (dropAnimator != null) {
                // Past the halfway point the animator plays its open animation; otherwise it plays
                // the close animation. finish then runs either way.
                if (dropAnimator.getFraction() > 0.5) {
                    SearchLogger.info(TAG, "ANIMATOR_STATUS fraction more half");
                    dropAnimator.animateOpen();
                } else {
                    SearchLogger.info(TAG, "ANIMATOR_STATUS fraction less half");
                    dropAnimator.animateClose();
                }
                dropAnimator.finish();
            } else {
                SearchLogger.error(TAG, "ANIMATOR_STATUS isWithAnimation is true and mAnimater is null.");
            }
        }
        // Released last, because setRecentContentVisibility above still reads recentApps.
        releaseAll();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onWorkspaceSwitched(int pageIndex) {
    }

    /**
     * When the dropAnimation is finished, show the keyboard
     */
    public void enterWithoutAnimation(int from) {
        // Resets the drag offset and the retry count, then schedules the first keyboard attempt
        // 150 ms later with the panel fully open (fraction 1).
        searchEditLayout.setTranslationY(0);
        resetRemainTryTimes();
        Message msg = handler.obtainMessage(MSG_SHOW_SOFTKEYBOARD);
        msg.obj = searchEdit;
        msg.arg1 = from;
        handler.sendMessageDelayed(msg, INTERVAL_TIME_150MS);
        setFraction(1);
        setAlpha(1);
        searchEdit.requestFocus();
        searchEditLayout.setAlpha(1);
        setRecentContentVisibility(0, true);

        boolean isAgree = LayoutUtils.isAgree(context);
        SearchLogger.info(TAG, "enterWithoutAnimation() isAgree = " + isAgree);
        if (!isAgree) {
            // Keeping the flag true makes onResume run initAgreedFeatures once agreement is given
            // later.
            workspace.setmIsFirstEnter(true);// caution: need set mIsFirstEnter to true
        } else {
            // check update at the first enter after the user agree
            checkAutoUpdate();
        }

    }

    @Override
    public void onAnimationInEnd() {
        // Entering after the drop animation follows the same path as entering without it.
        SearchLogger.info(TAG, "ANIMATOR_STATUS onAnimationInEnd");
        enterWithoutAnimation(0);
    }

    @Override
    public void onAnimationOutEnd() {
        // cleanup removes the text watcher before clearing the text. The workspace then switches
        // to page 2 only while it is open, and the background is cleared so the next enter builds
        // a new one.
        SearchLogger.info(TAG, "ANIMATOR_STATUS onAnimationOutEnd");
        cleanup();
        if (workspace != null && workspace.isOpen()) {
            workspace.setmNeedCloseWorkspace(false);
            workspace.switchPage(2);
        } else {
            SearchLogger.info(TAG, "m:onAnimationOutEnd mWorkspace is null");
        }
        setBackgroundResource(0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only orientation changes matter here; other configuration changes return after super.
        if (newConfig.orientation == orientation) {
            SearchLogger.info(TAG, "orientation has not changed!");
            return;
        }
        SearchLogger.info(TAG, "onConfigurationChanged and orientation changed!");
        orientation = newConfig.orientation;

        // Layout is redone first, then each page adapts, and a popup anchored to the old layout is
        // dismissed.
        relayout();

        if (resultPages != null) {
            final int size = resultPages.size();
            for (int i = 0; i < size; i++) {
                resultPages.get(i).updateConfiguration(newConfig);
            }
        }
        dismissPastePopWindow();
        // The blur is re-cached for the new screen shape only when agreed and not on isEmui90Rom
        // devices.
        if (LayoutUtils.isAgree(getContext()) && !CommonUtils.isEmui90Rom()) {
            SearchLogger.info(TAG, "GAUSSION_BACKGROUND onConfigurationChanged start, and to toCacheDropSearchViewBg");
            BlurBackgroundManager.getInstance().cacheBackground();
        }
    }

    public void relayout() {
        // Margin, padding and size updates come before requestLayout, and the navigation bar strip
        // is placed last.
        updateSearchMargin();
        updatePadding();
        updateLayoutParams();
        requestLayout();
        updateNavigationBar();
    }

    private void updatePadding() {
        // Portrait gets no side padding. Landscape pads each side by 15% of the screen width; with
        // navigation position 1 and the bar hidden, half the bar width moves from left to right.
        // Example: 2340 px width gives 351; with a 120 px bar, left is 291 and right is 411.
        final int navigationBarWidth = ScreenUtils.getNavigationBarWidth(context);
        int paddingLR = Math.round(ScreenUtils.getScreenWidth(context) * 0.15f);
        int paddingLeft = 0, paddingRight = 0;
        boolean showNavigation = ScreenUtils.isNavigationBarShown(context);
        if (CommonUtils.isLandscape(context)) {
            if (1 == LayoutUtils.getNavigationPosition(context)) {
                paddingRight = showNavigation ? paddingLR : paddingLR + navigationBarWidth / 2;
                paddingLeft = showNavigation ? paddingLR : paddingLR - navigationBarWidth / 2;
            } else {
                paddingLeft = paddingLR;
                paddingRight = paddingLR;
            }
        }

        findViewById(R.id.layout_search_parent).setPadding(paddingLeft, 0, paddingRight, 0);
    }

    public void getRecentUsedApps() {
        SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS getRecentUsedApps isAgree = " + LayoutUtils.isAgree(context));
        View weightView = findViewById(R.id.search_list_name);
        // Removing the pending load first collapses repeated calls into one load on the recent
        // thread.
        recentHandler.removeCallbacks(recentRunnable);
        recentHandler.post(recentRunnable);
        // The title and grid become visible right away, before the data arrives.
        if (weightView != null) {
            weightView.setVisibility(View.VISIBLE);
        }
        if (recentGrid != null) {
            recentGrid.setVisibility(View.VISIBLE);
        }
    }

    private void showRecentApps() {
        // The column count equals the number of apps, so all of them sit in a single row.
        if (recentAdapter != null && recentApps != null && recentApps.size() > 0) {
            int length = recentApps.size();
            recentGrid.setNumColumns(length);
            recentAdapter.setData(recentApps);
        } else {
            SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS showRecentApps is null");
        }
    }

    private void setRecentContentVisibility(int animType, boolean fading) {
        SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS setRecentContentVisibility mRecentApps=" + recentApps);
        // The strip hides only when a load has finished with an empty list; a null list (not
        // loaded yet) keeps it visible.
        boolean hidden = (null != recentApps && recentApps.isEmpty());
        SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS hidden=" + hidden);
        recentLayout.setVisibility((hidden) ? View.GONE : View.VISIBLE);
        if (View.VISIBLE == recentLayout.getVisibility()) {
            SearchHistoryHelper searchHistoryHelper = getSearchHistoryHelper();
            if (null != searchHistoryHelper) {
                SearchLogger.info(TAG, "SEARCH_HISITORY setRecentContentVisibility displaySearchHistoryData");
                searchHistoryHelper.displaySearchHistoryData();
            }
        }
        if (!hidden && fading) {
            // type 0 fades in, any other fades out
            float alpha = (animType == 0) ? 1 : 0;
            // With fading on, type 0 fades in and also resets the translation the drop animation
            // applied. Callers that pass fading false, such as the TextWatcher with -1, change
            // visibility without animating.
            if (animType == 0) {
                recentLayout.setTranslationY(0);
            }
            recentLayout.animate().alpha(alpha).setDuration(200L)
                    .setInterpolator(AnimationInterpolators.INTERPOLATOR);
        }
    }

    private void updateLayoutParams() {
        // The edit sits below the status bar through its top margin, and the header background
        // covers both. For example, a 144 px edit with a 72 px bar gives a 216 px header.
        if (null != searchEditLayout) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.layout_search_edit_height));
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            params2.setMargins(context.getResources().getDimensionPixelSize(R.dimen.search_padding_left),
                    statusBarHeight, context.getResources().getDimensionPixelSize(R.dimen.search_padding_right), 0);
            searchEditLayout.setLayoutParams(params2);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.layout_search_edit_height) +
                            ScreenUtils.getStatusBarHeight(context));
            headerBg.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button click is debounced through the shared click timestamp.
        if (isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.voiceSearch) {
            startVoiceAssistant();
            SearchDataManager.getInstance().reportVoiceClick();
        } else if (id == R.id.imgSweep) {
            CommonUtils
                    .launchApp(context, "com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity", scanIcon);
            hideSoftKeyboard();
            SearchDataManager.getInstance().reportScanClick();
        } else if (id == R.id.clearSearchResult) {
            // Clearing the text runs the TextWatcher's empty-query path. The keyboard retry count
            // is then reset before showing the keyboard again.
            setSearchEditContent("");
            SearchDataManager.getInstance().reportClearClick();
            resetRemainTryTimes();
            showSoftKeyboard();
        } else if (id == R.id.test_setting_page) {
            // Settings open only after agreement; otherwise the notice dialog is shown instead.
            if (LayoutUtils.isAgree(context)) {
                SearchDataManager.getInstance().reportSettingClick();
                Intent intent = new Intent(context, SettingActivity.class);
                CommonUtils.startActivitySafely(context, intent);
            } else {
                openNoticeDialog();
                SearchLogger.info(TAG, "before agree can not open SettingActivity");
            }
        } else if (id == R.id.search_histroy_clear) {
            SearchHistoryHelper searchHistoryHelper = getSearchHistoryHelper();
            SearchLogger.info(TAG, "SEARCH_HISITORY onClick showClearSearchHistoryDialog searchHistoryHelper-->" + (null == searchHistoryHelper));
            if (null != searchHistoryHelper) {
                searchHistoryHelper.showClearSearchHistoryDialog();
            }
        } else if (id == R.id.search_edittext) {
            SearchDataManager.getInstance().reportSearchEditClick();
            dismissPastePopWindow();
        } else if (id == R.id.paste_item) {
            SearchLogger.info("COPY_AND_PASTE", " paste menu is click");
            if (null != searchEdit) {
                int select_start = searchEdit.getSelectionStart();
                int select_end = searchEdit.getSelectionEnd();
                Editable edit = searchEdit.getEditableText();

                if (edit == null) {
                    SearchLogger.info("COPY_AND_PASTE", "edit is null, return");
                    return;
                }
                // The selection is deleted first, so the caret sits at the old selection start.
                // Example: in "hello world" with "world" selected, the caret ends at 6, which
                // equals the length, so the clip is appended; with "hello" selected the caret is 0
                // and the clip is inserted there.
                edit.delete(select_start, select_end);
                String pasteText = "";
                if (clipboard != null && clipboard.getPrimaryClip() != null) {
                    // Only the first clip item is used, and a non-text item pastes an empty
                    // string.
                    CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                    pasteText = clipText != null ? clipText.toString() : "";
                } else {
                    SearchLogger.info("COPY_AND_PASTE", "mCManager or mCManager.getPrimaryClip() is null");
                }
                int searchStart = searchEdit.getSelectionStart();
                if (searchStart >= 0 && searchStart < edit.length()) {
                    edit.insert(searchStart, pasteText);
                } else {
                    edit.append(pasteText);
                }
            } else {
                SearchLogger.info("COPY_AND_PASTE", " paste_item is click and mSearchEdit is null");
            }
            dismissPastePopWindow();
        }
    }

    public boolean isFastDoubleClick() {
        // Returns true for a click under 500 ms after the last accepted one, without moving the
        // timestamp. Clicks at 1000, 1300 and 1600 ms: the second is rejected, and the third is
        // 600 ms after 1000, so it passes.
        long current = System.currentTimeMillis();
        long t = (long) (current - lastClickTime);
        if (0 < t && t < CLICK_INTERVAL_TIME) {
            SearchLogger.info(TAG, "isFastDoubleClick is true");
            return true;
        } else {
            lastClickTime = current;
            return false;
        }
    }

    public void startVoiceAssistant() {
        // Launches the voice assistant with ACTION_MAIN, passing the icon as an extra argument.
        CommonUtils.launchApp(context, "com.huawei.vassistant", "com.huawei.vassistant.ui.main.VAssistantActivity",
                Intent.ACTION_MAIN, voiceIcon);
    }

    @Override
    public void dispatchEvent(MotionEvent ev) {
        // ACTION_DOWN records the origin. MOVE, CANCEL and UP all go to handleTouchEnd, which acts
        // on release only for UP and CANCEL.
        SearchLogger.info(TAG, "ANIMATOR_STATUS dispatchEvent event: " + ev.getAction());
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                handleTouchEnd(ev);
                break;
            }
            default:
                break;
        }
    }

    private void handleTouchEnd(MotionEvent ev) {
        // Every event feeds the velocity tracker, which getQuickDirection reads on release.
        trackVelocity(ev);
        float currentY = ev.getY();
        // A downward drag gives percent = distance / searchEditBottom. With 216: on release, a
        // slow 130 px drag (0.6) or any fast downward fling animates to the end, and anything else
        // settles the workspace. During a move, 300 px gives 1.39, which is clamped to 1.
        if (downY > -1 && currentY > downY) {
            float moveDistance = Math.abs(currentY - downY);
            float percent = (float) moveDistance / searchEditBottom;
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                int direction = getQuickDirection();
                if (dropAnimator != null && (isFlingDown(direction)
                        || (isPastHalf(percent) && isNoFling(direction)))) {
                    dropAnimator.animateToEnd();
                } else {
                    // snapVertically
                    Workspace workSpace = HwSearchApp.getWorkspace();
                    if (workSpace != null) {
                        workSpace.settle();
                    } else {
                        SearchLogger.info(TAG, "ANIMATOR_STATUS determinScrollEvent workSpace is null");
                    }
                }
            } else {
                float fraction = Float.compare(percent, 1.0f) <= 0 ? percent : 1.0f;
                setCurrentFraction(fraction);
            }
        } else {
            // Upward or zero movement, or a missing origin, resets the fraction to 0 and sends the
            // workspace to page 2 on release.
            setCurrentFraction(0);
            // snapVertically
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                Workspace workSpace2 = HwSearchApp.getWorkspace();
                if (workSpace2 != null) {
                    workSpace2.switchPage(2);
                } else {
                    SearchLogger.info(TAG, "ANIMATOR_STATUS determinScrollEvent workSpace is null");
                }
            }
        }
    }

    private int getQuickDirection() {
        int direction;

        // Velocity is in pixels per second, capped at the platform's maximum fling velocity. For
        // example, -2000 gives 1 (up), 1800 gives 2 (down), and 900 gives 3 (no fling). The
        // tracker is non-null here because handleTouchEnd calls trackVelocity first.
        ViewConfiguration config = ViewConfiguration.get(context);
        velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
        float velocityY = velocityTracker.getYVelocity();
        if (velocityY < -FLING_VELOCITY) {
            // Flinging up.
            direction = 1;
        } else if (velocityY > 0 && velocityY > Math.abs(-FLING_VELOCITY)) {
            // Flinging down.
            direction = 2;
        } else {
            direction = 3;
        }
        return direction;
    }

    private void recycleVelocityTracker() {
        // Called from hide, so each session's gestures start with a new tracker.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private boolean isFlingDown(int direction) {
        return direction == 2;
    }

    private boolean isNoFling(int direction) {
        return direction == 3;
    }

    private boolean isPastHalf(float percent) {
        // Strictly greater, so a drag of exactly half the distance does not open the panel on its
        // own.
        return Float.compare(percent, 0.5f) > 0;
    }

    private void setCurrentFraction(float fraction) {
        if (dropAnimator != null) {
            dropAnimator.setFraction(fraction);
        }
    }

    private void cleanup() {
        // The watcher is removed before the text is cleared, so clearing does not cancel or reset
        // anything through it. enter adds the watcher back.
        searchEdit.removeTextChangedListener(textWatcher);
        setSearchEditContent("");
        currentQuery = "";
        queryWords.clear();
        SearchLogger.info(TAG, "m:cleanup");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to EXACTLY with the offered sizes. Under wrap_content
        // (AT_MOST) the panel still takes the whole space its parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY));
    }

    /**
     * Update the search result again when refresh
     *
     * @param tag        key
     * @param cardList   cardList
     * @param searchType local or server
     */
    @Override
    public void notifyChange(String tag, List<ResultGroup> cardList, int searchType) {
        // The result for one tag replaces that tag's entry, and every tag is then merged into a
        // copied list. An empty result returns without posting unless the task is still running.
        // Example: tags holding 3 and 2 groups produce a bundle of 5, in HashMap order rather than
        // arrival order.
        synchronized (DropSearchView.this) {
            SearchLogger.info(TAG, "notifyChange() and key = " + tag);

            this.cardList.clear();
            putResults(tag, cardList);

            if (cardList == null || cardList.size() == 0) {
                SearchLogger.info(TAG, "notifyChange() and key= " + tag + " notifyChange searchCardInfo is null");

                if (!isSearchRunning()) {
                    return;
                }
            }

            handler.removeMessages(MSG_UPDATE_SERACH_LIST_EXTRA);
            Message msg = handler.obtainMessage(MSG_UPDATE_SERACH_LIST_EXTRA);
            synchronized (ResultLock.LOCK) {
                for (Map.Entry<String, List<ResultGroup>> entry : resultMap.entrySet()) {
                    this.cardList.addAll(entry.getValue());
                }
            }
            ArrayList<ResultGroup> list = new ArrayList<ResultGroup>(this.cardList);
            // Local results always go to category 0 with isServer false.
            msg.obj = new SearchResultBundle(list, searchType, 0, isSearchRunning(), false);
            handler.sendMessage(msg);
        }
    }

    /**
     * Update the search result again when refresh
     *
     * @param tag        key
     * @param cardList   cardList
     * @param searchType local or server
     */
    @Override
    public void notifyChangeForQuery(String query, String tag, List<ResultGroup> cardList, int searchType) {
        // Results for a query that no longer matches the trimmed edit text are dropped here.
        if (!TextUtils.equals(query, getQueryParameter())) {
            SearchLogger.warn(TAG, "notifyChange() query word not match currentKeyWord, return");
            return;
        }

        notifyChange(tag, cardList, searchType);
    }

    public void putResults(String key, List<ResultGroup> results) {
        // Empty or null lists remove the tag, so the next merge leaves that source out entirely.
        synchronized (ResultLock.LOCK) {
            if (results == null || results.isEmpty()) {
                resultMap.remove(key);
            } else {
                resultMap.put(key, results);
            }
        }
    }

    private void handleSearchResult(Message msg) {
        // The current query is published to SearchResultList before any page renders the bundle.
        SearchResultList.setUserQuery(currentQuery);
        if (msg.obj != null) {
            SearchResultBundle sr = (SearchResultBundle) msg.obj;
            dispatchResults(sr.getList(), sr.getType(), sr.getCategory(), sr.isRunning(), sr.isServer());
        }
    }

    private void refreshCurrentPage() {
        String query = CommonUtils.trimBlank(searchEdit.getText().toString());
        // The keyboard is hidden only when there is a query to show results for.
        if (!TextUtils.isEmpty(query)) {
            hideSoftKeyboard();
        }
        SearchResultView currentPage = getCurrentTabView();
        if (null != currentPage) {
            // An offline BaiduSearchView page shows empty state 4 instead of reloading.
            if (currentPage instanceof BaiduSearchView && !CommonUtils.isNetworkConnected(context, false)) {
                currentPage.setEmptyViewState(4);
                SearchLogger.info(TAG, "NETWORK_STATUS refreshCurrentPage and network is not connected");
            } else {
                currentPage.setSourceAndNotify(getQueryParameter(), 1);
            }
        }
    }

    private SearchResultView getCurrentTabView() {
        // Returns null when the pager or pages are missing, for example after hide, or when the
        // index falls outside the page list.
        int currentTabIndex = 0;
        if (viewPager != null) {
            currentTabIndex = viewPager.getCurrentItem();
            if (resultPages != null && currentTabIndex < resultPages.size()) {
                return resultPages.get(currentTabIndex);
            }
        }
        return null;
    }

    private void dispatchResults(List<ResultGroup> cardList, int sourceType, int searchCategory, boolean isRunning,
                                 boolean isServer) {
        if (resultPages == null) {
            return;
        }
        final int size = resultPages.size();
        // Only the first page whose category matches receives the results. A bundle with no
        // matching page is dropped.
        for (int i = 0; i < size; i++) {
            SearchResultView page = resultPages.get(i);
            if (searchCategory == page.getCategory()) {
                page.setSource(getQueryParameter(), cardList, sourceType, isRunning, isServer);
                break;
            }
        }
    }

    private void clearPageResults() {
        if (resultPages == null) {
            return;
        }
        final int size = resultPages.size();
        for (int i = 0; i < size; i++) {
            resultPages.get(i).hide();
        }
    }

    private boolean isSearchRunning() {
        // False when no search has started yet.
        return searchTask != null && searchTask.isRunning();
    }

    /**
     * searchCategory = 0 when AllCategorySearch, searchCategory = 1 when onlyServerSearch
     */
    @Override
    public void notifyServerSearchResultAllDataChange(String tag, List<ResultGroup> results, int searchType,
                                                      int searchCategory, String query) {
        // Category 1 replaces serverCardList and leaves resultMap alone. Any other category merges
        // into resultMap as notifyChange does, but marks the bundle as server data. Unlike
        // notifyChange, an empty result still posts a message.
        if (!TextUtils.equals(query, getQueryParameter())) {
            SearchLogger.warn(TAG, "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return;
        }

        synchronized (DropSearchView.this) {
            if (results == null || results.size() == 0) {
                SearchLogger.info(TAG, "notifyServerSearchResultAllDataChange() and key = " + tag
                        + "searchCardInfo is null");
            }
            handler.removeMessages(MSG_UPDATE_SERACH_LIST_EXTRA);
            Message msg = handler.obtainMessage(MSG_UPDATE_SERACH_LIST_EXTRA);

            if (1 == searchCategory) {
                serverCardList.clear();
                if (results != null) {
                    serverCardList.addAll(results);
                }
                msg.obj = new SearchResultBundle(serverCardList, searchType, searchCategory, isSearchRunning(),
                        true);
            } else {
                cardList.clear();
                putResults(tag, results);
                synchronized (ResultLock.LOCK) {
                    for (Map.Entry<String, List<ResultGroup>> entry : resultMap.entrySet()) {
                        List<ResultGroup> group = entry.getValue();
                        cardList.addAll(group);
                    }
                }
                msg.obj = new SearchResultBundle(new ArrayList<ResultGroup>(cardList), searchType, searchCategory,
                        isSearchRunning(), true);
            }
            SearchLogger.info(TAG, "key = " + tag + " notifyServerSearchResultAllDataChange searchCategory = "
                    + searchCategory);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onEmptyButtonClick(View v, int type) {
        SearchLogger.info(TAG, "DropSearchView onClick and state=" + type);
        // Every empty-view button click takes the same action, whatever its type.
        ScreenUtils.onEmptyViewClick(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes recentApps directly, and clicks outside the suggestion grid are
        // ignored.
        if (isFastDoubleClick()) {
            return;
        }
        if (null == recentApps) {
            return;
        }
        if (parent == recentGrid) {
            SuggestApp app = recentApps.get(position);
            if (app == null) {
                return;
            }
            hideSoftKeyboard();
            // The click is reported before the URI is checked, so an app without a URI is still
            // counted but not launched.
            String url = app.getIntentUri();
            SearchDataManager.getInstance().reportRecentApp(url);
            SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS from launcher string");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // URIs carrying "i.user=" go out as an Intent with that action and the URI in
            // EXTRA_SHORTCUT_INTENT; all others launch directly from the URI.
            if (url.contains("i.user=")) {
                Intent intent = new Intent();
                intent.setAction("com.huawei.android.launcher.SEARCH_APPS_CLICK");
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, url);
                SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS contain user ");
                CommonUtils.startActivitySafely(context, intent);

            } else {
                SearchLogger.info(TAG, "LAUNCHER_RECENT_APPS not contain user ");
                CommonUtils.launchByUri(context, url, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a tab reloads that page for the current query.
        refreshCurrentPage();
        SearchLogger.info(TAG, "onPageSelected " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public String getQueryParameter() {
        // Returns an empty string when the edit does not exist yet, so callers treat that as no
        // query.
        String queryParameter = "";
        if (searchEdit != null) {
            queryParameter = CommonUtils.trimBlank(searchEdit.getText().toString());
        } else {
            SearchLogger.info(TAG, "getQueryParameter and mSearchEdit == null");
        }
        return queryParameter;
    }

    public DropAnimator getDropAnimator() {
        return dropAnimator;
    }

    // delete the Detail page in uninstall card
    public void removeUninstallCard() {
        // After this, the next merged notification no longer includes the preset uninstalled-app
        // tag.
        SearchLogger.info(TAG, "m:removeUninstallCardFromMapResultList");
        if (null != resultMap) {
            synchronized (ResultLock.LOCK) {
                resultMap.remove("presetuninstalledapp");
                SearchLogger.info(TAG, "m:removeUninstallCardFromMapResultList removed");
            }
        } else {
            SearchLogger.info(TAG, "m:removeUninstallCardFromMapResultList mMapResultLists is null ");
        }
    }

    private void resetRemainTryTimes() {
        remainTryTimes = MAX_TRY_TIMES;
    }

    public void showSoftKeyboard() {
        // Runs the input-method call on the recent thread. A failure with retries left re-posts
        // MSG_SHOW_SOFTKEYBOARD after 30 ms, so five retries take roughly 150 ms beyond the first
        // attempt.
        if (searchEdit != null && searchEdit.requestFocus()) {
            searchEdit.requestFocus();
            recentHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    boolean ret = imm.showSoftInput(searchEdit, 0);
                    SearchLogger.info(TAG, "SOFT_KEY_BOARD showSoftInput = " + ret + "; mRemainTryTimes="
                            + remainTryTimes);
                    // retry a few times until the keyboard shows up
                    if (!ret && remainTryTimes > 0) {
                        // Removing any queued retry first keeps only one retry pending at a time.
                        handler.removeMessages(MSG_SHOW_SOFTKEYBOARD);
                        Message msg = handler.obtainMessage(MSG_SHOW_SOFTKEYBOARD);
                        msg.obj = searchEdit;
                        handler.sendMessageDelayed(msg, 30L);
                        remainTryTimes--;
                    }
                }
            });
        } else {
            SearchLogger.info(TAG, "SOFT_KEY_BOARD showSoftKeyboard() fail");
        }
    }

    @Override
    public void hideSoftKeyboard() {
        // Posted to the same single thread as the show calls, so a hide queued after a show runs
        // after it.
        recentHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.hideSoftInput(context, searchEdit);
            }
        });
    }

    @Override
    public void doSearch(int searchType) {
        SearchLogger.info(TAG, "doSearch start");
        String query = CommonUtils.trimBlank(getQueryParameter());
        if (TextUtils.isEmpty(query)) {
            return;
        }
        SearchResultView page = getCurrentTabView();
        int category = 0;
        if (page != null) {
            category = page.getCategory();
        }
        SearchLogger.info(TAG, "doSearch start and param:  search type: " + searchType + " category: " + category);
        if (searchType == 0 && category != 0) {
            return;
        }
        if (page != null && page instanceof AllCategorySearchView) {
            ((AllCategorySearchView) page).setStatus(1);
        }
        // A pending server-completion search is dropped, since this call replaces it.
        handler.removeMessages(MSG_COMPLETE_SEARCH_FROM_SERVER);
        reportSearchEvent(searchType, category);
        queryRunnable = new QueryResultRunnable(query, searchType, category);
        workHandler.post(queryRunnable);
    }

    private void reportSearchEvent(int sourceType, int searchCategory) {
        // Category 0 with type 1 reports 0 and with type 0 reports 2; category 1 reports 1. Any
        // other combination reports nothing.
        if (searchCategory == 0) {
            if (sourceType == 1) {
                SearchDataManager.getInstance().reportSearch(0);
            } else if (sourceType == 0) {
                SearchDataManager.getInstance().reportSearch(2);
            }
        } else if (searchCategory == 1) {
            SearchDataManager.getInstance().reportSearch(1);
        }
    }

    /**
     * Runs on the work thread. Type 0 clears resultMap so a typed query starts with no merged
     * results, while type 1 keeps what earlier searches gathered.
     */
    private class QueryResultRunnable implements Runnable {

        private String query;

        private int searchType;

        private int category;

        /** true, cancelled */
        private AtomicBoolean cancelled = new AtomicBoolean(false);

        public QueryResultRunnable(String query, int searchType, int category) {
            this.query = query;
            this.searchType = searchType;
            this.category = category;
        }

        /**
         * Set from the main thread and read on the work thread, hence the AtomicBoolean. The check
         * happens after the map is cleared but before the task starts.
         */
        public void cancel() {
            cancelled.set(true);
        }

        public boolean isCancelled() {
            return cancelled.get();
        }

        @Override
        public void run() {
            SearchResultView page = getCurrentTabView();
            if (page == null) {
                SearchLogger.error(TAG, "GetQueryResultRunnable and run():  getCurrentTabView() is null, return");
                return;
            }

            try {
                if (searchType == 0) {
                    synchronized (ResultLock.LOCK) {
                        resultMap.clear();
                    }
                }
                if (isCancelled()) {
                    SearchLogger.info(TAG, "GetQueryResultRunnable and query cancel, return");
                } else {
                    // The query and task fields are written here on the work thread. The main
                    // thread reads them through isSearchRunning and handleSearchResult.
                    currentQuery = query;
                    searchTask = new SearchTask(context, DropSearchView.this, false, page.getCategory());
                    searchTask.startSearch(currentQuery, searchType, category);
                }
            } catch (Exception e) {
                // A failure on a BaiduSearchView page while connected switches that page to its
                // empty state through the handler.
                if (CommonUtils.isNetworkConnected(context, false) && page instanceof BaiduSearchView) {
                    Message msg = handler.obtainMessage(MSG_STATUS_EMPTY_NETWORK);
                    handler.sendMessage(msg);
                }
                SearchLogger.error(TAG, "GetQueryResultRunnable run exception: " + e.getClass().getSimpleName());
            }
        }
    }

    public View getAnchor() {
        return viewPager;
    }


    public void setSearchEditContent(String text) {
        // While the watcher is attached, this runs the same reset or search path as typing.
        if (null != searchEdit) {
            searchEdit.setText(text);
        } else {
            SearchLogger.info(TAG, "mSearchEdit is null");
        }
    }

    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SearchLogger.info(TAG, "COPY_AND_PASTE searchEdit is onLongClick");
            // if there is no data in system clipboard,return,else show paste menu with triangle arrow
            if (!clipboard.hasPrimaryClip() || clipboard.getPrimaryClip() == null) {
                SearchLogger.info(TAG, "COPY_AND_PASTE not clip data");
            } else {
                CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                String pasteText = clipText != null ? clipText.toString() : "";
                if (RegexUtils.isBlank(pasteText)) {
                    SearchLogger.info(TAG, "COPY_AND_PASTE str is blank");
                } else {
                    showPastePopWindow();
                }
            }
            return false;
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled. In simple mode the keyboard is hidden but false
            // is returned, leaving the event unconsumed.
            boolean enter = true;
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            hideSoftKeyboard();
            if (!CommonUtils.isSimpleMode()) {
                SearchLogger.info(TAG, " on search key pressed");
                // The search key always runs a type 1 search on the current tab and saves the
                // query to history.
                doSearch(1);
                SearchHistoryHelper searchHistoryHelper = getSearchHistoryHelper();
                if (null != searchHistoryHelper) {
                    searchHistoryHelper.saveSearchHistory();
                }
                return enter;
            }
            return false;
        }
    };

    private void showPastePopWindow() {
        // An existing popup is dismissed and reused; a new one is created only when none exists.
        if (pastePopWindow != null) {
            pastePopWindow.dismiss();
        }
        if (pastePopWindow == null) {
            pastePopWindow = new PastePopupWindow(HwSearchApp.getInstance().getApplicationContext(), this);
        }
        if (null != searchEdit) {
            // The edit must already be laid out, since getLayout is used without a null check.
            // Example: a caret at x 950 with right 900 and width 800 gives x = 900 - 80 = 820.
            int offset = searchEdit.getSelectionStart();
            Layout layout = searchEdit.getLayout();
            Rect r = new Rect();
            int line = layout.getLineForOffset(offset);
            layout.getLineBounds(line, r);
            int x = (int) layout.getSecondaryHorizontal(offset);
            int searchEditRight = searchEdit.getRight();
            if (x > searchEditRight) {
                // keep the popup inside the search edit
                x = searchEditRight - searchEdit.getWidth() / DIVIDER;
            }
            pastePopWindow.showAsDropDown(searchEdit, x, OFFSET_20);
        } else {
            SearchLogger.error(TAG, "COPY_AND_PASTE showPopWindow and mSearchEdit is null");
        }
    }

    private void dismissPastePopWindow() {
        SearchLogger.info(TAG, "COPY_AND_PASTE dismissPopWindow is calling");
        // Dismissal goes through handler, so it runs on the main thread after the current event,
        // and repeated calls collapse into one message.
        if (handler != null) {
            handler.removeMessages(MSG_DISSMISS_POPMENU);
            Message msg = handler.obtainMessage(MSG_DISSMISS_POPMENU);
            handler.sendMessage(msg);
        } else {
            SearchLogger.error(TAG, "COPY_AND_PASTE dismissPopWindow mHandler is null");
        }
    }

    private void openNoticeDialog() {
        // Also hides the keyboard so the dialog is not covered.
        Intent intent = new Intent(context, NoticeDialogActivity.class);
        CommonUtils.startActivitySafely(context, intent);
        hideSoftKeyboard();
    }

    public void triggerSearch() {
        // A non-empty query hides the suggestions and shows the pager, plus the tabs outside
        // simple mode.
        String query = getQueryParameter();
        if (TextUtils.isEmpty(query)) {
            SearchLogger.info(TAG, "triggerDoSearchAfterTextChanged query is null");
        } else {
            recentLayout.setVisibility(GONE);
            if (!CommonUtils.isSimpleMode() && tabIndicator != null) {
                tabIndicator.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
            }
            // delay the search while typing fast
            if (!isFastInput() || TextUtils.isEmpty(lastQuery)) {
                // Keystrokes at 0, 60 and 120 ms: the first searches at once; the second is fast
                // and deferred to 140 ms; the third is 120 ms after the last accepted one, so it
                // searches at once. cancelSearch in the watcher has already removed the deferred
                // search.
                doSearch(0);
            } else {
                SearchLogger.info(TAG, "isFastInput");
                handler.sendEmptyMessageDelayed(MSG_GET_SEARCH_RESULT, 80);
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SearchLogger.info(TAG, "onTextChanged!");
            boolean isAgree = LayoutUtils.isAgree(context);
            // The untrimmed text decides whether the clear icon shows, and the trimmed text
            // decides whether to search.
            String query = searchEdit.getText().toString();
            String blankRemovedQuery = CommonUtils.trimBlank(query);
            lastQuery = null;
            SearchResultView tabView = getCurrentTabView();
            if (tabView != null && tabView instanceof AllCategorySearchView) {
                // store the last query
                lastQuery = tabView.keyword;
                tabView.keyword = s.toString();
            }
            // True when the page already held exactly this text, as when the same value is set
            // again. The running search then continues, and only the agreement check runs.
            boolean isSearchContinued = (lastQuery != null) && (lastQuery.equals(query));
            // if the lastQuery is not equal the query,then cancel last search
            if (isSearchContinued && !TextUtils.isEmpty(blankRemovedQuery)) {
                SearchLogger.info(TAG, "TextWatcher " + (null != lastQuery));
                if (!isAgree) {
                    if (!isFastDoubleClick()) {
                        openNoticeDialog();
                    }
                }
            } else {
                SearchLogger.info(TAG, "TIME_TAG onTextChanged() and timestamp is: " + System.currentTimeMillis());
                // Any real change cancels the current search and every queued handler message
                // before deciding what to show.
                cancelSearch();
                dismissPastePopWindow();
                if (!TextUtils.isEmpty(blankRemovedQuery)) {
                    clearIcon.setVisibility(View.VISIBLE);
                    if (!isAgree) {
                        if (!isFastDoubleClick()) {
                            openNoticeDialog();
                        }
                    } else {
                        triggerSearch();
                    }
                } else {
                    // Whitespace-only text still shows the clear icon but goes back to the
                    // suggestions. Fully empty text also restores the voice icon and clears page
                    // content.
                    getRecentUsedApps();
                    if (query.length() == 0) {
                        if (clearIcon != null) {
                            clearIcon.setVisibility(GONE);
                        }
                        if (CommonUtils.isSimpleMode()) {
                            voiceIcon.setVisibility(GONE);
                        } else {
                            boolean voiceInstalled = CommonUtils.isVoiceAssistantInstalled(context);
                            voiceIcon.setVisibility(voiceInstalled ? View.VISIBLE : GONE);
                        }
                        clearResults();
                    } else {
                        if (clearIcon != null) {
                            clearIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    setRecentContentVisibility(-1, false);
                    if (tabIndicator != null) {
                        tabIndicator.setVisibility(View.GONE);
                    }
                    if (viewPager != null) {
                        viewPager.setVisibility(View.GONE);
                        // The pager returns to tab 0, so the next search starts on the
                        // all-category page.
                        viewPager.setCurrentItem(0);
                    }
                    clearPageResults();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void clearResults() {
        // The all-category page is given an empty query and a null list rather than being hidden.
        if (baiduView != null) {
            baiduView.clearContent();
        }
        if (allCategoryView != null) {
            allCategoryView.setSource("", null, 0, false, false);
        }
    }

    private boolean isFastInput() {
        // Like isFastDoubleClick: input under 100 ms after the last accepted search is fast and
        // leaves the timestamp unchanged.
        long current = System.currentTimeMillis();
        long t = (long) (current - lastQueryTime);
        if (0 < t && t < INPUT_INTERVAL_TIME) {
            return true;
        } else {
            lastQueryTime = current;
            return false;
        }
    }

    public void notifyDataChanged(int type) {
        // With an empty query every type becomes a suggestion reload. Other types are sent to
        // handler as message codes, and handler logs codes it does not know.
        String query = CommonUtils.trimBlank(searchEdit.getText().toString());
        SearchLogger.info(TAG, "notifyDataChanged() + what = " + type);
        if (TextUtils.isEmpty(query)) {
            type = MSG_STATUS_NOTIFY_APPLIST_CHANGED;
        }
        if (type == MSG_STATUS_NOTIFY_APPLIST_CHANGED) {
            getRecentUsedApps();
            setRecentContentVisibility(-1, false);
        } else {
            handler.sendEmptyMessage(type);
        }
    }

    public void setFraction(float fraction) {
        // The open fraction is forwarded to the workspace as its scroll fraction; 1 means fully
        // open.
        if (workspace != null) {
            workspace.setScrollFraction(fraction);
        }
    }

    private void cancelSearch() {
        SearchCacheManager mCacheManager = SearchCacheManager.getInstance();
        // Clears the cache, stops the task and flags the runnable, then removes all work queued on
        // the shared work thread and in handler. Because workHandler is static, this also drops
        // work that other instances queued.
        mCacheManager.clear();
        cancelSearchTask();
        cancelQueryRunnable();
        workHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    private void cancelSearchTask() {
        // The task is cancelled and released, but the field keeps the object.
        if (searchTask != null) {
            searchTask.cancel();
            searchTask.release();
        }
    }

    private void cancelQueryRunnable() {
        if (queryRunnable != null) {
            queryRunnable.cancel();
        }
    }

    public SearchHistoryHelper getSearchHistoryHelper() {
        // Returns null in simple mode. Otherwise the helper is created on first use, and
        // releasePages discards it.
        if (CommonUtils.isSimpleMode()) {
            return null;
        } else {
            if (null == searchHistoryHelper) {
                searchHistoryHelper = new SearchHistoryHelper(this, handler, searchEdit);
            }
            return searchHistoryHelper;
        }
    }

    /**
     * Registers the fast invoke module once the fast engine is ready
     */
    private static class FastEngineInitCallback implements FastSDKEngine.IInitCallback {
        /**
         * Result 0 marks the engine ready and registers the "fast.invoke" module; if registration
         * throws, the ready flag stays true. Any other result marks it not ready.
         */
        @Override
        public void initRes(int result) {
            SearchLogger.info(TAG, "HAG_INTERACTION FastEngine initialize result: " + result);
            if (result == 0) {
                HwSearchApp.setFastEngineReady(true);
                try {
                    WXSDKEngine.registerModule("fast.invoke", FastInvoke.class);
                } catch (WXException re) {
                    SearchLogger.error(TAG, "HAG_INTERACTION FastEngine error in register module :WXException");
                }
            } else {
                HwSearchApp.setFastEngineReady(false);
            }
        }
    }

    private void updateNavigationBar() {
        // showNavi is 1 when the navigationbar_is_min setting is 0, which is also its value when
        // unset. Any strip shown earlier is hidden first.
        int orientation = getContext().getResources().getConfiguration().orientation;
        // get state of navigation Buttom on the phone
        int showNavi = Settings.Global.getInt(context.getContentResolver(),
                "navigationbar_is_min", 0) == 0 ? 1 : 0;
        RelativeLayout.LayoutParams params;

        if (navigationBar != null) {
            SearchLogger.error(TAG, "mNavigationBac is null");
            navigationBar.setVisibility(GONE);
        }
        if (showNavi != 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape with navigation position 2, the drop_search_navigationV strip spans the
            // width; otherwise drop_search_navigationH spans the height. Portrait always uses the
            // full-width strip, and a minimized bar leaves both hidden.
            if (2 == LayoutUtils.getNavigationPosition(context)) {
                navigationBar = findViewById(R.id.drop_search_navigationV);
                params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
                params.height = LayoutUtils.getNavigationBarSize(context, 1);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                navigationBar.setLayoutParams(params);
                navigationBar.setVisibility(VISIBLE);
            } else {
                navigationBar = findViewById(R.id.drop_search_navigationH);
                params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
                params.width = LayoutUtils.getNavigationBarSize(context, 2);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                navigationBar.setLayoutParams(params);
                navigationBar.setVisibility(VISIBLE);
            }
        } else if (showNavi != 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
            navigationBar = findViewById(R.id.drop_search_navigationV);
            params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
            params.height = LayoutUtils.getNavigationBarSize(context, 1);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            navigationBar.setLayoutParams(params);
            navigationBar.setVisibility(VISIBLE);
        }
    }

    private void checkAutoUpdate() {
        // Runs only with user agreement and auto update checks enabled. Each call creates and
        // registers a new manager with updateCallback.
        if (CommonUtils.isUserAgreed(HwSearchApp.getInstance())
                && CommonUtils.isAutoCheckUpdateEnabled(HwSearchApp.getInstance())) {
            SearchLogger.info(TAG, "CHECK_UPDATE_INTERACTION isAgree: true ,isAutoCheckUpdate true");
            updateManager = UpdateManagerFactory.create(HwSearchApp.getInstance());
            updateManager.init();
            updateManager.register(updateCallback, true);
        } else {
            SearchLogger.info(TAG, "CHECK_UPDATE_INTERACTION isAgree: true ,isAutoCheckUpdate false");
        }
    }
}
