/*
 * Hosts the drop-down search screen: a search bar, a home view and a tabbed result view, driven by
 * the workspace lifecycle callbacks onCreate, onWorkspaceShow, onResume, onPause and onDestroy.
 * Typed text runs through triggerDoSearch, search, doSearch and readySearch. That path cancels
 * earlier work and submits a QueryRunnable to the thread pool, which builds a presenter for the
 * current category and tags it and the current tab with a fresh UUID. Presenters answer through
 * updateQueryResult, which hands each result to the result view and drops the presenter once a
 * successful result carries its UUID. Most methods dereference the view fields without checks, so
 * initViews, reached from onCreate, must run first.
 */
package com.huawei.search.view.main;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.huawei.android.view.DisplaySideRegionEx;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.receiver.OnPowerSaveReceiver;
import com.huawei.search.receiver.PackageInstallReceiver;
import com.huawei.search.ui.activity.CategorySettingActivity;
import com.huawei.search.ui.activity.PcCategorySettingActivity;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.ui.views.hotsearchview.HotSearchView;
import com.huawei.search.ui.views.hotsearchview.RealTimeHotSearchView;
import com.huawei.uikit.hwbutton.R;
import com.huawei.updatesdk.UpdateSdkAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChildAccountUtils;
import unnamed.SearchEventListener;
import unnamed.EventManager;
import unnamed.SearchViewBinder;
import unnamed.Logger;
import unnamed.SearchEngineHelper;
import unnamed.SearchPresenterCallback;
import unnamed.HotAppsHelper;
import unnamed.WorkspaceBgManager;
import unnamed.ResultList;
import unnamed.SearchDurationReporter;
import unnamed.ThreadPoolManager;
import com.huawei.search.model.server.SearchResult;
import unnamed.SearchReporter;
import unnamed.DeepLinkInfo;
import unnamed.SearchPresenter;
import unnamed.AccountLoginManager;
import unnamed.HmsSignInRequest;
import unnamed.LifecycleListener;
import unnamed.HotWordUtils;
import unnamed.LocalResultPresenter;
import unnamed.CustomSourcePresenter;
import unnamed.SuggestPresenter;
import unnamed.OnlineTabPresenter;
import unnamed.WebResultPresenter;
import unnamed.ChildResultPresenter;
import unnamed.HotSearchDataManager;
import unnamed.PageListener;
import unnamed.PowerSaveListener;
import unnamed.QueryResult;
import unnamed.SearchInfoManager;
import unnamed.DisplayUtils;
import unnamed.SearchSessionManager;
import unnamed.SearchManager2;
import unnamed.DeviceUtil;

/**
 * drop search view
 */
public class DropSearchViewImpl extends RelativeLayout
        implements Workspace.ViewCircleListener, View.OnClickListener, SearchPresenterCallback,
        PageListener, SearchEventListener, LifecycleListener, PowerSaveListener {
    private static final String TAG = "DropSearchView";

    /**
     * Message code for SearchHandler; its only handling is doSearch(0), the instant search type
     * used for coalesced fast typing.
     */
    private static final int SEARCH = 260;

    /**
     * Delay in milliseconds before a coalesced fast-typing search runs.
     */
    private static final long DELAY_TIME_SEARCH = 80L;

    /**
     * Keystrokes less than this many milliseconds after the last recorded one count as fast input
     * in isFastInput.
     */
    private static final long DEFAULT_SEARCH_INTERVAL = 100L;

    /**
     * Static, so one lock is shared by every instance; addResult and clearResultQueue both take it
     * before touching resultQueue.
     */
    private static final Object lock = new Object();

    /**
     * Static orientation read through getCurrentOrient; refreshed on each workspace show and on
     * each configuration change.
     */
    private static int currentOrient;

    /**
     * Sum of the left and right safe insets of the display side region, stored by
     * onApplyWindowInsets.
     */
    private static int paddingRightAndLeft;
    /**
     * Every task in this list is cancelled by cancelQueryTasks, both on pause and before each new
     * search.
     */
    private final List<QueryRunnable> queryTasks = new ArrayList<>(10);

    private Context context;

    private ResultView mResultView;

    private HomeView mHomeView;

    private HomeScrollView homeScrollView;

    private SearchBarView mSearchBarView;

    /**
     * Cleared together with the other pending work in cancelPendingWork.
     */
    private ResultList taskQueue = new ResultList();

    /**
     * Filled by addResult and emptied by clearResultQueue, both under the static lock;
     * cancelPresenter also empties it.
     */
    private ResultList resultQueue = new ResultList();

    /**
     * Category id of the active tab; createPresenter maps 0 to suggestions, 1 to local results, 2
     * to web, 3 to 5 to online tabs and 100 or more to custom tabs.
     */
    private int currentCategory = 1;

    private SearchPresenter presenter;

    /**
     * Formatted search text; getQueryParameter refreshes it from the edit field, and doSearch
     * reads it as the query.
     */
    private String queryText = null;

    /**
     * Query of the latest search attempt, recorded even when readySearch returns early; a new
     * query differing from it hides the state views of the other tabs.
     */
    private String lastQuery = null;

    /**
     * Held weakly so this view does not keep the workspace alive; every user reads it through
     * get() and checks for null.
     */
    private WeakReference<Workspace> workspaceRef;

    private PackageInstallReceiver packageInstallReceiver = new PackageInstallReceiver();

    private View.OnClickListener closeClickListener;

    private DeepLinkInfo deepLink;

    private SearchManager searchManager;

    /**
     * Set in onCreate and cleared to 0 after the first duration report, so each creation reports
     * its duration only once.
     */
    private long createTime;

    /**
     * Web search word held back by handleDeepLink while the category activity is open; event 2005
     * runs it and then clears it.
     */
    private String deepLinkWebSearchWord;

    /**
     * Entry source passed to the entry and duration reports; the value 1 on a phone opened from
     * the home activity makes updateSearchOnFocus reset to home.
     */
    private int hiSearchFromOption = 0;

    /**
     * Bound to the main looper; carries the delayed SEARCH message and the delayed pending-query
     * post used in PC mode.
     */
    private SearchHandler handler = new SearchHandler(this);

    private OnPowerSaveReceiver powerSaveReceiver;

    /**
     * True after onCreate and false from the first onWorkspaceShow on; updateSearchBarHint passes
     * its inverse to refreshHotWords.
     */
    private boolean isActive;

    /**
     * Wall-clock time in milliseconds of the last keystroke that was not fast, kept as a double.
     */
    private double lastInputTime;

    /**
     * Each constructor keeps the context for later resource lookups, receiver registration and
     * presenter creation.
     */
    public DropSearchViewImpl(Context context) {
        super(context);
        setContext(context);
    }

    public DropSearchViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public DropSearchViewImpl(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        setContext(ctx);
    }

    /**
     * Treats a workspace whose alpha times 10 equals zero as transparent and puts it into state 2;
     * onClick ignores clicks whenever this returns true.
     */
    private static boolean hideWorkspaceIfTransparent() {
        Workspace workspace = Workspace.getCurrent();
        boolean isTransparent = false;
        if (workspace != null) {
            isTransparent = workspace.getAlpha() * 10.0f == 0.0f;
            if (isTransparent) {
                workspace.setState(2);
            }
        }
        return isTransparent;
    }

    public static int getCurrentOrient() {
        return currentOrient;
    }

    /**
     * Instance setter that writes the static field, so the latest instance to show or rotate
     * decides the value.
     */
    private void setCurrentOrient(int currentOrient) {
        DropSearchViewImpl.currentOrient = currentOrient;
    }

    public static int getPaddingRightAndLeft() {
        return paddingRightAndLeft;
    }

    public static void setPaddingRightAndLeft(int paddingRightAndLeft) {
        DropSearchViewImpl.paddingRightAndLeft = paddingRightAndLeft;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Marks child mode as verified before dispatching; refreshChildMode clears that flag again for
     * events 2001 and 2006.
     */
    public void handleEvent(int eventType) {
        if (mResultView != null) {
            mResultView.setIsChildModeVerified(true);
        }

        // Codes 0 to 5 go unchanged to DeviceUtil.handleSearchCategory; unlisted codes are
        // ignored.
        switch (eventType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                DeviceUtil.handleSearchCategory(eventType);
                break;

            case 2002:
                refreshHotSearch();
                break;

            // Searches the hot word currently shown in the bar, then refreshes the history list
            // when its helper exists.
            case 2003:
                mSearchBarView.searchCurrentHotWord();
                if (getSearchHistoryView() != null && getSearchHistoryView().getSearchHistoryHelper() != null) {
                    getSearchHistoryView().getSearchHistoryHelper().refresh();
                }
                break;

            case 2004:
                // The restorable-app rows sit in the current tab's result list, which rebinds them.
                if (mResultView != null) {
                    mResultView.refreshCurrentTabView();
                }
                break;

            // Runs the web word stored by handleDeepLink as category 2, then clears it so a
            // repeated 2005 event only logs.
            case 2005:
                if (TextUtils.isEmpty(deepLinkWebSearchWord)) {
                    Logger.error(TAG, "mDeepLinkWebSearchWord null");
                } else {
                    deepLinkSearch(deepLinkWebSearchWord, 2);
                    deepLinkWebSearchWord = "";
                }
                break;

            case 2001:
            case 2006:
                refreshChildMode(eventType);
                break;
            default:
                break;
        }
    }

    /**
     * Event 2001 switches to category 2 and 2006 re-searches the current tab, both through
     * setCurrentPageView, which searches the cached query. If the bar holds text after formatting,
     * 2001 then reloads the web view and 2006 updates the H5 view.
     */
    private void refreshChildMode(int eventType) {
        if (mResultView == null || mSearchBarView == null) {
            return;
        }

        mResultView.setIsChildModeVerified(false);
        if (eventType == 2001) {
            setCurrentPageView(2);
        } else {
            setCurrentPageView(mResultView.getCurrentCategory());
        }

        mResultView.rememberLastCategory();
        String queryText = DeviceUtil.formatQuery(mSearchBarView.getSearchEdit().getText().toString());
        if (!TextUtils.isEmpty(queryText)) {
            if (eventType == 2001) {
                mResultView.reloadWebSearchView();
            } else {
                mResultView.updateCurrentH5View();
            }
        }
    }

    /**
     * Syncs the category to both views without starting a search, unlike setCurrentPageView, which
     * also searches.
     */
    public void updateCategoryId(int categoryId) {
        currentCategory = categoryId;
        if (mResultView != null) {
            mResultView.setCurrentPageView(categoryId);
        } else {
            Logger.error(TAG, "updateCategoryId mResultView null");
        }

        if (mSearchBarView != null) {
            mSearchBarView.setCategory(currentCategory);
        } else {
            Logger.error(TAG, "updateCategoryId mSearchBarView null");
        }
    }

    /**
     * Replaces the presenter field according to the category id; an id from 6 to 99, or a negative
     * one, leaves the field unchanged.
     */
    private void createPresenter(int categoryId, Context context, SearchPresenterCallback callback) {
        switch (categoryId) {
            case 2:
                presenter = new WebResultPresenter(context, callback);
                break;
            case 3:
            case 4:
            case 5:
                // Pending messages of the outgoing online-tab presenter are removed first, so it
                // posts nothing after being replaced.
                removeOnlineTabPresenterMsg();
                presenter = new OnlineTabPresenter(context, callback, categoryId);
                break;
            case 0:
                presenter = new SuggestPresenter(callback);
                break;
            case 1:
                if (DeviceUtil.isChildMode()) {
                    presenter = new ChildResultPresenter(context, callback);
                } else {
                    presenter = new LocalResultPresenter(context, callback);
                }
                break;
            default:
                // custom tabs
                if (categoryId >= 100) {
                    presenter = new CustomSourcePresenter(callback, categoryId);
                }
                break;
        }
    }

    private void removeOnlineTabPresenterMsg() {
        // Reads the field once, so the null check and the cast work on the same object even if the
        // field is replaced meanwhile.
        SearchPresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            return;
        }

        if (currentPresenter instanceof OnlineTabPresenter) {
            try {
                ((OnlineTabPresenter) currentPresenter).removeHandlerMessages();
            } catch (ClassCastException ex) {
                Logger.error(TAG, "m:removeOnlineTabPresenterHandlerMsg ClassCastException");
            }
        }
    }

    /**
     * Called on pause: stops pool work, the presenter (which also empties resultQueue), the query
     * tasks and every handler message, including a delayed SEARCH, so nothing runs while the
     * screen is paused.
     */
    private void cancelPendingWork() {
        ThreadPoolManager.getInstance().cancelAll();
        ThreadPoolManager.getInstance().cancelAll();
        cancelPresenter();
        cancelQueryTasks();
        handler.removeCallbacksAndMessages(null);
        taskQueue.clear();
    }

    /**
     * Reports init and start and resets events once per workspace show; resetAppFlags clears the
     * flags just before. It runs only when not opened from the home activity, or when reporting is
     * required.
     */
    private void initAppStates() {
        if (!HwSearchApp.isFromHomeActivity() || HwSearchApp.getInstance().isReportNeeded()) {
            if (!HwSearchApp.getInstance().isInitReported()) {
                SearchReporter.getInstance().reportInit();
                HwSearchApp.getInstance().setInitReported(true);
            }

            if (!HwSearchApp.getInstance().isStartReported()) {
                SearchReporter.getInstance().reportStart(0);
                HwSearchApp.getInstance().setStartReported(true);
            }

            if (!HwSearchApp.getInstance().isEventReset()) {
                EventManager.getInstance().reset();
                HwSearchApp.getInstance().setEventReset(true);
            }
        }
    }

    /**
     * Clears the report flags; onWorkspaceShow calls this right before initAppStates so that every
     * show reports init, start and the event reset again.
     */
    private void resetAppFlags() {
        HwSearchApp.getInstance().setStartReported(false);
        HwSearchApp.getInstance().setEventReset(false);
        HwSearchApp.getInstance().setInitReported(false);
        HwSearchApp.getInstance().setSearchStarted(false);
    }

    /**
     * The workspace ref may be empty or cleared; the shown flag is still set in either case.
     */
    private void showWorkspace() {
        Workspace workspace;
        if (workspaceRef != null) {
            workspace = workspaceRef.get();
            if (workspace != null) {
                workspace.setNeedCloseWorkspace(false);
            } else {
                Logger.error(TAG, "show workspace null");
            }
        }
        DeviceUtil.setWorkspaceShown(true);
    }

    /**
     * Home shows only when the result view is not visible and the bar is empty; returning with
     * "abc" typed keeps home hidden.
     */
    private void refreshViewsOnShow() {
        setVisibility(View.VISIBLE);
        updateSearchBarLayout();
        if ((mResultView == null || mResultView.getVisibility() != View.VISIBLE)
                && TextUtils.isEmpty(mSearchBarView.getSearchEdit().getText().toString())) {
            mHomeView.setVisibility(View.VISIBLE);
        } else {
            mHomeView.setVisibility(View.GONE);
        }

        setCurrentOrient(getResources().getConfiguration().orientation);
    }

    /**
     * Acts only for child accounts: hides results, shows home, empties the bar and sets category 1
     * without searching.
     */
    private void resetToHome() {
        if (mSearchBarView == null) {
            Logger.debug(TAG, "mSearchBarView is null");
            return;
        }

        if (!ChildAccountUtils.isChildAccount()) {
            Logger.debug(TAG, "it not a child account");
            return;
        }

        resetResultView();
        showHomeView();
        EditText editText = mSearchBarView.getSearchEdit();
        if (editText != null) {
            editText.setText("");
        }
        updateCategoryId(1);
    }

    /**
     * Reports whether the clear-history button was clicked; false when the home or history view is
     * missing. onWorkspaceShow resets the flag.
     */
    private boolean isHistoryCleared() {
        if (mHomeView == null) {
            Logger.debug(TAG, "isClickedClearHistory mHomeView null");
            return false;
        }

        SearchHistoryView searchHistoryView = mHomeView.getSearchHistoryView();
        if (searchHistoryView != null) {
            return searchHistoryView.getClickedClearHistory();
        } else {
            Logger.debug(TAG, "isClickedClearHistory searchHistoryView null");
            return false;
        }
    }

    /**
     * Pad mode always drops focus and returns to home; fold screens always focus the bar; other
     * devices restore the saved focus and, for a child account waiting for home, reset once to
     * home.
     */
    private void refreshFocusState() {
        if (DisplayUtils.isPadMode()) {
            mSearchBarView.clearSearchFocus();
            resetResultView();
            showHomeView();
        } else if (DisplayUtils.isFoldScreen()) {
            mSearchBarView.getSearchEditFocus();
        } else {
            if (DeviceUtil.isSearchBarFocused()) {
                mSearchBarView.getSearchEditFocus();
            } else {
                mSearchBarView.hideInputMethod();
            }

            if (ChildAccountUtils.isNeedShowHome()) {
                Logger.debug(TAG, "Child account! Show Home View!");
                resetToHome();
                ChildAccountUtils.setNeedShowHome(false);
            }
        }
    }

    /**
     * For the all-category tab, or when privacy is not agreed, the results are cleared and the
     * screen returns to home; on any other tab only the state views are hidden and the tab
     * refreshes in place.
     */
    private void searchWithEmptyQuery() {
        SearchResultView searchResultView = mResultView.getCurrentTabView();
        if (searchResultView == null) {
            showHomeView();
            return;
        }

        if (searchResultView instanceof AllCategorySearchView || !ChildAccountUtils.isAgreePrivacy()) {
            try {
                ((AllCategorySearchView) searchResultView).clearSearchResults();
            } catch (ClassCastException ex) {
                Logger.error(TAG, "m:searchLogicWithEmptyQuery ClassCastException");
            }
            showHomeView();
            resetResultView();
            refreshHomeView();
            refreshSearchBar();
        } else {
            refreshResultViews();
            searchResultView.refreshContent();
        }

        SearchInfoManager.getInstance().refreshInfo();
    }

    /**
     * PC mode uses no bottom padding. Otherwise the bottom is a base dimension, plus an
     * orientation padding when isNavigationBarMin is true; for example a base of 40 px and an
     * orientation padding of 20 px give 60 px.
     */
    private void updateHomePadding() {
        if (mHomeView == null) {
            return;
        }

        if (ChildAccountUtils.isPcMode()) {
            mHomeView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        } else {
            if (isNavigationBarMin(context)) {
                int orientation = getResources().getConfiguration().orientation;
                int orientationPadding = ChildAccountUtils.getOrientationPadding(context, orientation);
                int bottom = DisplayUtils.getDimen(2131166105) + orientationPadding;
                mHomeView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
            } else {
                mHomeView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        DisplayUtils.getDimen(2131166105));
            }
        }
    }

    /**
     * PC mode only; the outline is computed from the view's current size, so the rounded clip
     * follows later resizes.
     */
    private void setCardOutline() {
        if (ChildAccountUtils.isPcMode()) {
            homeScrollView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float radius = getResources().getDimension(R.dimen.emui_corner_radius_card);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    view.setClipToOutline(true);
                }
            });
        }
    }

    /**
     * Retries only when the visible tab is the web tab, category 2.
     */
    private void checkWebTabRefresh() {
        SearchResultView searchResultView = mResultView.getCurrentTabView();
        if (searchResultView != null && searchResultView.getCategory() == 2) {
            DeviceUtil.retrySearch();
        }
    }

    /**
     * On scaled displays the height is default times scale divided by 1.75, e.g. 56 px at scale
     * 3.5 gives 112 px. The top margin is status bar plus gap, or 0 in PC mode, and the bottom
     * margin is the gap.
     */
    private void updateSearchBarLayout() {
        if (mSearchBarView == null) {
            return;
        }

        int defaultHeight = context.getResources().getDimensionPixelSize(2131165778);
        int height;
        if (DisplayUtils.isScaled()) {
            height = (int) (defaultHeight * DisplayUtils.getScale() / 1.75f);
        } else {
            height = defaultHeight;
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        int paddingTopAndBottom = DisplayUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(2131166131);
        layoutParams.setMargins(0, ChildAccountUtils.isPcMode() ? 0 : paddingTopAndBottom, 0,
                context.getResources().getDimensionPixelSize(2131166131));
        mSearchBarView.setLayoutParams(layoutParams);
    }

    /**
     * Also releases result view resources, assuming the result view exists whenever the home view
     * does.
     */
    public void showHomeView() {
        Logger.debug(TAG, "showHomeView");
        if (mHomeView != null) {
            mHomeView.showView();
            mResultView.cleanupResources();
        }
    }

    public void refreshSearchBar() {
        mSearchBarView.showSoftKeyboard2(false);
    }

    /**
     * Skipped entirely for child accounts; runs on each resume where privacy is agreed and either
     * a server URL exists or child mode is on.
     */
    public void startHotWordRequests() {
        if (!ChildAccountUtils.isChildAccount()) {
            if (mSearchBarView != null) {
                SearchViewBinder.bind(mHomeView, mSearchBarView);
            }

            // The hot-data load and the hot-app cache check run on an IO thread, off the main
            // thread.
            ThreadPoolManager.getInstance().executeIo(new Runnable() {
                @Override
                public void run() {
                    HotSearchDataManager.loadHotSearchData(HotSearchDataManager.getInstance());

                    // The hot-app cache is dropped only outside child mode, child accounts and a
                    // pending search; a fresh request follows only when the cache has expired.
                    if (!DeviceUtil.isChildMode() && !ChildAccountUtils.isPendingSearch(getContext())
                            && !ChildAccountUtils.isChildAccount()) {
                        HotAppsHelper.clearCache();
                    }

                    if (HotAppsHelper.isCacheExpired(context)) {
                        HotAppsHelper.requestHotApps(context);
                    }
                }
            });
        }
    }

    /**
     * Hides the state views of every tab except the current one, including the web-specific ones,
     * so a new query shows no stale states on other tabs.
     */
    private void traverseResultViewsAndHideView() {
        List<SearchResultView> resultViews = mResultView.getViewsGroup();
        if (resultViews == null) {
            return;
        }

        SearchResultView currentTabView = mResultView.getCurrentTabView();
        for (SearchResultView resultView : resultViews) {
            if (resultView == currentTabView) {
                continue;
            }

            if (resultView != null) {
                resultView.hideAllStateViews();
            }

            if (resultView instanceof WebSearchResultView) {
                try {
                    ((WebSearchResultView) resultView).hideWebStateViews();
                } catch (ClassCastException ex) {
                    Logger.error(TAG, "m:traverseResultViewsAndHideView ClassCastException");
                }
            }
        }
    }

    /**
     * Hides state views on all tabs, the current one included.
     */
    private void refreshResultViews() {
        List<SearchResultView> resultViews = mResultView.getViewsGroup();
        if (resultViews == null) {
            return;
        }

        for (SearchResultView resultView : resultViews) {
            if (resultView != null) {
                resultView.hideAllStateViews();
            }
        }
    }

    /**
     * An empty query leaves everything as it is. Otherwise fast input with a cached query posts
     * SEARCH after 80 ms, and a normal keystroke searches at once with type 1.
     */
    public void triggerDoSearch() {
        Logger.debug(TAG, "triggerDoSearchAfterTextChanged ");
        String searchQueryText = getQueryParameter();
        if (TextUtils.isEmpty(searchQueryText)) {
            Logger.debug(TAG, "triggerDoSearchAfterTextChanged query is null");
            return;
        }

        mHomeView.setVisibility(View.GONE);

        // Keystrokes at 0 ms and 50 ms: the first searches and records 0, the second is fast and
        // is deferred; one at 120 ms measures from 0, so it searches directly.
        if (isFastInput() && !TextUtils.isEmpty(queryText)) {
            Logger.debug(TAG, "isFastInput");
            handler.sendEmptyMessageDelayed(SEARCH, DELAY_TIME_SEARCH);
        } else {
            search(getQueryParameter(), currentCategory, 1);
        }
    }

    /**
     * Missing views or text count as not empty, so shouldShowHomeView then depends only on result
     * view visibility and the clear-history flag.
     */
    private boolean isQueryEmpty() {
        if (mSearchBarView == null || mSearchBarView.getSearchEdit() == null
                || mSearchBarView.getSearchEdit().getText() == null) {
            return false;
        } else {
            return mSearchBarView.getSearchEdit().getText().toString().isEmpty();
        }
    }

    private void updateHomeView() {
        Logger.debug(TAG, "updateHomeView");
        if (HwSearchApp.isFromHomeActivity()) {
            Logger.debug(TAG, "decoupled");
            mHomeView.updateView(true);
        }
    }

    private void relayoutSearch() {
        updateMainLayoutParams();
        updateSearchBarLayout();
        requestLayout();
    }

    /**
     * update main layout
     */
    public void updateMainLayoutParams() {
        // Layout params come from ChildAccountUtils; when it returns null the current layout is
        // kept.
        RelativeLayout.LayoutParams params = ChildAccountUtils.getMainLayoutParams();

        if (params == null) {
            Logger.error(TAG, "updateManiRl mainRlLayoutParams null");
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131362071);
        relativeLayout.setLayoutParams(params);
    }

    private void refreshHomeView() {
        if (mHomeView != null) {
            mHomeView.updateRecentUsedApps(false);
        }
    }

    /**
     * The saved flag is consumed even when the result view is hidden, so the comparison runs at
     * most once per save.
     */
    private void checkCategorySettingChanged() {
        if (!CategorySettingActivity.getIsDateSaved()) {
            return;
        }

        CategorySettingActivity.setIsDateSaved(false);
        if (mResultView != null && mResultView.getVisibility() == View.VISIBLE
                && mResultView.getViewsGroup() != null) {
            List<SearchResultView> resultViews = mResultView.getViewsGroup();
            List<Integer> currentCategories = new ArrayList<>(resultViews.size());
            for (SearchResultView resultView : resultViews) {
                currentCategories.add(Integer.valueOf(resultView.getCategory()));
            }

            List<ResultTabConfig> tabConfigs = HotWordUtils.getTabConfigs();
            List<Integer> configCategories = null;
            if (tabConfigs != null) {
                configCategories = new ArrayList<>(tabConfigs.size());
                for (ResultTabConfig config : tabConfigs) {
                    if (config != null) {
                        configCategories.add(Integer.valueOf(config.getCategory()));
                    }
                }
            }

            // tabs differ from the saved category settings
            if (configCategories != null
                    && !TextUtils.equals(currentCategories.toString(), configCategories.toString())) {
                updatePageView(true);
            }
        }
    }

    /**
     * Clicks are dropped while the workspace animates, when the overlay is closed, when the
     * workspace is transparent or while settings show; only one specific view id opens category
     * settings.
     */
    @Override
    public void onClick(View v) {
        Logger.debug(TAG, "onClick!");
        if (workspaceRef == null) {
            return;
        }

        Workspace workspace = workspaceRef.get();

        if ((workspace != null && workspace.isAnimating()) || !DeviceUtil.isOverlayOpen()) {
            Logger.error(TAG, "onClick after exit");
            return;
        }

        if (hideWorkspaceIfTransparent()) {
            Logger.error(TAG, "onClick Workspace Alpha is 0!");
            return;
        }

        if (DeviceUtil.isSettingShowing() || !DeviceUtil.isOverlayOpen()) {
            return;
        }

        if (v.getId() == 2131362302) {
            Intent intent;
            // The PC variant is started with FLAG_ACTIVITY_NEW_TASK; the other variant is launched
            // without extra flags.
            if (ChildAccountUtils.isPcMode()) {
                intent = new Intent(context, PcCategorySettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, CategorySettingActivity.class);
            }

            DeviceUtil.launchIntent(context, intent);
        }
    }

    /**
     * Stores the side inset total for getPaddingRightAndLeft; a NoSuchMethodError from the
     * window-manager extension is logged, and the insets always pass on to super.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        try {
            DisplaySideRegionEx displaySideRegionEx = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets);
            if (displaySideRegionEx == null) {
                Logger.debug(TAG, "onApplyWindowInsets sideRegion is null");
            } else {
                Rect safeRect = displaySideRegionEx.getSafeInsets();
                Logger.debug(TAG, "onApplyWindowInsets" + " ,left:" + safeRect.left + ",right:" + safeRect.right);
                setPaddingRightAndLeft(safeRect.left + safeRect.right);
            }
        } catch (NoSuchMethodError e) {
            Logger.error(TAG, "onApplyWindowInsets NoSuchMethodError getDisplaySideRegion");
        }
        return super.onApplyWindowInsets(insets);
    }

    /**
     * get resultview
     *
     * @return result  view
     */
    public ResultView getResultView() {
        return mResultView;
    }

    /**
     * get searchEdittext
     *
     * @return search edittext
     */
    public EditText getSearchEdit() {
        // Dereferences the search bar directly, so it needs initViews to have run.
        return mSearchBarView.getSearchEdit();
    }

    public void setCurrentQueryCategory(int category) {
        mResultView.setCurrentQueryCategory(category);
    }

    /**
     * Forces the local category 1, selects its tab after a delay and sets the text with from and
     * type 1.
     */
    public void setSearchEditContent(String content) {
        mResultView.setCurrentQueryCategory(1);
        mResultView.selectTabDelayed(mResultView.getCurrentPagePosition(1));
        mSearchBarView.setSearchText(content, 1, 1);
    }

    /**
     * Records the creation time for the duration report, clears the kill flag, binds the views and
     * registers the power-mode receiver. Only senders holding the given permission can reach that
     * receiver, and onDestroy unregisters it.
     */
    @Override
    public void onCreate(Workspace workspace) {
        Logger.debug(TAG, "onCreate");

        createTime = System.currentTimeMillis();
        ChildAccountUtils.setKillProcess(false);
        workspaceRef = new WeakReference<>(workspace);
        isActive = true;
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("huawei.intent.action.HWSYSTEMMANAGER_CHANGE_POWERMODE");

        powerSaveReceiver = new OnPowerSaveReceiver();
        powerSaveReceiver.setOnPowerSaveChangeListener(this);
        context.registerReceiver(powerSaveReceiver, intentFilter,
                "com.huawei.android.launcher.permission.CHANGE_POWERMODE", null);
    }

    /**
     * The search bar is bound first because initHomeView hands it to the home view; the result
     * view starts hidden.
     */
    private void initViews() {
        mSearchBarView = (SearchBarView) findViewById(2131362314);
        mSearchBarView.setVisibility(VISIBLE);
        mSearchBarView.setDropSearchViewImpl(this);
        mSearchBarView.registerTextWatcher();

        initHomeView();

        searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        mResultView = (ResultView) findViewById(2131362593);
        mResultView.setVisibility(View.GONE);

        // Tapping search calls clearLastQuery, which resets lastQuery to "" unless it still equals
        // the current text.
        mSearchBarView.setIsClickSearchListener(new SearchBarView.ClickSearchListener() {
            @Override
            public void onClickSearch(boolean isSearchIconClick) {
                clearLastQuery();
            }
        });

        // Each text change re-reads the formatted query into queryText and cleans the tab view
        // before any search runs.
        mSearchBarView.setOnTextChangedListener(new SearchBarView.TextChangedListener() {
            @Override
            public void onTextChanged() {
                queryText = getQueryParameter();
                mResultView.cleanTabView();
            }
        });

        homeScrollView = (HomeScrollView) findViewById(2131362595);
        if (homeScrollView != null) {
            // Both scrolling and scroll moves refresh the history view.
            homeScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mHomeView != null) {
                        mHomeView.refreshSearchHistory();
                    }
                }
            });
            homeScrollView.setOnScrollMoveListener(new HomeScrollView.OnScrollMoveListener() {
                @Override
                public void onScrollMove() {
                    if (mHomeView != null) {
                        mHomeView.refreshSearchHistory();
                    }
                }
            });
        }
        setCardOutline();
    }

    /**
     * closeClickListener is read only here, so setCloseClickListener must be called before
     * onCreate to reach the close view.
     */
    private void initHomeView() {
        mHomeView = (HomeView) findViewById(2131362568);
        mHomeView.setSearchBarView(mSearchBarView);
        if (mHomeView.getCloseView() != null) {
            mHomeView.getCloseView().setOnClickListener(closeClickListener);
        }

        mHomeView.setHotWordListener(new HotSearchView.OutHotWordListener() {
            @Override
            public void onOutHotWord(String searchText, int from, int type) {
                mSearchBarView.setSearchText(searchText, from, type);
                EventManager.getInstance().setSearchActive(true);
            }
        });
    }

    /**
     * Returns early when no live workspace or search bar exists. Otherwise it restores the
     * workspace state, refreshes the views, starts requests only after privacy consent (else it
     * clears the text), then reports entry and duration and re-checks the engine and loading
     * state.
     */
    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume isKillProcess " + ChildAccountUtils.isKillProcess());
        if (workspaceRef == null) {
            return;
        }

        Workspace workspace = workspaceRef.get();
        if (workspace == null || mSearchBarView == null) {
            return;
        }

        boolean isAgree = ChildAccountUtils.isAgreePrivacy();
        EditText searchEdit = mSearchBarView.getSearchEdit();
        if (searchEdit != null) {
            searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        handleResumeWorkspace(workspace);

        Logger.debug(TAG, "onResume isAgree:" + isAgree);

        workspace.resumeState();
        mSearchBarView.dismissSearchMenu();
        mHomeView.refreshSearchHistory();
        updateViewState();

        if (isAgree) {
            startRequestsIfNeeded(workspace);
        } else {
            mSearchBarView.clearSearchText();
        }

        // Widget tips stay shown unless a valid category deep link is set, and in any case only
        // while home is visible; a valid non-category deep link keeps them.
        boolean isDeepLink = false;
        boolean isWidgetTipsViewShown = true;
        if (deepLink != null) {
            isDeepLink = deepLink.isValid();
            isWidgetTipsViewShown = !isDeepLink || !deepLink.isCategory();
        }

        if (mHomeView != null) {
            isWidgetTipsViewShown = isWidgetTipsViewShown && mHomeView.getVisibility() == View.VISIBLE;
        }

        updateSearchOnFocus(searchEdit);
        updateWidgetTips(isAgree, isWidgetTipsViewShown);
        updateSearchEngineStat(isDeepLink);
        // update search duration
        reportSearchDuration(isDeepLink);
        updateHomePadding();
        // deal with the case that search engine changed
        checkSearchEngineChanged();
        // deal with the case that loading cannot be dismissed on time.
        checkLoadingView();

        if (mResultView != null && mResultView.getViewsGroup() != null
                && mResultView.getVisibility() == View.VISIBLE) {
            mResultView.refreshCurrentTabView();
        }
    }

    /**
     * if search engine changed, mark the web search view to search again.
     */
    private void checkSearchEngineChanged() {
        if (mResultView == null || mResultView.getVisibility() != View.VISIBLE) {
            return;
        }

        Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            return;
        }

        // Reads the SearchEngineChanged flag from private preferences; absent or false means
        // nothing to do.
        SharedPreferences preferences = appContext.getSharedPreferences("SearchEngineConfig", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        boolean needRefresh = preferences.getBoolean("SearchEngineChanged", false);
        if (!needRefresh) {
            return;
        }

        // Marks the web view to search again, retries at once only when the web tab is current,
        // then clears the need-refresh flag.
        if (mResultView.getWebSearchView() != null) {
            mResultView.getWebSearchView().setIsNeedSearch(true);
            checkWebTabRefresh();
            SearchEngineHelper.setNeedRefresh(false);
        }
    }

    /**
     * When results are visible and the current tab still shows its loading view for category 2, 3,
     * 4 or 5, the search is retried.
     */
    private void checkLoadingView() {
        if (mResultView == null) {
            Logger.debug(TAG, "checkLoadingView mResultView is null");
            return;
        }

        SearchResultView resultView = mResultView.getCurrentTabView();
        if (resultView == null || resultView.loadingView == null) {
            Logger.debug(TAG, "checkLoadingView mLoadingUi is null");
            return;
        }

        if (isResultViewVisible() && resultView.loadingView.getVisibility() == View.VISIBLE) {
            int category = resultView.getCategory();
            if (category == 3 || category == 4 || category == 5 || category == 2) {
                Logger.debug(TAG, "trySearchAgain");
                DeviceUtil.retrySearch();
            }
        }
    }

    /**
     * Updates the home view, then always refreshes the hot words in the bar when the bar exists.
     */
    public void updateHomeState(boolean showHistory) {
        if (mHomeView != null) {
            mHomeView.updateView(showHistory);
        }

        if (mSearchBarView == null) {
            return;
        }

        mSearchBarView.refreshHotWords(false);
    }

    /**
     * Hides the keyboard and cancels all pending work first, so no search result arrives while
     * paused.
     */
    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        hideInputMethod();
        cancelPendingWork();
        // The hint layout returns only when the history was not just cleared.
        if (mSearchBarView != null && !isHistoryCleared()) {
            mSearchBarView.showHintLayout();
        }

        if (mHomeView != null && mHomeView.getWidgetTipsView() != null) {
            mHomeView.getWidgetTipsView().checkExposureLimit(context);
        }

        if (ChildAccountUtils.isPendingSearch(context)) {
            ChildAccountUtils.setPendingSearch(false);
        }
    }

    /**
     * Unregisters both receivers; the power-save one is unregistered only if onCreate registered
     * it.
     */
    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        UpdateSdkAPI.releaseCallBack();

        SearchSessionManager.endSession();

        PackageInstallReceiver.unregister(HwSearchApp.getInstance(), packageInstallReceiver);
        if (powerSaveReceiver != null && context != null) {
            context.unregisterReceiver(powerSaveReceiver);
        }
    }

    /**
     * The power mode changed: the workspace background is rebuilt for it.
     */
    @Override
    public void onPowerSaveChanged() {
        WorkspaceBgManager.getInstance().makeWorkspaceBg();
    }

    @Override
    public void onExit() {
        HwSearchApp.getInstance().setExited(true);
        ChildAccountUtils.clearState();
    }

    /**
     * Ignored while the overlay is closed. Otherwise it refreshes recent apps and history,
     * refreshes hot apps except for child accounts, rebuilds the background, then records the
     * orientation and relays out.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtil.isOverlayOpen()) {
            Logger.warn(TAG, "onConfigurationChanged is OverlayClosed");
            return;
        }

        mHomeView.updateRecentUsedApps(true);
        mHomeView.updateSearchHistoryView();

        if (!ChildAccountUtils.isChildAccount()) {
            mHomeView.refreshHotApps(true);
        }

        Logger.debug(TAG, "onConfigurationChanged makeWorkspaceBg");
        WorkspaceBgManager.getInstance().makeWorkspaceBg();

        int orientation = newConfig.orientation;
        setCurrentOrient(orientation);
        relayoutSearch();
        mSearchBarView.dismissSearchMenu();
        mHomeView.refreshSearchHistory();
    }

    /**
     * hide
     */
    public void hide(boolean isHideHome) {
        // Acts only while visible and never changes this view's own visibility. Opened from the
        // home activity, it sets the workspace to state 3, or returns without dismissing the menu
        // when there is no workspace ref.
        Logger.debug(TAG, "ANIMATOR_STATUS hide() is called");
        if (!isVisible()) {
            Logger.debug(TAG, "ANIMATOR_STATUS hide() Already hidden, return.");
            return;
        }

        if (HwSearchApp.isFromHomeActivity()) {
            if (workspaceRef == null) {
                return;
            }

            Workspace workspace = workspaceRef.get();
            if (workspace != null) {
                workspace.setState(3);
            } else {
                Logger.error(TAG, "hide workspace null");
            }
        }
        mSearchBarView.dismissSearchMenu();
        mHomeView.refreshSearchHistory();
    }

    /**
     * Without edit, local, suggest and custom tabs re-search with type 1 when flagged, while tabs
     * 2 to 5 are left alone; with edit, tabs are rebuilt from the saved configs at the restored
     * position.
     */
    @Override
    public void updatePageView(boolean isEdit) {
        Logger.debug(TAG, "updatePageView " + isEdit);
        if (!isEdit) {
            if (mResultView == null) {
                Logger.debug(TAG, "updatePageView mResultView is null");
                return;
            }

            SearchResultView resultView = mResultView.getCurrentTabView();
            if (resultView == null) {
                Logger.debug(TAG, "updatePageView searchResultView is null");
                return;
            }

            int category = resultView.getCategory();
            if (category == 3 || category == 4 || category == 5 || category == 2) {
                return;
            }

            if (resultView.getIsNeedSearch()) {
                doSearch(1);
            }

            return;
        }

        List<ResultTabConfig> resultTabConfigs = HotWordUtils.getTabConfigs();
        int currentIndex = mResultView.restoreTabPosition(resultTabConfigs);
        Logger.debug(TAG, "currentIndex=" + currentIndex);
        mResultView.updateTabsByEdit(resultTabConfigs, currentIndex);
    }

    public void setHiSearchFromOption(int searchFromOption) {
        hiSearchFromOption = searchFromOption;
    }

    public void setDeepLink(DeepLinkInfo deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * A web deep link during a pending search opens the category activity with code 2005 and
     * stores the word for handleEvent(2005); with settings already showing it is dropped.
     */
    public void handleDeepLink(String searchWord, int categoryId) {
        if (categoryId == 2 && ChildAccountUtils.isPendingSearch(getContext())) {
            if (DeviceUtil.isSettingShowing()) {
                return;
            }

            DeviceUtil.startCategoryActivity(getContext(), 2005);
            deepLinkWebSearchWord = searchWord;
        } else {
            deepLinkSearch(searchWord, categoryId);
        }
    }

    /**
     * Setting the text with the deep-link category and type 1 starts the search through the bar.
     */
    private void deepLinkSearch(String searchWord, int categoryId) {
        if (mSearchBarView != null) {
            Logger.debug(TAG, "deepLinkSearch");
            mSearchBarView.setSearchText(searchWord, categoryId, 1);
        }
    }

    public void setOutApkHotWordsAsHint(String hintOutApkInfo) {
        if (mSearchBarView != null) {
            mSearchBarView.setOutApkHotWordsAsHint(hintOutApkInfo);
        } else {
            Logger.error(TAG, "setOutHotWordsAsHint mSearchBarView null");
        }
    }

    public void clearSearchBar() {
        if (mSearchBarView != null) {
            mSearchBarView.clearHotWord();
        }
    }

    public void resetSearchBar() {
        if (mSearchBarView == null) {
            return;
        }

        mSearchBarView.hideHotWordHint();
    }

    /**
     * With results hidden, it clears pending home, updates home, empties the bar and, from the
     * home activity, opens the keyboard (phone) or drops focus (pad). With results shown, a
     * verified pending search is cleared and focus restored.
     */
    private void updateViewState() {
        if (!isResultViewVisible()) {
            if (ChildAccountUtils.isPendingHome()) {
                ChildAccountUtils.setPendingHome(false);
            }
            updateHomeView();

            mSearchBarView.clearSearchText();
            if (HwSearchApp.isFromHomeActivity()) {
                if (!DisplayUtils.isPadMode()) {
                    mSearchBarView.showSoftKeyboard2(false);
                } else {
                    mSearchBarView.clearSearchFocus();
                }
            }

            ChildAccountUtils.setNeedShowHome(false);
        } else {
            if (ChildAccountUtils.isPendingSearch(context) && !ChildAccountUtils.isSearchDone()
                    && mResultView != null && mResultView.checkChildModeVerification()) {
                ChildAccountUtils.setPendingSearch(false);
            }

            refreshFocusState();
        }
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE also counts as visible; only GONE means hidden.
     */
    public boolean isResultViewVisible() {
        return mResultView.getVisibility() == View.VISIBLE
                || mResultView.getVisibility() == View.INVISIBLE;
    }

    /**
     * After a process kill the workspace state is 3 from the home activity and 2 otherwise, and
     * the kill flag is cleared; without a kill the workspace is only marked shown.
     */
    private void handleResumeWorkspace(Workspace workspace) {
        if (workspace == null) {
            return;
        }

        if (ChildAccountUtils.isKillProcess()) {
            ChildAccountUtils.setKillProcess(false);

            if (HwSearchApp.isFromHomeActivity()) {
                workspace.setState(3);
            } else {
                workspace.setState(2);
            }
        } else {
            DeviceUtil.setWorkspaceShown(true);
        }
    }

    /**
     * Only a real-time hot search view reports its cached hot word and refreshes the history.
     */
    private void refreshHotSearch() {
        HotSearchViewLayout outerHotSearchView = mHomeView.getOuterHotWordsView();
        if (outerHotSearchView == null) {
            return;
        }

        HotSearchView hotSearchView = outerHotSearchView.getCurrentHotSearchView();
        if (hotSearchView == null) {
            return;
        }

        if (hotSearchView instanceof RealTimeHotSearchView) {
            hotSearchView.reportCacheHotWord();

            if (getSearchHistoryView() != null && getSearchHistoryView().getSearchHistoryHelper() != null) {
                getSearchHistoryView().getSearchHistoryHelper().refresh();
            }
        }
    }

    /**
     * Tips show only with privacy consent; without it the tips view is hidden.
     */
    private void updateWidgetTips(boolean isAgree, boolean isWidgetTipsViewShown) {
        if (mHomeView != null && mHomeView.getWidgetTipsView() != null) {
            if (isAgree) {
                mHomeView.getWidgetTipsView().showTips(context, isWidgetTipsViewShown);
            } else {
                mHomeView.getWidgetTipsView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry option 1 on a phone opened from the home activity, or any fold screen, resets visible
     * results to home with an empty bar and category 1.
     */
    private void updateSearchOnFocus(EditText edittext) {
        if ((hiSearchFromOption == 1 && !DisplayUtils.isPadMode() && HwSearchApp.isFromHomeActivity())
                || DisplayUtils.isFoldScreen()) {
            if (isResultViewVisible()) {
                resetResultView();
                showHomeView();
                refreshHomeView();
                if (edittext != null) {
                    edittext.setText("");
                }
                updateCategoryId(1);
            }
        }
    }

    /**
     * Entry is reported only from the home activity: 1 for a category deep link, 2 for another
     * valid deep link, else the stored entry option. isDeepLink is true only when deepLink is set.
     */
    private void updateSearchEngineStat(boolean isDeepLink) {
        if (!HwSearchApp.isFromHomeActivity()) {
            Logger.debug(TAG, "not from home activity, return");
            return;
        }

        if (isDeepLink) {
            boolean isDeepLinkCategory = deepLink.isCategory();
            int reportFrom = isDeepLinkCategory ? 1 : 2;
            SearchReporter.getInstance().reportEntry(reportFrom);
        } else {
            SearchReporter.getInstance().reportEntry(hiSearchFromOption);
        }
    }

    /**
     * Uses the same 1, 2 or entry-option source mapping as the entry report, then zeroes
     * createTime so later resumes skip it.
     */
    private void reportSearchDuration(boolean isDeepLink) {
        if (createTime <= 0) {
            return;
        }

        if (isDeepLink) {
            boolean isDeepLinkCategory = deepLink.isCategory();
            SearchDurationReporter.getInstance().reportDuration(isDeepLinkCategory ? 1 : 2, createTime);
        } else {
            SearchDurationReporter.getInstance().reportDuration(hiSearchFromOption, createTime);
        }
        createTime = 0;
    }

    /**
     * Reads the setting navigationbar_is_min with a default of 0 and returns true when it is 0;
     * before Lollipop it reads the System table, later the Global table.
     */
    private boolean isNavigationBarMin(Context context) {
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Settings.System.getInt(context.getContentResolver(),
                    "navigationbar_is_min", 0) == 0;
        } else {
            return Settings.Global.getInt(context.getContentResolver(),
                    "navigationbar_is_min", 0) == 0;
        }
    }

    @Override
    public void hideInputMethod() {
        if (mSearchBarView == null) {
            Logger.error(TAG, "hideInputMethod mSearchBarView null");
            return;
        }

        mSearchBarView.hideInputMethod();
    }

    /**
     * The category check is skipped in pad mode. With consent, hot data reloads except for child
     * accounts, and hot apps update only while results are visible.
     */
    @Override
    public void refreshHotContent() {
        if (!DisplayUtils.isPadMode()) {
            checkCategorySettingChanged();
        }

        if (ChildAccountUtils.isAgreePrivacy()) {
            if (!ChildAccountUtils.isChildAccount()) {
                HotSearchDataManager.loadHotSearchData(HotSearchDataManager.getInstance());
            }

            if (mHomeView.getOuterHotWordsView() != null) {
                mHomeView.getOuterHotWordsView().refreshView(false);
            }

            if (isResultViewVisible() && mHomeView.getHotAppsView() != null) {
                mHomeView.getHotAppsView().updateData(false, false, false);
            }
        }
    }

    /**
     * The entry option is stored first because later steps read it. The hint check reads the
     * clear-history flag before it is reset, and isActive is cleared only after that check, so the
     * first show after creation refreshes hot words with false.
     */
    @Override
    public void onWorkspaceShow(int searchFromOption) {
        this.hiSearchFromOption = searchFromOption;
        showWorkspace();
        refreshViewsOnShow();
        SearchSessionManager.beginSession();

        if (!hasDeepLink() && shouldShowHomeView()) {
            updateSearchBarHint();
        }

        if (mHomeView != null && mHomeView.getSearchHistoryView() != null) {
            mHomeView.getSearchHistoryView().resetClickedClearHistory();
        }

        isActive = false;
        DeviceUtil.updateSearchManager(searchManager, true);
        // Flags are reset right before initAppStates so that each show reports again.
        resetAppFlags();
        initAppStates();
        // In PC mode a pending query is written to the bar 50 ms later on the main looper, which
        // searches it through the text watcher, and then cleared.
        if (ChildAccountUtils.isPcMode() && mSearchBarView != null
                && mSearchBarView.getSearchEdit() != null && handler != null) {
            String query = DeviceUtil.formatQuery(ChildAccountUtils.getPendingQuery());
            if (!TextUtils.isEmpty(query)) {
                handler.postDelayed(() -> {
                    mSearchBarView.getSearchEdit().setText(query);
                    ChildAccountUtils.setPendingQuery("");
                }, 50L);
            }
        }
    }

    private boolean hasDeepLink() {
        return deepLink != null && !deepLink.isEmpty();
    }

    private void updateSearchBarHint() {
        if (mSearchBarView == null) {
            return;
        }

        mSearchBarView.setIsOutApkHotWordShowing(false);
        if (isActive) {
            mSearchBarView.refreshHotWords(false);
        } else {
            mSearchBarView.refreshHotWords(true);
        }
    }

    /**
     * Home counts as showing when history was not just cleared and either results are hidden or
     * the bar is empty.
     */
    private boolean shouldShowHomeView() {
        return !isHistoryCleared() && (!isResultViewVisible() || isQueryEmpty());
    }

    /**
     * A zero or negative gap, e.g. two keys in the same millisecond or a clock moved back, is not
     * fast; only non-fast keys update lastInputTime.
     */
    private boolean isFastInput() {
        double currentTime = System.currentTimeMillis();
        long duration = (long) (currentTime - lastInputTime);
        if (duration > 0 && duration < DEFAULT_SEARCH_INTERVAL) {
            return true;
        }

        lastInputTime = currentTime;
        return false;
    }

    @Override
    public void onHomeRequested() {
        resetToHome();
    }

    public SearchHistoryView getSearchHistoryView() {
        return mHomeView.getSearchHistoryView();
    }

    /**
     * Hot-word requests need a non-empty server URL or child mode; the package receiver registers
     * on every resume, and sign-in is skipped in child mode.
     */
    private void startRequestsIfNeeded(Workspace workspace) {
        if (workspace == null) {
            return;
        }

        String grsUrl = SearchCloudGrsClient.getInstance().getGrsUrl();
        if (!TextUtils.isEmpty(grsUrl) || DeviceUtil.isChildMode()) {
            Logger.debug(TAG, "startHotAndCommonRequest");
            startHotWordRequests();
        }

        PackageInstallReceiver.register(HwSearchApp.getInstance(), packageInstallReceiver);

        if (DeviceUtil.isChildMode()) {
            return;
        }

        signInHms();
    }

    /**
     * Sign-in runs on an IO thread, with this view as the request's callback.
     */
    private void signInHms() {
        Runnable signInRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "HMS LOGIN is signInbackend");
                AccountLoginManager.getInstance().signIn(new HmsSignInRequest(context, DropSearchViewImpl.this));
            }
        };

        ThreadPoolManager.getInstance().executeIo(signInRunnable);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * Re-runs the cached queryText in the given category with type 1; an empty query leads to
     * searchWithEmptyQuery.
     */
    @Override
    public void setCurrentPageView(int entryId) {
        Logger.debug(TAG, "setCurrentPageView " + entryId);
        search(queryText, entryId, 1);
    }

    /**
     * add result by entry
     *
     * @param searchResult search result
     */
    @Override
    public void addResult(SearchResult searchResult) {
        // Guarded by the same static lock as clearResultQueue.
        synchronized (lock) {
            resultQueue.add(searchResult);
        }
    }

    /**
     * Category and query are stored and synced to both views before doSearch, which reads the
     * fields.
     */
    public void search(String text, int entryId, int searchType) {
        Logger.debug(TAG, "category=" + entryId + ",type=" + searchType);
        queryText = text;
        currentCategory = entryId;
        mResultView.setCurrentPageView(currentCategory);
        mResultView.setCurrentQueryCategory(currentCategory);
        mSearchBarView.setCategory(entryId);
        doSearch(searchType);
    }

    /**
     * A successful result whose UUID matches the current presenter ends the search: pool work and
     * the presenter are cancelled and dropped. Every result, stale or failed ones included, still
     * reaches the result view with the current query.
     */
    @Override
    public void updateQueryResult(QueryResult result) {
        Logger.debug(TAG, "updateQuerySearchResult in!");
        // if data has got back, query can be cancel
        if (result != null && result.isSuccess() && presenter != null
                && result.getUuid().equals(presenter.getUuid())) {
            ThreadPoolManager.getInstance().cancelAll();
            ThreadPoolManager.getInstance().cancelAll();
            cancelPresenter();
            presenter = null;
        }

        mResultView.updateQueryResult(getQueryParameter(), result);
    }

    /**
     * Falls back to the last cached queryText when the bar or its text is unavailable.
     */
    @Override
    public String getQueryParameter() {
        if (mSearchBarView != null && mSearchBarView.getSearchEdit() != null
                && mSearchBarView.getSearchEdit().getText() != null) {
            queryText = DeviceUtil.formatQuery(mSearchBarView.getSearchEdit().getText().toString());
        }

        return queryText;
    }

    /**
     * resultQueue is emptied only when a presenter existed to cancel.
     */
    private void cancelPresenter() {
        if (presenter != null) {
            presenter.cancel();
            clearResultQueue();
        }
    }

    private void cancelQueryTasks() {
        for (QueryRunnable task : queryTasks) {
            if (task != null) {
                task.cancel();
            }
        }
    }

    /**
     * Empty queries go to searchWithEmptyQuery and a blocked search stops here. A current tab that
     * needs no new search is just selected. Otherwise home hides, results show and readySearch
     * runs.
     */
    public void doSearch(int searchType) {
        Logger.debug(TAG, "doSearch start type=" + searchType + ",mCategory=" + currentCategory);
        Logger.debug(TAG, "doSearch start mCategory=" + currentCategory);
        String query = queryText;
        if (TextUtils.isEmpty(query)) {
            Logger.debug(TAG, "doSearch start query is null");
            searchWithEmptyQuery();
            return;
        }

        if (!DeviceUtil.canSearch()) {
            return;
        }

        mResultView.clearTabsIfHidden();

        mResultView.updateTab();

        refreshMarketTab();
        SearchResultView resultView = mResultView.getCurrentTabView();
        if (resultView != null && !resultView.getIsNeedSearch()) {
            Logger.debug(TAG, "doSearch not IsNeedSearch");
            mResultView.goToSelectTab();
            return;
        } else {
            Logger.debug(TAG, "doSearch readySearch");
        }

        if (homeScrollView != null) {
            homeScrollView.scrollToTop();
        }

        if (mSearchBarView != null && mSearchBarView.isHotWordShowing()) {
            updateSearchBarHint();
        }

        mHomeView.hideView();
        mResultView.setVisibility(View.VISIBLE);
        // Instant search (type 0) runs only for categories 0 and 1; on web, online or custom tabs
        // it only selects the tab, e.g. fast typing on category 2 sends no query.
        if (searchType == 0) {
            if (currentCategory == 2 || currentCategory == 3 || currentCategory == 4
                    || currentCategory == 5 || currentCategory >= 100) {
                Logger.debug(TAG, "no instant search");
                mResultView.goToSelectTab();
                return;
            }
        }

        if (!DeviceUtil.isChildMode()) {
            AccountLoginManager.getInstance().login(null);
        }

        // Always true here, so readySearch always selects the current tab first.
        boolean forceSearch = true;
        readySearch(query, searchType, forceSearch);
    }

    /**
     * No network, a tab-switch case, or a child account on a web, market, video, music or H5 tab
     * each stop the search. The tab is flagged as not needing search and lastQuery is recorded.
     * Otherwise the tab shows loading and a new task replaces all earlier work.
     */
    private void readySearch(String query, int searchType, boolean forceSearch) {
        SearchResultView searchResultView = mResultView.getCurrentTabView();
        if (searchResultView != null) {
            if (forceSearch) {
                mResultView.goToSelectTab();
            }

            if (!ChildAccountUtils.isChildAccount() && searchResultView.handleNoNetworkState()) {
                Logger.debug(TAG, "readySearch showNoNetWorkViews");
                searchResultView.setIsNeedSearch(false);
                lastQuery = query;
                return;
            }

            if (!ChildAccountUtils.isChildAccount() && searchResultView.checkTabSwitch()) {
                Logger.debug(TAG, "readySearch showNoResultViews");
                searchResultView.setIsNeedSearch(false);
                lastQuery = query;
                return;
            }

            /*
             * If the tab is a web, market, video, music or H5 tab,
             * reset it instead of searching for a child account.
             */
            if (searchResultView instanceof WebSearchResultView
                    || searchResultView instanceof MarketSearchView
                    || searchResultView instanceof VideoSearchView
                    || searchResultView instanceof MusicSearchView
                    || searchResultView instanceof H5SearchResultView) {
                if (ChildAccountUtils.isChildAccount()) {
                    searchResultView.hideAllStateViews();
                    searchResultView.setIsNeedSearch(false);
                    lastQuery = query;
                    return;
                }
            }

            searchResultView.showLoadingState();
        }

        // Other tabs are cleared only for a query that differs from the last one and only while
        // connected.
        if (query != null && !query.equals(lastQuery) && NetworkStatusChangedManager.getInstance().isConnected()) {
            traverseResultViewsAndHideView();
        }

        lastQuery = query;

        reportCategory(searchType, currentCategory);

        ThreadPoolManager.getInstance().cancelAll();
        ThreadPoolManager.getInstance().cancelAll();
        cancelPresenter();
        cancelQueryTasks();
        // Built from lastQuery, which was just set to the query; the same value goes into history.
        QueryRunnable task = new QueryRunnable(lastQuery, searchType, currentCategory);

        // Do search
        ThreadPoolManager.getInstance().submitSearch(task);

        SearchManager2.getInstance().addHistory(lastQuery);
    }

    /**
     * Category 1 reports 0 for type 1 and 2 for type 0; categories 2, 3, 4, 5 and 0 report 1, 4,
     * 5, 6 and 3. Any other category, and category 1 with another type, reports nothing.
     */
    private void reportCategory(int searchType, int categoryId) {
        if (categoryId == 1) {
            if (searchType == 1) {
                SearchReporter.getInstance().reportCategory(0, 0);
            } else if (searchType == 0) {
                SearchReporter.getInstance().reportCategory(2, 0);
            }
        } else if (categoryId == 2) {
            SearchReporter.getInstance().reportCategory(1, 0);
        } else if (categoryId == 3) {
            SearchReporter.getInstance().reportCategory(4, 0);
        } else if (categoryId == 4) {
            SearchReporter.getInstance().reportCategory(5, 0);
        } else if (categoryId == 5) {
            SearchReporter.getInstance().reportCategory(6, 0);
        } else if (categoryId == 0) {
            SearchReporter.getInstance().reportCategory(3, 0);
        }
    }

    /**
     * With lastQuery "cat", text "cats" resets it to "" while text "cat" keeps it; null text also
     * resets it.
     */
    public void clearLastQuery() {
        String queryParameter = getQueryParameter();
        if (queryParameter == null || !queryParameter.equals(lastQuery)) {
            lastQuery = "";
        }
    }

    // thread safe query run
    public class QueryRunnable implements Runnable {
        /**
         * The flag is checked only before the presenter is built; after that, cancelling the task
         * no longer affects the presenter.
         */
        private String query;

        private int searchType;

        private int category;

        /**
         * Atomic so that cancel from the main thread is seen by the pool thread running the task.
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);

        public QueryRunnable(String query, int searchType, int category) {
            this.query = query;
            this.searchType = searchType;
            this.category = category;
        }

        public void cancel() {
            cancelled.set(true);
        }

        public boolean isCancelled() {
            return cancelled.get();
        }

        @Override
        public void run() {
            try {
                if (isCancelled()) {
                    Logger.debug(TAG, "GetQueryResultRunnable and query cancel, return");
                    return;
                }

                // The presenter is built on the pool thread, and its UUID is copied to the current
                // tab so that updateQueryResult can match answers; any exception is logged and
                // dropped.
                createPresenter(category, context, DropSearchViewImpl.this);
                String uuid = UUID.randomUUID().toString();

                presenter.setUuid(uuid);
                SearchResultView searchResultView = mResultView.getCurrentTabView();
                if (searchResultView != null) {
                    searchResultView.setUniqSearchUuid(uuid);
                }
                presenter.search(query, searchType, category);
            } catch (Exception ex) {
                Logger.error(TAG, "GetQueryResultRunnable run exception");
            }
        }
    }

    public void clearResultQueue() {
        synchronized (lock) {
            resultQueue.clear();
        }
    }

    /**
     * Only a market tab refreshes here, right before doSearch checks the tab's need-search flag.
     */
    private void refreshMarketTab() {
        if (mResultView == null) {
            return;
        }

        SearchResultView resultView = mResultView.getCurrentTabView();
        if (!(resultView instanceof MarketSearchView)) {
            return;
        }

        resultView.refreshContent();
    }

    /**
     * Result tabs refresh only while visible; the layout is rebuilt only when the orientation
     * changed.
     */
    public void replyNavChangeEvent(boolean orientationChanged) {
        Logger.debug(TAG, "replyNavChangeEvent isNeedUpdateLayout " + orientationChanged);
        if (mResultView != null && isResultViewVisible()) {
            mResultView.refreshSearchViews();
        }

        if (orientationChanged) {
            relayoutSearch();
        }
    }

    /**
     * clearLastQuery runs even when there is no result view.
     */
    public void resetResultView() {
        if (mResultView != null) {
            mResultView.clearTabsIfHidden();
            mResultView.setVisibility(View.GONE);
            mResultView.hideTabLayout();
        }
        clearLastQuery();
    }

    /**
     * Only a timeout is forwarded; a false flag is just logged.
     */
    @Override
    public void notifyServerSearchTimeOut(boolean isTimeOut, int categoryId) {
        Logger.debug(TAG, "notifyServerSearchTimeOut timeOut=" + isTimeOut);
        if (!isTimeOut) {
            return;
        }

        if (mResultView != null) {
            mResultView.notifyServerSearchTimeOut(categoryId);
        }
    }

    /**
     * Runs on the calling thread and replaces the presenter. categoryId picks the presenter and
     * query category, while the field currentCategory is passed to searchMore.
     */
    @Override
    public void doSearchMore(int categoryId, String query, int pageNo, int pageSize, int searchType) {
        Logger.debug(TAG, "doSearchMore");
        if (!DeviceUtil.canSearch()) {
            return;
        }

        mResultView.setCurrentQueryCategory(categoryId);

        // create presenter
        createPresenter(categoryId, context, this);

        String uuid = UUID.randomUUID().toString();
        presenter.setUuid(uuid);
        SearchResultView searchResultView = mResultView.getCurrentTabView();
        if (searchResultView != null) {
            searchResultView.setUniqSearchUuid(uuid);
        }
        presenter.searchMore(query, pageNo, pageSize, searchType, currentCategory);
    }

    public DeepLinkInfo getDeepLink() {
        return deepLink;
    }

    public int getHiSearchFromOption() {
        return hiSearchFromOption;
    }

    public HomeScrollView getHomeScrollView() {
        return homeScrollView;
    }

    /**
     * Holds the view weakly so that a pending delayed SEARCH does not keep it alive; a collected
     * view drops the message.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<DropSearchViewImpl> viewRef;

        SearchHandler(DropSearchViewImpl view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DropSearchViewImpl view = viewRef.get();
            if (view == null) {
                return;
            }

            // Any code other than SEARCH is logged and ignored.
            if (msg.what != SEARCH) {
                Logger.error(TAG, "invalidate msg");
            } else {
                view.doSearch(0);
            }
        }
    }

    /**
     * Null after a matching successful result until the next search builds a new presenter.
     */
    public SearchPresenter getCurrentPresenter() {
        return presenter;
    }
}
