/*
 * Shows the combined search-result tab: a card list in a nested scroll container, and below it an
 * optional embedded web search. updateSearchResult copies each SearchResultPack into the inherited
 * searchCardInfos list and sorts it by a category list. updateLocalAndServer and
 * updateNetworkAndResult then pass it through updateResultList, which filters local cards into
 * shown and hidden sets, applies rank positions and hands the list to the footer-wrapping adapter.
 * When web results may load, loadWebUrl fills the web section once per search uuid and shows a
 * floating web card; otherwise a footer button is shown. Exposure reports come from recycler
 * scroll state, container scroll position and child attach/detach. A message-bus subscription
 * lives from window attach to detach.
 */
package com.huawei.search.view.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.LocalRankPosition;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.MoreSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.ui.views.AllTabRecyclerAdapter;
import com.huawei.search.ui.views.SearchResultRecyclerView;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.AllTabNestedScrollContainer;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HandlerSchedulers;
import unnamed.AllCategoryDataUtil;
import unnamed.AllTabPresenterImpl;
import unnamed.AllTabReporter;
import unnamed.AppMarketSuggestion;
import unnamed.BgManager;
import unnamed.CardExposureReporter;
import unnamed.CardTypeSuggestion;
import unnamed.CategoryUtils;
import unnamed.ChannelInfoProvider;
import unnamed.ChildModeUtil;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.ExposureManager;
import unnamed.HiSearchLog;
import unnamed.PreloadResult;
import unnamed.PackageUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.QuickCardManager;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.ResultSwitchHelper;
import unnamed.RxEventBus;
import unnamed.ScreenSizeUtils;
import unnamed.ScreenUtil;
import unnamed.SeadHubManager2;
import unnamed.SearchConfigRules;
import unnamed.SortedCategoryManager;
import unnamed.ThreadPoolManager;
import unnamed.TitledItem;
import unnamed.Utilities;
import unnamed.VendorPackageNames;
import unnamed.WrapFooterAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;
import androidx.core.content.res.ResourcesCompat;

/**
 * 全部TAB页展示部分
 */
public class AllCategorySearchView extends SearchResultView implements NetworkStatusChangedManager.NetworkChangeListener {

    /**
     * Insertion index for add/addAll calls that put cards at the head of searchCardInfos.
     */
    private static final int INDEX_AT_TOP = 0;

    /**
     * Also the key under which the presenter constructor registers this view with
     * NetworkStatusChangedManager.
     */
    private static final String LOG_TAG = "AllCategorySearchView";

    /**
     * Holds the same string as LOG_TAG; loadTabData removes the network listener under this key,
     * so the two must stay equal for the removal to match the registration.
     */
    private static final String BUS_ROLE = "AllCategorySearchView";

    /**
     * This key and the next two name the fields of the gallery JSON object assembled in
     * reportLocalCards.
     */
    private static final String GALLERY_ITEM_DEVICE = "device";

    private static final String GALLERY_ITEM_COUNT = "count";

    private static final String GALLERY_ITEM_RESULT = "result";

    /**
     * Plain integer constants whose meaning depends on each use: 1 is the page type checked for
     * exposure and the first rank slot, 3 caps the local cards shown in front, 4 and 8 are
     * compared with card categories, and 2 is a no-network status value.
     */
    private static final int MARK1 = 1;

    private static final int MARK3 = 3;

    private static final int MARK4 = 4;

    private static final int MARK8 = 8;

    private static final int MARK0 = 0;

    private static final int MARK2 = 2;

    /**
     * shouldShowWebCard needs the system font scale strictly below this, so at 1.75 or above the
     * web card is never shown.
     */
    private static final float LARGE_FONT_LEVEL = 1.75F;

    /**
     * Copied from each SearchResultPack; decides in updateLocalAndServer whether the list is
     * final, and in loadWebUrl whether the default web page loads for an empty list.
     */
    public boolean allSearchFinished;
    /**
     * Forced to true in updateResultList once the server result is final, and passed to every
     * adapter setSources call.
     */
    public boolean localSearchFinished;
    public SearchResultRecyclerView resultRecycler;
    public AllTabNestedScrollContainer scrollContainer;
    public WrapFooterAdapter searchAdapter;
    /**
     * Subtracted from the lower visibility bound in exposeAppMarketItems; 0 until
     * setBottomInVisibleHeight is called.
     */
    public int bottomInvisibleHeight;
    /**
     * Last end position reported while scrolling forward; the direction > 0 branch reports only
     * when the end position differs from this.
     */
    public int currentTabIndex;
    /**
     * Index of the card whose package equals VendorPackageNames.packageManagerExClass, set in
     * markCardPositions; reportUninstallExposureAt reports only at this index.
     */
    public int uninstallPosition;

    /**
     * Inflated in initFooterView together with footerButton and footerLayout; showFooterView and
     * showWebFooter attach it to the recycler.
     */
    public View footerView;
    /**
     * Null until inflateWebView inflates the view stub, so each use checks it first.
     */
    public View webContainer;
    public HwButton footerButton;
    public LinearLayout footerLayout;
    public ImageView topImage;
    /**
     * Set from isWhiteStyle in updateSearchResult and from changeTheme; it picks query type 1 or 0
     * for local filtering and maps status 2 to 3 in setStatus.
     */
    public boolean isWebSearch;
    /**
     * Set to true only after loadWebUrl starts a web search; showWebCategory acts only while it is
     * true, and showWebFooter shows the empty state when it is true and there are no cards.
     */
    public boolean webLoadPending;
    /**
     * Created on every configuration change and posted with a 60 ms delay; loadTabData removes the
     * pending post and drops the reference.
     */
    public Runnable configRunnable = null;

    public RelativeLayout webCardLayout;

    public TextView webCardTitle;

    /**
     * Makes reportTabClick("web") fire at most once: it is only ever set to true in this class.
     */
    public boolean webReported2;

    /**
     * Held from subscribeBus until disposeSubscription; onAttachedToWindow subscribes only while
     * it is null.
     */
    public Disposable busSubscription;

    // 上一次的搜索uuid
    public String lastUuid = "";

    // 加载过Url的uuid
    public String loadedUuid = "";

    // 是否需要上报网页卡展示
    public boolean needReportWeb = false;
    /**
     * Set to true by loadWebUrl; from then on, becoming visible posts a pause-time update.
     */
    public boolean webLoadStarted = false;

    /**
     * Number of app-market suggestions reported for the category-4 card when its first suggestion
     * is predicted; otherwise three are reported.
     */
    public int maxSuggestionCount = UiUtil.getCorrectedColumnCount();

    /**
     * Index of the last card with category 4 found by markCardPositions; 0 until one is found.
     */
    public int category4Position;

    /**
     * Local cards kept out of the main list; filterLocalData rebuilds it and the adapter receives
     * it on each setSources call.
     */
    public final List<SearchCardInfo> hiddenCardInfos = new CopyOnWriteArrayList<>();
    /**
     * Replaced by filterLocalData with the front list (possibly a subList view) when server and
     * local results are both final; fixRankOrder and insertNoFollowCards use its size as the
     * number of local slots.
     */
    public List<SearchCardInfo> localShownCards = new ArrayList<>(16);

    /**
     * Rebuilt in saveAndSortRankCardInfos: cards whose rank follows the local launcher card,
     * sorted by absolute rank position.
     */
    public final List<SearchCardInfo> followLocalCards = new ArrayList<>(16);
    /**
     * Rebuilt alongside followLocalCards: ranked cards that do not follow the launcher card, in
     * the same sort order.
     */
    public final List<SearchCardInfo> noFollowLocalCards = new ArrayList<>(16);
    public String searchKeyword;

    /**
     * Last start position reported; -1 until the first report, so the first scroll that starts at
     * position 0 counts as a change.
     */
    public int focusPosition = -1;
    /**
     * Token for the delayed status posts; including hashCode keeps one instance's cancel from
     * removing another instance's posts on a shared handler.
     */
    public final String emptyTaskTag = "mark_empty_task_" + hashCode();
    /**
     * Starts app-market item exposures as cards attach and ends them as cards detach.
     */
    public final RecyclerView.OnChildAttachStateChangeListener attachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View childView) {
            // Children that are not CusCardView, such as the footer, carry no market items.
            if (!(childView instanceof CusCardView)) {
                return;
            }

            CusCardView cardView = (CusCardView) childView;
            // Exposure starts only when the current page type is 1, the value getCategory returns
            // for this view; the detach path below has no such check, so exposures still end off
            // this tab.
            if (CategoryUtils.getCurrentPageType() != MARK1) {
                HiSearchLog.logInfo(LOG_TAG, "exposure tab is not allTab");
                return;
            }
            exposeAppMarketItems(cardView, true);
        }

        @Override
        public void onChildViewDetachedFromWindow(View childView) {
            if (!(childView instanceof CusCardView)) {
                return;
            }

            CusCardView cardView = (CusCardView) childView;
            exposeAppMarketItems(cardView, false);
        }
    };

    /**
     * Refreshes every adapter row; onConfigurationChanged posts it 200 ms after a change.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Run on bus code 141. It moves the container to the web section only when web can load, the
     * web-in-all switch or web search applies, the permission tips view is visible, the container
     * reports that only the web part is shown, and the result list is at least as tall as the
     * container.
     */
    public final Runnable checkWebRunnable = () -> {
        if (canLoadWeb()) {
            boolean isAddWeb = isWebSearch || "1".equals(DeviceUtil5.getWebInAllSwitch());
            // A recycler shorter than its container means all cards fit on one screen; no move is
            // made in that case.
            boolean isLowerOneScreen = resultRecycler.getHeight() < scrollContainer.getHeight();
            HiSearchLog.logInfo(LOG_TAG, "isLowerOneScreen :" + isLowerOneScreen);

            View tipsView = getPermissionCheckTipsView();
            boolean isShouldMove = tipsView != null && tipsView.getVisibility() == View.VISIBLE;
            HiSearchLog.logInfo(LOG_TAG, "isWebOnlyShowInScreen :" + scrollContainer.isWebOnlyShown());
            if (isShouldMove && isAddWeb && scrollContainer.isWebOnlyShown() && (!isLowerOneScreen)) {
                HiSearchLog.logInfo(LOG_TAG, "move to web ");
                scrollContainer.moveToWeb(true);
            }
        }
    };

    /**
     * The two inflation constructors do not register the network listener; only the presenter
     * constructor does.
     */
    public AllCategorySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllCategorySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllCategorySearchView(Context context, ResultPresenter presenter) {
        super(context, presenter);
        // Registered under LOG_TAG; loadTabData removes it with BUS_ROLE, which holds the same
        // string.
        NetworkStatusChangedManager.getInstance().addListener(LOG_TAG, this);
    }

    /**
     * isSingleCard is taken before posting (1 or 2 cards). The check then runs after the pending
     * layout pass and records visible cards when the container is at its top, when the web part
     * cannot scroll, or when there are at most two cards.
     */
    public final void postExposureCheck() {
        boolean isSingleCard = !CollectionUtils2.isEmpty2(searchCardInfos)
                && searchCardInfos.size() <= 2;
        post(() -> {
            boolean shouldReport = (scrollContainer != null
                    && (scrollContainer.isAtTop() || !scrollContainer.isWebScrollable()))
                    || isSingleCard;
            if (shouldReport) {
                AllTabReporter.recordVisibleCards(false);
            }
        });
    }

    /**
     * Must run before results arrive: it inflates the layout, finds the views, builds the footer
     * before the adapter, attaches adapter and listeners, and ends with onStyleChanged, which
     * needs scrollContainer to exist.
     */
    @Override
    public void initViews() {
        super.initViews();
        // Inflates the tab layout with this view as root; every findViewById below depends on it.
        LinearLayout.inflate(getContext(), 2131558996, this);
        resultRecycler = findViewById(R.id.search_result_rv);
        scrollContainer = findViewById(R.id.main_tab_scroll_container);
        webCardLayout = findViewById(R.id.web_category_rl);
        webCardTitle = findViewById(R.id.web_category_message_body_card_title);
        initFooterView();
        searchAdapter = new WrapFooterAdapter(getContext(), new AllTabRecyclerAdapter(getContext()));
        searchAdapter.setTabName("multi");
        CategoryUtils.setCategoryRegion(searchKeyword);
        resultRecycler.setAdapter(searchAdapter);
        resultRecycler.addOnChildAttachStateChangeListener(attachStateListener);
        setupScrollListeners();
        // Rounds this view's corners with DeviceUtil5's radius; setClipToOutline then clips
        // children to that shape.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int corners = DeviceUtil5.getCornerRadius(getResources());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corners);
            }
        });
        setClipToOutline(true);
        // Tapping the floating web card reports the click, scrolls to the web section, expands the
        // web manager if one exists and reports card times.
        webCardLayout.setOnClickListener(view -> {
            ReporterManager.getInstance().reportWebCardClick();
            scrollContainer.moveToWeb(true);
            if (scrollContainer.getWebManager() != null) {
                scrollContainer.getWebManager().expand();
            }
            AllTabReporter.reportCardTimes(false);
        });
        updateWebCardBackground();
        onStyleChanged();
        HiSearchLog.logInfo(LOG_TAG, "initView end");
    }

    /**
     * The container listener turns scroll position changes into per-card exposure reports; the
     * recycler listener forwards scroll states to onRecyclerScrollState.
     */
    public final void setupScrollListeners() {
        if (resultRecycler != null) {
            resultRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int scrollState) {
                    onRecyclerScrollState(scrollState);
                }
            });
        }

        if (scrollContainer == null) {
            return;
        }

        scrollContainer.setAllScrollListener(new ScrollListener() {
            @Override
            public void onScrollPositionChanged(int direction) {
                // Start and end are clamped to the last card index. Example: 5 cards and range [2,
                // 7] give end 4, and a forward scroll reports card 4 if currentTabIndex is not
                // already 4.
                int[] range = getFirstAndLastPosition();
                int start = range[0];
                int end = range[1];
                if (start < 0 || end < 0) {
                    return;
                }
                int totalCards = searchCardInfos.size();
                end = (end >= totalCards) ? (totalCards - 1) : end;
                start = (start >= totalCards) ? (totalCards - 1) : start;

                // With exactly one card, any new start position reports card 0 once.
                if (totalCards == MARK1 && start != focusPosition) {
                    focusPosition = start;
                    reportCardExposureAt(0);
                    reportCategory4ExposureAt(0);
                } else if (start != focusPosition && start == 0 && totalCards >= 2) {
                    focusPosition = start;
                    reportCardExposureAt(0);
                    reportCardExposureAt(MARK1);
                } else if (direction > 0 && currentTabIndex != end && end != -1) {
                    currentTabIndex = end;
                    reportCardExposureAt(end);
                    reportCategory4ExposureAt(end);
                    reportUninstallExposureAt(end);
                } else if (direction < 0 && start != focusPosition && start != -1) {
                    focusPosition = start;
                    reportCardExposureAt(start);
                    reportCategory4ExposureAt(start);
                    reportUninstallExposureAt(start);
                }
            }

            @Override
            public void onScrollFinished(boolean isTop) {
                // no op
            }
        });

        if (resultRecycler != null) {
            resultRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int scrollState) {
                    onRecyclerScrollState(scrollState);
                }
            });
        }
    }

    /**
     * Scans every adapter position that has an attached view. The first position is the first view
     * whose global visible top is above 0; the last is simply the last attached view. Example:
     * views at 0-4 with view 0 at top -30 and view 1 at top 120 give {1, 4}. Returns {-1, -1} when
     * no view qualifies.
     */
    private int[] getFirstAndLastPosition() {
        SearchResultRecyclerView recyclerView = resultRecycler;
        if (recyclerView == null) {
            return new int[]{-1, -1};
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getCurLayoutManger();
        int itemCount = layoutManager.getItemCount();
        int lastPosition = itemCount - 1;
        boolean isFound = false;
        int firstPosition = 0;
        for (int position = 0; position < itemCount; position++) {
            View child = layoutManager.findViewByPosition(position);
            if (child != null) {
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                if (!isFound && rect.top > 0) {
                    firstPosition = position;
                    isFound = true;
                }
                lastPosition = position;
            }
        }
        if (!isFound) {
            return new int[]{-1, -1};
        }
        return new int[]{firstPosition, lastPosition};
    }

    /**
     * Handles only cards of one hard-coded market package. Each market item starts an exposure
     * keyed by its position when visible, and every other item, or every item when isExposure is
     * false, ends its exposure.
     */
    public final void exposeAppMarketItems(CusCardView cardView, boolean isExposure) {
        String packageName = cardView.getPackageName();
        if (!"com.huawei.appmarket".equals(packageName)) {
            return;
        }

        LinearLayout cardLayout = cardView.getCardContentLl();
        for (int index = 0; index < cardLayout.getChildCount(); index++) {
            View child = cardLayout.getChildAt(index);
            if (!(child instanceof SearchAppMarketItemView)) {
                continue;
            }

            SearchAppMarketItemView itemView = (SearchAppMarketItemView) child;
            int position = itemView.getPosition();
            String positionStr = String.valueOf(position);

            if (isExposure) {
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);
                // The lower visibility bound is ScreenSizeUtils.getScreenWidth() minus
                // bottomInvisibleHeight; an item with bottom at or below 0 or beyond this bound
                // ends its exposure.
                int maxVisibleBottom = ScreenSizeUtils.getScreenWidth() - bottomInvisibleHeight;
                boolean visible = itemView.isShown() && rect.bottom > 0 && rect.bottom <= maxVisibleBottom;
                if (visible) {
                    ExposureManager.startExposure(MARK1, positionStr, itemView.getShowUrl(), position, itemView.getAppName());
                    continue;
                }
            }

            ExposureManager.endExposure(MARK1, positionStr);
        }
    }

    /**
     * Scroll states follow RecyclerView: 0 idle, 1 dragging, 2 settling. Idle saves and reports
     * exposure and schedules card-time reporting 100 ms later; dragging hides the keyboard and
     * reports the scroll; both moving states refresh the cards.
     */
    public final void onRecyclerScrollState(int scrollState) {
        if (searchAdapter == null) {
            return;
        }
        SearchResultRecyclerView recyclerView = resultRecycler;
        if (recyclerView == null) {
            return;
        }
        if (scrollState == 0) {
            int lastVisiblePosition = recyclerView.getLastVisiblePosition();
            saveExposureCusCardView();
            HiSearchLog.logInfo(LOG_TAG, "getCount:" + searchAdapter.getContentItemCount() + ",lastPosition:" + lastVisiblePosition);
            // A last visible position equal to the content count is one past the last content
            // item; the web tab click is reported then, once, when web-in-all is off.
            if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch) && lastVisiblePosition == searchAdapter.getContentItemCount()
                    && !webReported2) {
                ReporterManager.getInstance().reportTabClick("web");
                webReported2 = true;
            }
            reportVisibleCardExposure();
            Handler delayHandler = this.handler;
            if (delayHandler != null) {
                delayHandler.postDelayed(() -> AllTabReporter.reportCardTimes(true), 100L);
            }
        } else if (scrollState == 1) {
            UiUtil.hideKeyboard(context, this);
            ReporterManager.getInstance().reportScrollAction(1);
            CardExposureReporter.getInstance().setScrollState(0);
        } else {
            HiSearchLog.logInfo(LOG_TAG, "onScrollStateChanged default");
        }

        if (scrollState == 1 || scrollState == 2) {
            SearchResultRecyclerView scrollingView = resultRecycler;
            if (scrollingView == null) {
                HiSearchLog.logInfo(LOG_TAG, "mSearchResults is null");
                return;
            }
            scrollingView.refreshCards();
        }
    }

    /**
     * Moves the no-network status from 0 or 1 to 2 and leaves any other value alone.
     */
    public void showNoNetworkStatus() {
        int status = getNoNetworkLlStatus();
        if (status == MARK0 || status == MARK1) {
            setNoNetworkLlStatus(MARK2);
        }
    }

    @Override
    public void updateStateViews() {
        super.updateStateViews();
        if (resultRecycler != null) {
            resultRecycler.requestLayout();
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        resetButtonWidthOnLayout(footerButton);
    }

    /**
     * Horizontal margins apply only in edit mode, in non-white style and when not a full-screen
     * tablet; otherwise they are 0. Start/end margins are set along with left/right so RTL layouts
     * get the same value.
     */
    public final void updateLocalViewMargins() {
        if (scrollContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) scrollContainer.getLayoutParams();
        if (localParams == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "updateLocalViewParam params is null");
            return;
        }
        boolean isFullTablet = DeviceUtil5.isTablet() && !ScreenUtil.isFullScreenMode(getContext());
        int marginWidth = (CategoryUtils.isEditMode() && !isWhiteStyle() && !isFullTablet)
                ? getResources().getDimensionPixelSize(2131166398) : 0;

        localParams.setMargins(marginWidth, 0, marginWidth, 0);
        localParams.setMarginEnd(marginWidth);
        localParams.setMarginStart(marginWidth);
        scrollContainer.setLayoutParams(localParams);

        // The permission tips view gets the same margin so it lines up with the list.
        PermissionCheckTipsView tipsView = permissionTipsView;
        if (tipsView != null) {
            tipsView.setHorizontalMargins(marginWidth);
        }

        // Rebinding is posted so that rows rebind after the new layout params take effect.
        scrollContainer.post(() -> {
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStyleChanged() {
        updateLocalViewMargins();
    }

    @Override
    public void onPageShown() {
        // Resumes the embedded web view when the tab is shown again; onPause and onTabSelected
        // stop it.
        if (scrollContainer != null && scrollContainer.getWebManager() != null) {
            scrollContainer.getWebManager().resume();
        }
    }

    /**
     * focusPosition is -1 until a scroll report sets it.
     */
    public void scrollToFocusPosition() {
        SearchResultRecyclerView recycler = resultRecycler;
        if (recycler != null) {
            recycler.setSelection(focusPosition);
        }
    }

    /**
     * Tears the tab down: detaches the scroll listener, cancels the pending configuration and
     * notify posts, unregisters the network listener, empties the footer layout and clears the
     * quick-card cache.
     */
    @Override
    public void loadTabData() {
        if (resultRecycler != null) {
            resultRecycler.setOnScrollListener(null);
        }

        if (configRunnable != null) {
            removeCallbacks(configRunnable);
            configRunnable = null;
        }

        if (notifyRunnable != null) {
            removeCallbacks(notifyRunnable);
            notifyRunnable = null;
        }

        NetworkStatusChangedManager.getInstance().removeListener(BUS_ROLE, this);
        removeFooterViews();
        QuickCardManager.clearSpCache();
    }

    /**
     * Adds the image as first child of footerView, so the footer's root must be a ViewGroup. The
     * outline is made taller than the view by the radius. Example: a 300x100 view with radius 16
     * gives rect 0,0,300,116, whose bottom corners fall outside the view, so only the top corners
     * look rounded.
     */
    public final void initTopImage() {
        topImage = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131166384));
        topImage.setLayoutParams(params);
        topImage.setImageResource(2131230853);
        topImage.setScaleType(ImageView.ScaleType.FIT_XY);
        topImage.setClipToOutline(true);
        ((ViewGroup) footerView).addView(topImage, 0);
        final int cornerRadius = getContext().getResources().getDimensionPixelSize(2131166398);
        topImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height + cornerRadius, cornerRadius);
            }
        });

        if (AllCategoryDataUtil.isAllCategoryDisplayed(getContext())) {
            topImage.setVisibility(VISIBLE);
        } else {
            topImage.setVisibility(GONE);
        }
    }

    /**
     * Casts the stored context to HomeActivity, so this view must be created with that activity as
     * context or the cast throws.
     */
    public final boolean isSplitScreen() {
        Context activityContext = context;
        if (activityContext == null) {
            return false;
        }
        return UiUtil.isSplitOrFreeform((HomeActivity) activityContext);
    }

    /**
     * Checks in order: web container present and visible, not an 8.x system, not split screen,
     * then shouldShowWebCard. When the web is fully shown the card is hidden but its tag is left
     * as it was, so isWebCardShown can bring it back on scroll.
     */
    public final void updateWebCardVisibility() {
        if ((webContainer != null) && (webContainer.getVisibility() == View.VISIBLE)) {
            if (DeviceUtil3.isEmui8x()) {
                HiSearchLog.logInfo(LOG_TAG, "setTransfersShowAndHide 8.x no show webView");
                webCardLayout.setVisibility(View.GONE);
                webCardLayout.setTag(false);
                return;
            }

            if (isSplitScreen()) {
                HiSearchLog.logInfo(LOG_TAG, "setTransfersShowAndHide split screen mode no show Transfers");
                webCardLayout.setVisibility(View.GONE);
                webCardLayout.setTag(false);
                return;
            }

            if (shouldShowWebCard()) {
                if (scrollContainer.isWebFullyShown()) {
                    webCardLayout.setVisibility(View.GONE);
                } else {
                    webCardLayout.setVisibility(View.VISIBLE);
                    webCardLayout.setTag(true);
                }
            } else {
                webCardLayout.setVisibility(View.GONE);
                webCardLayout.setTag(false);
            }
        } else {
            HiSearchLog.logInfo(LOG_TAG, "setTransfersShowAndHide mWebCard is empty or mWebCard no show");
            webCardLayout.setVisibility(View.GONE);
            webCardLayout.setTag(false);
        }
    }

    /**
     * Shows the web section again while a load is pending, provided the container exists, the
     * feature is enabled and the network is up. The channel footer appears only on fold devices
     * with at least two channels.
     */
    public void showWebCategory() {
        if (scrollContainer == null) {
            return;
        }

        if (!AllCategoryDataUtil.isEnabled()) {
            return;
        }

        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            return;
        }

        if (webLoadPending) {
            if (webContainer == null) {
                return;
            }
            resultRecycler.notifyDataChanged();
            scrollContainer.setVisibility(VISIBLE);
            webContainer.setVisibility(VISIBLE);
            webCardLayout.setTag(shouldShowWebCard());
            setResultViewAppBarEnableSlide(true);
            setStatus(5);
            footerButton.setVisibility(GONE);
            if (DeviceFeatures.isFoldDevice()
                    && !CollectionUtils2.isEmpty2(ChannelInfoProvider.getChannelList())
                    && ChannelInfoProvider.getChannelList().size() >= 2) {
                footerLayout.setVisibility(VISIBLE);
            }
            postExposureCheck();
        }
    }

    /**
     * All four conditions must hold: network connected, web-in-all enabled for the current style,
     * feature enabled, and not an 8.x system.
     */
    public final boolean canLoadWeb() {
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            HiSearchLog.logInfo(LOG_TAG, "loadUrl netWork disconnected");
            return false;
        }

        if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch)) {
            return false;
        }

        if (!AllCategoryDataUtil.isEnabled()) {
            HiSearchLog.logInfo(LOG_TAG, "loadUrl getIsSearchInClick is false");
            return false;
        }

        return !DeviceUtil3.isEmui8x();
    }

    /**
     * True only while the container is not scrolled down and the card's tag is Boolean true.
     * Example: scrollY 40 gives false whatever the tag says.
     */
    public final boolean isWebCardShown() {
        boolean cardShownFlag = false;
        int scrollY = scrollContainer.getScrollY();
        if (scrollY > 0) {
            cardShownFlag = true;
        }
        Object tagObj = webCardLayout.getTag();
        boolean isTagShown = (tagObj instanceof Boolean) && ((Boolean) tagObj);
        return (!cardShownFlag && isTagShown);
    }


    /**
     * The range check requires pos to be below both the card count and the layout's item count. A
     * CusCardView at that position is marked as first item, and its expanded state goes into the
     * report.
     */
    public final void reportCardExposureAt(int pos) {
        HiSearchLog.logInfo(LOG_TAG, "reportCard8030 " + pos);
        SearchResultRecyclerView recyclerView = resultRecycler;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getCurLayoutManger();
        int itemCount = layoutManager.getItemCount();
        SearchCardInfo cardInfo = searchCardInfos.get(pos);
        if (cardInfo == null || pos >= searchCardInfos.size() || pos == -1
                || pos >= itemCount || pos < 0) {
            return;
        }

        View childAt = resultRecycler.getCurLayoutManger().findViewByPosition(pos);
        boolean isExpand = false;
        if (childAt instanceof CusCardView) {
            HiSearchLog.logInfo(LOG_TAG, "reportCard8030 sendMessage.");
            CusCardView cardView = (CusCardView) childAt;
            cardView.setFirstItemState(true);
            isExpand = cardView.isExpanded();
        }

        ReporterManager.getInstance().reportCardExposureInfo(pos, cardInfo, isExpand);
    }

    /**
     * Reports only when pos is the category-4 card and its first suggestion is an app-market one.
     * Count: maxSuggestionCount if that first one is predicted, else 3, capped by list size.
     * Example: predicted, count 4 and 6 suggestions report indices 0-3; others are skipped but
     * keep their index.
     */
    public final void reportCategory4ExposureAt(int pos) {
        if (pos != category4Position) {
            return;
        }

        SearchCardInfo cardInfo = searchCardInfos.get(category4Position);
        if (cardInfo == null || CollectionUtils2.isEmpty2(cardInfo.getSuggestionList())) {
            return;
        }

        List<Suggestion> suggestionList = cardInfo.getSuggestionList();
        if (!(suggestionList.get(0) instanceof AppMarketSuggestion)) {
            return;
        }

        int size = ((AppMarketSuggestion) suggestionList.get(0)).isPredict() ? maxSuggestionCount : 3;
        for (int index = 0; index < Math.min(size, suggestionList.size()); index++) {
            Suggestion suggestion = suggestionList.get(index);
            if (!(suggestion instanceof AppMarketSuggestion)) {
                continue;
            }

            AppMarketSuggestion amSuggestion = (AppMarketSuggestion) suggestion;
            ReporterManager.getInstance().reportAppSuggestion(index, amSuggestion.getPredictTitle(),
                    cardInfo.getPackageName(), "" + cardInfo.getCategory(), amSuggestion.isPredict() ? "1" : "0");
        }
    }


    @Override
    public int getCategory() {
        // 1 is also the page type the exposure checks compare against.
        return 1;
    }

    @Override
    public void handleVisibilityChange(boolean isVisible) {
        super.handleVisibilityChange(isVisible);

        if (isVisible) {
            // When the view becomes visible after a web load, the pause time is updated 100 ms
            // later; when hidden, pending cards are reported at once.
            if (webLoadStarted) {
                postDelayed(() -> AllTabReporter.updatePauseTime(true), 100L);
            }
        } else {
            AllTabReporter.reportPendingCards(new TitledItem(), false);
        }
    }

    /**
     * When results are final: an empty list hides the container (web-in-all off) or loads web
     * results; a non-empty list shows the footer, reports now or waits for sorted categories, and
     * may load the web. When not final, only suggestion positions are set and a partial update is
     * applied.
     */
    public final void updateLocalAndServer(boolean serverFinished, boolean serverError, boolean isServer) {
        if (serverFinished) {
            scrollContainer.setVisibility(VISIBLE);
            updateNetworkAndResult(searchCardInfos, true, serverError, isServer);
            if (searchCardInfos.isEmpty()) {
                if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch)) {
                    scrollContainer.setVisibility(GONE);
                } else {
                    if (!AllTabPresenterImpl.isShieldLocalSearch()) {
                        // Posting defers the web load until the recycler has handled the current
                        // update; lastUuid together with loadedUuid keeps repeated calls from
                        // reloading.
                        resultRecycler.post(() -> loadWebUrl(lastUuid));
                    }
                }
            } else {
                if (footerView != null && footerView.getVisibility() == GONE) {
                    footerView.setVisibility(VISIBLE);
                }

                // Inside mainland regions, while the sorted category list has not loaded,
                // reporting waits for reorderAndShow's callback; otherwise cards are reported
                // immediately.
                if (!Utilities.isOverseas() && !SortedCategoryManager.getInstance().isLoaded()) {
                    reorderAndShow(serverError, isServer);
                } else {
                    reportLocalCards();
                    saveExposureCusCardView();
                }

                if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch) || !AllCategoryDataUtil.isEnabled()) {
                    showFooterView();
                }

                if (!AllTabPresenterImpl.isShieldLocalSearch()) {
                    resultRecycler.post(() -> loadWebUrl(lastUuid));
                }
            }
        } else {
            if (searchCardInfos.size() > 0) {
                setSuggestionCardPositions();
                updateNetworkAndResult(searchCardInfos, false, serverError, isServer);
            } else {
                HiSearchLog.logInfo(LOG_TAG, "CardInfoIsNull&NotFinish");
            }
        }
    }

    /**
     * Registers a callback that, once sorted categories arrive, goes to the main looper, re-sorts
     * searchCardInfos and reapplies it as a finished result before reporting. The error and source
     * flags are captured from this call.
     */
    public final void reorderAndShow(boolean serverError, boolean isServer) {
        SortedCategoryManager.getInstance().setCallback(result -> new Handler(Looper.getMainLooper()).post(() -> {
            reorderSearchResults(searchCardInfos);
            if (searchCardInfos != null && searchCardInfos.size() > 0) {
                boolean isFinished = true;
                updateNetworkAndResult(searchCardInfos, isFinished, serverError, isServer);
                reportLocalCards();
                saveExposureCusCardView();
            } else {
                HiSearchLog.logErrorMessage(LOG_TAG, "order return");
            }
        }));
    }

    /**
     * Gives every suggestion its card's index as card position and reports deep links per card.
     * Outside mainland regions the collected package names are reported with a keyword-based
     * suffix; inside, the whole card list is reported.
     */
    public final void reportLocalCards() {
        ArrayList<String> packageList = new ArrayList<>(16);
        int size = searchCardInfos.size();
        for (int index = 0; index < size; index++) {
            SearchCardInfo cardInfo = searchCardInfos.get(index);
            String packageName = cardInfo.getPackageName();
            if (packageName != null) {
                packageList.add(packageName);
                if (packageName.equalsIgnoreCase(PackageUtil.getGalleryPackage())) {
                    try {
                        JSONObject galleryItem = new JSONObject();
                        galleryItem.put(GALLERY_ITEM_DEVICE, "local");
                        galleryItem.put(GALLERY_ITEM_COUNT, cardInfo.getTotalNum());
                        JSONArray array = new JSONArray();
                        array.add(galleryItem);
                        JSONObject obj = new JSONObject();
                        obj.put(GALLERY_ITEM_RESULT, array);
                    } catch (JSONException e) {
                        HiSearchLog.logInfo(LOG_TAG, "gallery card report JSONException");
                    }
                }
            }

            List<Suggestion> suggestionList = cardInfo.getSuggestionList();
            if (CollectionUtils2.isEmpty2(suggestionList)) {
                continue;
            }
            for (Suggestion item : suggestionList) {
                item.setCardPosition(index);
            }
            reportDeepLinks(suggestionList);
        }

        if (Utilities.isOverseas()) {
            String flag = PredictSuggestedMapping.buildSuffix(getContext(), searchKeyword);
            ReporterManager.getInstance().reportLocalSearch(packageList, "local", searchKeyword, flag);
        } else {
            ReporterManager.getInstance().reportCardList(searchCardInfos);
        }
    }

    /**
     * Marks every card from the first to the last visible position as exposed, then reports on the
     * calculation pool. Both positions must lie in [0, size). Example: first 1, last 3, size 5
     * marks cards 1, 2 and 3.
     */
    public final void saveExposureCusCardView() {
        if (resultRecycler == null || searchCardInfos == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveExposureCusCardView params not ready");
            return;
        }

        int size = searchCardInfos.size();
        if (size <= 0) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveExposureCusCardView searchCardInfosSize error");
            return;
        }

        int firstVisPosition = resultRecycler.getFirstVisiblePosition();
        int lastVisPosition = resultRecycler.getLastVisiblePosition();
        if (firstVisPosition < 0 || lastVisPosition < 0
                || firstVisPosition >= size || lastVisPosition >= size) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveExposure index error");
            return;
        }

        if (firstVisPosition == lastVisPosition) {
            SearchCardInfo cardInfo = searchCardInfos.get(firstVisPosition);
            if (cardInfo != null) {
                cardInfo.setCusCardViewExposure(true);
            }
        } else {
            for (int position = firstVisPosition; position <= lastVisPosition; position++) {
                SearchCardInfo cardInfo = searchCardInfos.get(position);
                if (cardInfo != null) {
                    cardInfo.setCusCardViewExposure(true);
                }
            }
        }

        // The queued task sees the list only through a WeakReference, so it does not keep the list
        // reachable on its own.
        ExposureRunnable runnable = new ExposureRunnable(new WeakReference<List<SearchCardInfo>>(searchCardInfos));
        ThreadPoolManager.getInstance().executeCalc(runnable);
    }

    /**
     * Pushes the list to the adapter first, then updates the no-network banner, then picks a
     * status. Delayed statuses wait 200 ms under emptyTaskTag, so a later non-empty result can
     * cancel a pending empty state.
     */
    public final void updateNetworkAndResult(List<SearchCardInfo> searchCardInfos, boolean serverFinished, boolean serverError, boolean isServer) {
        boolean isAllClosed;
        updateResultList(searchCardInfos, serverFinished, serverError);

        boolean isNetworkConnected = NetworkStatusChangedManager.getInstance().isConnected();
        if (isNetworkConnected) {
            // The banner clears when it showed status 2 and the result is final, or when this data
            // came from the server.
            boolean networkAbnormal = getNoNetworkLlStatus() == MARK2 && serverFinished;
            if (networkAbnormal || isServer) {
                setNoNetworkLl(-1);
            }
        } else {
            setNoNetworkLl(0);
            if (webContainer != null) {
                webContainer.setVisibility(GONE);
            }
            resultRecycler.notifyDataChanged();
        }

        isAllClosed = ConfigManager.getInstance().isAllClosed();
        HiSearchLog.logInfo(LOG_TAG, "isAllClosed =" + isAllClosed);

        boolean isResultEmpty = CollectionUtils2.isEmpty2(searchCardInfos);
        // With no cards and every source closed, status is 6 when web cannot load and 5 when it
        // can; nothing below runs.
        if (isResultEmpty && isAllClosed) {
            if (!canLoadWeb()) {
                setStatus(6);
                setResultViewAppBarEnableSlide(false);
            } else {
                setStatus(5);
            }
            return;
        }

        if (!isResultEmpty) {
            // Cancels any delayed empty status still pending from an earlier update before showing
            // cards.
            cancelDelayedStatus();
            setResultViewAppBarEnableSlide(true);
        } else {
            boolean isWebEnabled = AllCategoryDataUtil.isWebInAllEnabled(isWebSearch) && isNetworkConnected;
            if (!isWebEnabled) {
                ReporterManager.getInstance().reportSceneZero();
            }

            if (!canLoadWeb()) {
                setStatusDelayed(2);
                setResultViewAppBarEnableSlide(false);
            }
        }

        if (isNetworkConnected && !isResultEmpty) {
            scrollContainer.setVisibility(VISIBLE);
            hideAllStateViews();
            setStatusDelayed(5);
        }

        // The web-in-all branch shows the container even with no cards, since the web section
        // fills it.
        if (AllCategoryDataUtil.isWebInAllEnabled(isWebSearch) && isNetworkConnected) {
            scrollContainer.setVisibility(VISIBLE);
            hideAllStateViews();
            setStatusDelayed(5);
        }

        resetWebOnLogout();
    }

    /**
     * Removes every post tagged with emptyTaskTag. Example: setStatusDelayed(2) followed within
     * 200 ms by a non-empty result means status 2 is never applied.
     */
    public final void cancelDelayedStatus() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(emptyTaskTag);
        }
    }

    /**
     * Runs at uptime plus 200 ms; with no handler, which a view has only while attached, nothing
     * is scheduled.
     */
    public final void setStatusDelayed(int status) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.postAtTime(() -> setStatus(status), emptyTaskTag, SystemClock.uptimeMillis() + 200L);
        }
    }

    /**
     * When AllCategoryDataUtil.isEnabled is false, the pending web load is dropped and the footer
     * button takes its place.
     */
    public final void resetWebOnLogout() {
        if (!AllCategoryDataUtil.isEnabled()) {
            webLoadPending = false;
            showWebFooter();
        }
    }

    /**
     * With cards the footer replaces the web section; with none the web tab click is reported,
     * once per instance.
     */
    public final void handleEmptyCards() {
        if (searchCardInfos.size() > 0) {
            webLoadPending = false;
            showWebFooter();
        } else if (!webReported2) {
            ReporterManager.getInstance().reportTabClick("web");
            webReported2 = true;
        }
    }

    /**
     * Height compared is recycler height plus this view's padding, plus tips height and a
     * dimension when tips show. Example: recycler 1800, padding 100, view 2000 gives 1900 and no
     * card; visible tips of 150 push it past. Large screen, font below 1.75, outside mainland and
     * web-in-all are also needed.
     */
    public final boolean shouldShowWebCard() {
        int scrollHeight = resultRecycler.getMeasuredHeight();
        int paddingSum = getPaddingTop() + getPaddingBottom();
        scrollHeight += paddingSum;

        boolean isAddWeb = isWebSearch || "1".equals(DeviceUtil5.getWebInAllSwitch());
        View tipsView = getPermissionCheckTipsView();
        if (tipsView != null && tipsView.getVisibility() == VISIBLE) {
            scrollHeight += tipsView.getHeight() + UiUtil.getDimensionPixelSizeSafe(2131165363);
        }

        return DeviceFeatures.isLargeScreenEnabled()
                && scrollHeight >= getMeasuredHeight()
                && UiUtil.getSystemFontScale(context) < LARGE_FONT_LEVEL
                && !DeviceUtil3.isChineseRegion()
                && isAddWeb;
    }

    /**
     * Stops loading only when the container and its web manager exist.
     */
    public final void stopWeb() {
        if (scrollContainer != null && scrollContainer.getWebManager() != null) {
            scrollContainer.getWebManager().stopLoading();
        }
    }

    /**
     * Detaches the adapter from the recycler; only initViews attaches one again in this class.
     */
    public final void clearSearchResults() {
        if (!CollectionUtils2.isEmpty2(searchCardInfos)) {
            searchCardInfos.clear();
        }

        if (resultRecycler != null) {
            resultRecycler.setAdapter(null);
            resultRecycler.removeAllViews();
            resultRecycler.notifyDataChanged();
        }

        if (scrollContainer != null) {
            scrollContainer.clearContent();
        }
    }

    public final void disposeSubscription() {
        if (busSubscription != null) {
            busSubscription.dispose();
            busSubscription = null;
        }
    }

    /**
     * Receives every MessageEvent; onBusEvent filters by code. onAttachedToWindow calls this only
     * when no subscription is held.
     */
    public final void subscribeBus() {
        busSubscription = RxEventBus.getInstance().ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler()).subscribe(this::onBusEvent);
    }

    /**
     * Code 12 re-evaluates the web card after resetting scroll; code 141 posts checkWebRunnable;
     * code 138 removes an adapter item right away. Any other code is ignored.
     */
    public final void onBusEvent(MessageEvent<?> event) {
        if (scrollContainer == null) {
            return;
        }
        // 12: 刷新网页卡显示；141: 检查是否滚动到网页；138: 移除指定位置的卡片
        Runnable runnable;
        if (event.getCode() == 12) {
            if (scrollContainer.getScrollY() > 0) {
                scrollContainer.resetScroll();
            }
            runnable = () -> {
                RelativeLayout layout = webCardLayout;
                if (layout != null && scrollContainer != null) {
                    int oldVisibility = layout.getVisibility();
                    updateWebCardVisibility();
                    int newVisibility = webCardLayout.getVisibility();
                    // The web card show is reported once per web load: loadWebUrl sets
                    // needReportWeb and the first hidden-to-visible change clears it.
                    if (oldVisibility != View.VISIBLE && newVisibility == View.VISIBLE && needReportWeb) {
                        needReportWeb = false;
                        ReporterManager.getInstance().reportWebCardShow();
                    }
                }
            };
        } else if (event.getCode() == 141) {
            runnable = checkWebRunnable;
        } else {
            if (event.getCode() == 138) {
                // The removal happens synchronously and returns without posting; an ignored or
                // null payload changes nothing.
                PreloadResult payload = (PreloadResult) event.getValue();
                if (payload != null && !payload.isIgnored()) {
                    int index = payload.getIndex();
                    WrapFooterAdapter adapter = searchAdapter;
                    if (adapter != null) {
                        adapter.removeItemDataIndex(index);
                        searchAdapter.notifyItemRemoved(index);
                    }
                }
            }
            return;
        }
        post(runnable);
    }

    /**
     * Split screen hides the card; the background resource and title visibility depend only on
     * whether the device is outside mainland regions.
     */
    public void updateWebCardBackground() {
        if (webCardLayout == null) {
            return;
        }
        if (isSplitScreen()) {
            webCardLayout.setVisibility(GONE);
        }
        if (Utilities.isOverseas()) {
            webCardLayout.setBackgroundResource(2131231805);
            webCardTitle.setVisibility(View.GONE);
        } else {
            webCardLayout.setBackgroundResource(2131231957);
            webCardTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits ranked cards: those marked "1" to follow local go to followLocalCards, but only if a
     * launcher card exists; all others go to noFollowLocalCards. Cards without a rank position are
     * left out. Both lists end up sorted by absolute rank position.
     */
    public final void saveAndSortRankCardInfos() {
        RankComparator comparator;
        boolean hasLocalApp = hasLocalAppCard();
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveAndSortRankCardInfos cards is null");
            return;
        }

        followLocalCards.clear();
        noFollowLocalCards.clear();

        int size = searchCardInfos.size();
        for (int index = 0; index < size; index++) {
            SearchCardInfo cardInfo = searchCardInfos.get(index);
            if (cardInfo == null) {
                continue;
            }
            LocalRankPosition rankPosition = cardInfo.getLocalRankPosition();
            if (rankPosition == null) {
                continue;
            }

            if ("1".equals(rankPosition.getIsFollowLocal())) {
                if (hasLocalApp) {
                    followLocalCards.add(cardInfo);
                }
            } else {
                noFollowLocalCards.add(cardInfo);
            }
        }

        comparator = new RankComparator();
        if (!CollectionUtils2.isEmpty2(followLocalCards)) {
            HiSearchLog.logInfo(LOG_TAG, "FollowRankList size is : " + followLocalCards.size());
            followLocalCards.sort(comparator);
        }

        if (!CollectionUtils2.isEmpty2(noFollowLocalCards)) {
            HiSearchLog.logInfo(LOG_TAG, "NoFollowRankList size is : " + noFollowLocalCards.size());
            noFollowLocalCards.sort(comparator);
        }
    }

    /**
     * A card counts as local app card when its package is one of two launcher package names.
     */
    public final boolean hasLocalAppCard() {
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "isHasLocalAppCard cards is null");
            return false;
        }

        int size = searchCardInfos.size();
        for (int index = 0; index < size; index++) {
            SearchCardInfo cardInfo = searchCardInfos.get(index);
            if (cardInfo == null) {
                continue;
            }
            String pkgName = cardInfo.getPackageName();
            boolean isHuaweiLauncher = "com.huawei.android.launcher".equals(pkgName) || "com.hihonor.android.launcher".equals(pkgName);
            if (isHuaweiLauncher) {
                HiSearchLog.logInfo(LOG_TAG, "has LocalAppCard");
                return true;
            }
        }
        HiSearchLog.logInfo(LOG_TAG, "no LocalAppCard");
        return false;
    }

    /**
     * Index of the first launcher card, or 0 when there is none; callers cannot tell that case
     * from a launcher card at index 0.
     */
    private int getLocalAppCardIndex() {
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getLocalAppCard cards is null");
            return 0;
        }

        for (int index = 0; index < searchCardInfos.size(); index++) {
            SearchCardInfo cardInfo = searchCardInfos.get(index);
            if (cardInfo == null) {
                continue;
            }
            String pkgName = cardInfo.getPackageName();
            boolean isHuaweiLauncher = "com.huawei.android.launcher".equals(pkgName) || "com.hihonor.android.launcher".equals(pkgName);
            if (isHuaweiLauncher) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Finds the summary card that addMoreLocalCard creates with title "moreLocal".
     */
    public final boolean hasMoreLocalCard() {
        for (SearchCardInfo cardInfo : searchCardInfos) {
            if (cardInfo == null) {
                continue;
            }
            if ("moreLocal".equals(cardInfo.getTitle())) {
                return true;
            }
        }
        return false;
    }

    // 按排名位置调整跟随/不跟随本地应用的卡片
    public final void fixRankOrder() {
        // If no local cards are shown, every no-follow card moves to the top and follow cards are
        // not placed. Otherwise follow cards go in after the launcher card first, because
        // insertNoFollowCards offsets its positions by the follow count.
        int localAppIndex;
        boolean isFollowEmpty = CollectionUtils2.isEmpty2(followLocalCards);
        boolean isNoFollowEmpty = CollectionUtils2.isEmpty2(noFollowLocalCards);
        if ((isFollowEmpty && isNoFollowEmpty) || CollectionUtils2.isEmpty2(searchCardInfos)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "rank card is null, no need fix sort");
            return;
        }

        if (CollectionUtils2.isEmpty2(localShownCards) && !isNoFollowEmpty) {
            searchCardInfos.removeAll(noFollowLocalCards);
            searchCardInfos.addAll(INDEX_AT_TOP, noFollowLocalCards);
            return;
        }

        localAppIndex = getLocalAppCardIndex();
        if (!isFollowEmpty) {
            insertFollowCards(localAppIndex);
        }

        if (!isNoFollowEmpty) {
            insertNoFollowCards(localAppIndex);
        }
    }

    /**
     * Example: [A, L, B, F1] with launcher L at index 1 becomes [A, L, B] after removal, then [A,
     * L, F1, B] after insertion at 2.
     */
    public final void insertFollowCards(int localAppIndex) {
        searchCardInfos.removeAll(followLocalCards);
        searchCardInfos.addAll(localAppIndex + 1, followLocalCards);
    }

    /**
     * Each card takes its absolute rank as a 1-based slot. Slot 1 goes to the top; slots within
     * the local count go to slot-1, shifted by the follow count after the launcher area; higher
     * slots go after all local and follow cards. The "more" card takes one off. moveCount adds one
     * per card already placed.
     */
    public final void insertNoFollowCards(int localAppIndex) {
        int followSize = followLocalCards.size();
        int localCardSize = localShownCards.size();
        boolean hasMoreLocal = hasMoreLocalCard();

        int moveCount = 0;
        int size = noFollowLocalCards.size();
        for (int index = 0; index < size; index++) {
            SearchCardInfo cardInfo = noFollowLocalCards.get(index);
            int moveIndex = Math.abs(cardInfo.getLocalRankPosition().getPosition());
            if (moveIndex == MARK1) {
                searchCardInfos.remove(cardInfo);
                searchCardInfos.add(INDEX_AT_TOP, cardInfo);
            } else if (moveIndex <= localCardSize) {
                searchCardInfos.remove(cardInfo);
                int insertPosition;
                if (followSize == 0 || moveIndex <= (localAppIndex + MARK1)) {
                    insertPosition = moveIndex - MARK1;
                } else {
                    insertPosition = (moveIndex - MARK1) + followLocalCards.size();
                    if (moveIndex == localCardSize && hasMoreLocal) {
                        insertPosition -= MARK1;
                    }
                }
                // Example: 3 local cards, no follow cards, no "more" card, ranks 2 and 5: the
                // first goes to index 1; the second takes the last branch, index 3 plus moveCount
                // 1 gives 4.
                searchCardInfos.add(insertPosition + moveCount, cardInfo);
            } else {
                searchCardInfos.remove(cardInfo);
                int insertPosition;
                if (followSize == 0) {
                    insertPosition = localCardSize;
                } else {
                    insertPosition = localCardSize + followLocalCards.size();
                }
                if (hasMoreLocal) {
                    insertPosition -= MARK1;
                }
                searchCardInfos.add(insertPosition + moveCount, cardInfo);
            }
            moveCount++;
        }
    }

    /**
     * Moves the last card whose srcid is 9900 to index 0; the order of the other cards is kept.
     */
    public final void moveSpecialCardToFront(List<SearchCardInfo> cardInfos) {
        SearchCardInfo targetCard = null;
        int index = 0;
        for (int i = 0; i < cardInfos.size(); i++) {
            SearchCardInfo item = cardInfos.get(i);
            if (item.getSrcid() == 9900) {
                index = i;
                targetCard = item;
            }
        }

        if (targetCard != null) {
            cardInfos.remove(index);
            cardInfos.add(0, targetCard);
        }
    }

    /**
     * A null pack leaves state untouched. Otherwise the pack's cards replace searchCardInfos, a
     * new uuid resets all scrolling, the list is sorted by category, and updateLocalAndServer
     * applies it.
     */
    @Override
    public void updateSearchResult(String keyword, SearchResultPack searchResultPack) {
        super.updateSearchResult(keyword, searchResultPack);
        if (searchResultPack == null) {
            return;
        }

        if (UiUtil.isOverrideFlag()) {
            Glide.get(context).clearMemory();
        }

        if (Utilities.isOverseas()) {
            ResultSwitchHelper switchHelper = ResultSwitchHelper.getInstance();
            if (switchHelper.isSwitchEnabled(keyword)) {
                ResultSwitchHelper.register(context, this);
            }
        }

        // A new search resets container, nested-scroll state and recycler to the top before any
        // cards are shown.
        if (!TextUtils.equals(lastUuid, searchResultPack.getUniqSearchUuid())) {
            scrollContainer.scrollTo(0, 0);
            scrollContainer.resetNestedState();
            resultRecycler.scrollToPosition(0);
            lastUuid = searchResultPack.getUniqSearchUuid();
        }

        allSearchFinished = searchResultPack.isAllSearchFinished();
        localSearchFinished = searchResultPack.isLocalFinished();
        HiSearchLog.logErrorMessage(LOG_TAG, "mIsLocalSearchFinished: " + localSearchFinished);
        List<SearchCardInfo> infos = searchResultPack.getSearchCardInfos();
        boolean isServerError = searchResultPack.isServerDataEmpty();
        boolean isServer = searchResultPack.isFromServer();
        if (resultPresenter != null) {
            isWebSearch = isWhiteStyle();
        }

        searchKeyword = keyword;
        searchCardInfos.clear();
        AllCategoryDataUtil.resetEngineState(true);
        if (!CollectionUtils2.isEmpty2(infos)) {
            // If copying fails the error is only logged, so the list stays empty or partial for
            // this update.
            try {
                searchCardInfos.addAll(infos);
            } catch (NegativeArraySizeException ex) {
                HiSearchLog.logErrorMessage(LOG_TAG, "setSource addAll NegativeArraySizeException");
            } catch (Exception ex) {
                HiSearchLog.logErrorMessage(LOG_TAG, "setSource addAll error");
            }
        }
        // With local search shielded, the web loads immediately for this pack's uuid instead of
        // waiting for final results.
        if (AllTabPresenterImpl.isShieldLocalSearch()) {
            HiSearchLog.logInfo(LOG_TAG, "request petal web");
            String uuid = searchResultPack.getUniqSearchUuid();
            resultRecycler.post(() -> loadWebUrl(uuid));
        }

        reorderSearchResults(searchCardInfos);
        reportSearchSource();
        updateLocalAndServer(allSearchFinished, isServerError, isServer);

        // In child mode a final empty result shows status 2 even after the updates above.
        boolean shouldShowEmptyStatus = allSearchFinished && searchCardInfos.size() == 0 && ChildModeUtil.isChildMode();
        if (shouldShowEmptyStatus) {
            setStatus(2);
        }
    }

    /**
     * filterLocalData must run before the rank steps, since it sets localShownCards and adds the
     * "more" card. Callers here pass searchCardInfos itself, so infos.size() below counts the
     * filtered list.
     */
    public final void updateResultList(List<SearchCardInfo> infos, boolean serverFinished, boolean serverError) {
        if (searchAdapter == null) {
            return;
        }

        searchAdapter.setDropSearchView(resultPresenter, suggestionClickListener);
        filterLocalData(serverFinished, serverError);
        AllCategoryDataUtil.setSearchMode(scrollContainer.getMeasuredHeight());
        AllCategoryDataUtil.resetSearchMode(scrollContainer.getMeasuredWidth());
        AllCategoryDataUtil.setDisplayMode(infos.size());
        if (serverFinished) {
            if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch)) {
                showFooterView();
            }

            if (!localSearchFinished) {
                localSearchFinished = true;
            }

            saveAndSortRankCardInfos();
            fixRankOrder();
            moveSpecialCardToFront(searchCardInfos);
            markCardPositions();
            AllTabReporter.setCardData(searchCardInfos, resultRecycler);
            // One card records time for card 0 right away; two or more record visible cards after
            // 100 ms; none records nothing.
            if (infos.size() == 1) {
                AllTabReporter.recordCardTime(0);
            } else if (infos.size() >= MARK2) {
                Handler delayHandler = this.handler;
                if (delayHandler != null) {
                    delayHandler.postDelayed(() -> AllTabReporter.recordVisibleCards(false), 100L);
                }
            }
        }

        showResultList();
        searchAdapter.setSources(searchCardInfos, hiddenCardInfos, localSearchFinished);
    }

    /**
     * Keeps the last index of a category-4 card and of the uninstall-package card; if no card
     * matches, the earlier values stay. An uninstall card already on screen is reported
     * immediately.
     */
    public final void markCardPositions() {
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            return;
        }

        SearchCardInfo cardInfo;

        for (int index = 0; index < searchCardInfos.size(); index++) {
            cardInfo = searchCardInfos.get(index);
            if (cardInfo.getCategory() == MARK4) {
                category4Position = index;
            }

            if (VendorPackageNames.packageManagerExClass.equalsIgnoreCase(cardInfo.getPackageName())) {
                uninstallPosition = index;
                int lastVisPos = resultRecycler.getLastVisiblePosition();
                if (uninstallPosition <= lastVisPos) {
                    reportUninstallExposureAt(uninstallPosition);
                }
            }
        }
    }

    /**
     * Reports the shortcut id of each uninstall suggestion among the first three suggestions, with
     * its index in the list.
     */
    public final void reportUninstallExposureAt(int pos) {
        if (pos != uninstallPosition) {
            return;
        }

        SearchCardInfo cardInfo = searchCardInfos.get(uninstallPosition);
        if (cardInfo == null || CollectionUtils2.isEmpty2(cardInfo.getSuggestionList())) {
            return;
        }

        List<Suggestion> suggestionList = cardInfo.getSuggestionList();
        for (int index = 0; index < Math.min(3, suggestionList.size()); index++) {
            Suggestion suggestion = suggestionList.get(index);
            if (!(suggestion instanceof UninstallSuggestionData)) {
                continue;
            }

            ReporterManager.getInstance().reportUninstallShortcut(index, suggestion.getShortcutId());
        }
    }

    public final void updateFooterLayoutParams() {
        if (footerLayout == null) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The margin resource differs for tablets; both sides get the same value.
        int margin = DeviceUtil5.isTablet()
                ? 2131166398 : 2131166469;
        params.leftMargin = UiUtil.getDimensionPixelSizeSafe(margin);
        params.rightMargin = UiUtil.getDimensionPixelSizeSafe(margin);
        footerLayout.setLayoutParams(params);
    }

    /**
     * For each app suggestion with service links and the expand flag, it reports the service names
     * joined by "-" (null links skipped); for example "pay" and "scan" become "pay-scan". The
     * link's promotion info is reported when present.
     */
    public final void reportDeepLinks(List<Suggestion> suggestionList) {
        if (CollectionUtils2.isEmpty2(suggestionList)) {
            return;
        }

        for (Suggestion obj : suggestionList) {
            if (!(obj instanceof AppSuggestionData)) {
                continue;
            }

            AppSuggestionData data = (AppSuggestionData) obj;
            List<ServiceLink> serviceLinks = data.getServiceLinks();
            if (CollectionUtils2.isEmpty2(serviceLinks) || !data.isExpandDeepLink()) {
                continue;
            }

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(16);
            StringBuilder serviceLinkBuilder = new StringBuilder(10);
            linkedHashMap.put("package", data.getPackageName());
            for (ServiceLink serviceLink : serviceLinks) {
                if (serviceLink == null) {
                    continue;
                }
                serviceLinkBuilder.append(serviceLink.getServiceName()).append("-");
            }

            if (serviceLinkBuilder.length() > 0) {
                linkedHashMap.put("shortcut", serviceLinkBuilder.substring(0, serviceLinkBuilder.length() - 1));
                ReporterManager.getInstance().reportAppServiceLinks(linkedHashMap);
            }

            if (data.getServiceLinkSeadInfo() != null) {
                SeadHubManager2.reportExposure(data.getServiceLinkSeadInfo(), "0", "1000");
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int networkType) {
        // When the banner showed status 0, the network comes back and the page type is not 0, the
        // search resumes and is marked as needed.
        if (getNoNetworkLlStatus() == 0 && isConnected && CategoryUtils.getCurrentPageType() != 0) {
            Utilities.resumeSearch(getContext());
            setIsNeedSearch(true);
        }
        setNoNetworkLl(isConnected ? -1 : 0);
    }

    /**
     * The footer and its text color are updated only when the theme actually changed; isWebSearch
     * is stored in every case.
     */
    @Override
    public void changeTheme(boolean isChanged, boolean isWebSearch) {
        super.changeTheme(isChanged, isWebSearch);
        HiSearchLog.logInfo(LOG_TAG, "refreshChange: %s", Boolean.valueOf(isChanged));
        this.isWebSearch = isWebSearch;
        if (isChanged) {
            if (!AllCategoryDataUtil.isWebInAllEnabled(isWebSearch)) {
                showWebFooter();
            }
            TextView button = footerButton;
            if (button != null) {
                button.setTextColor(getFooterTextColor(isWebSearch));
            }
        }
    }

    @Override
    public void applyBottomPadding(boolean isShow) {
        if (resultRecycler == null) {
            return;
        }
        // No padding change in multi-window mode or when navigation padding is skipped. Otherwise,
        // once the navigation bar state is known, bottom padding is the bar height if it shows and
        // the window is not split, else a fixed dimension.
        if (!UiUtil.shouldSkipNavigationPadding()
                && !UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
            boolean isSplit = UiUtil.isWindowSplit(context);
            if (DeviceUtil5.isNoPadding()) {
                return;
            }
            UiUtil.checkNavigationBarShown(context, isBarShown -> setPadding(0, 0, 0,
                    !isSplit && isBarShown.booleanValue()
                            ? DeviceUtil5.getNavigationBarHeight(context, getResources().getConfiguration().orientation)
                            : getResources().getDimensionPixelSize(2131166453)));
        }
    }

    /**
     * A count of 0 or less, including -1 when there is no adapter, counts as empty. Closed sources
     * lead to delayed status 6; otherwise delayed status 2 when web cannot load.
     */
    public void updateEmptyState() {
        if (getContentCount() <= 0) {
            boolean shouldReport;
            if (ConfigManager.getInstance().isAllClosed()) {
                setStatusDelayed(6);
                return;
            }

            boolean canLoad = NetworkStatusChangedManager.getInstance().isConnected();
            shouldReport = !AllCategoryDataUtil.isWebInAllEnabled(isWebSearch) || !canLoad;
            if (shouldReport) {
                ReporterManager.getInstance().reportSceneZero();
            }

            if (!canLoadWeb()) {
                setStatusDelayed(2);
            }
        }
    }

    /**
     * Walks as many children from index 0 as there are visible positions, starting market-item
     * exposure for each card view, then schedules the visible-card check.
     */
    public void reportVisibleCardExposure() {
        if (CategoryUtils.getCurrentPageType() != MARK1) {
            HiSearchLog.logInfo(LOG_TAG, "exposure tab is not allTab");
            return;
        }
        int firstVisPosition = resultRecycler.getFirstVisiblePosition();
        int lastVisPosition = resultRecycler.getLastVisiblePosition();
        for (int index = 0; index < lastVisPosition - firstVisPosition + 1; index++) {
            View childAt = resultRecycler.getChildAt(index);
            if (childAt instanceof CusCardView) {
                exposeAppMarketItems((CusCardView) childAt, true);
            }
        }
        postExposureCheck();
    }

    /**
     * -1 when no adapter is set; callers treat any value of 0 or less as empty.
     */
    private int getContentCount() {
        if (searchAdapter != null) {
            return searchAdapter.getItemCount();
        } else {
            return -1;
        }
    }

    /**
     * Clears both card lists and shows the empty lists through the adapter; without an adapter
     * nothing is cleared.
     */
    public void clearAndReload() {
        if (searchAdapter != null) {
            searchCardInfos.clear();
            hiddenCardInfos.clear();
            searchAdapter.setSources(searchCardInfos, hiddenCardInfos, localSearchFinished);
        }
    }

    /**
     * Clears the card view cache and then the results; without an adapter neither happens.
     */
    public void clearCache() {
        HiSearchLog.logInfo(LOG_TAG, "clearCache");
        if (searchAdapter == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "hide searchResultAdapter is null");
            return;
        }

        CardContentView cardContentView = searchAdapter.getCardContentView();
        if (cardContentView != null) {
            cardContentView.clearCache();
        } else {
            HiSearchLog.logErrorMessage(LOG_TAG, "hide cardContentView is null");
        }
        clearSearchResults();
    }

    /**
     * Removes the card only when its first suggestion is a card-type suggestion whose quick-card
     * id equals cardId. A first suggestion of another type, or a different id, returns without
     * logging; the other failures log their reason.
     */
    public void deleteAdCard(int position, String cardId) {
        String errMsg;
        if (searchCardInfos == null || searchCardInfos.size() <= position) {
            errMsg = "deleteAdNotifyRecycle mSearchCardInfos is null or mSearchCardInfos size lessThan position";
        } else {
            SearchCardInfo cardInfo = searchCardInfos.get(position);
            if (cardInfo == null) {
                errMsg = "deleteAdNotifyRecycle searchCardInfo is null";
            } else {
                List<Suggestion> suggestions = cardInfo.getSuggestionList();
                if (CollectionUtils2.isEmpty2(suggestions)) {
                    errMsg = "deleteAdNotifyRecycle suggestions is null";
                } else {
                    Suggestion suggestion = suggestions.get(0);
                    if (!(suggestion instanceof CardTypeSuggestion)) {
                        return;
                    }
                    QuickCard2Data quickCard2Data = ((CardTypeSuggestion) suggestion).getQuickCard2Data();
                    if (quickCard2Data == null) {
                        errMsg = "deleteAdNotifyRecycle quickCard2Data is null";
                    } else {
                        String localCardId = quickCard2Data.getCardId();
                        if (TextUtils.isEmpty(localCardId)) {
                            errMsg = "deleteAdNotifyRecycle localCardId is null";
                        } else {
                            if (localCardId.equals(cardId)) {
                                searchCardInfos.remove(position);
                                searchAdapter.setSources(searchCardInfos, hiddenCardInfos, localSearchFinished);
                            }
                            return;
                        }
                    }
                }
            }
        }

        HiSearchLog.logErrorMessage(LOG_TAG, errMsg);
    }

    /**
     * Local cards get the 1-based index of their package in the category list; server cards get
     * size+1; the last category-8 card gets size+2. The sort is stable, so ties keep their order.
     * Example: categories [p, q, r] give local q order 2, server cards 4, the category-8 card 5.
     */
    public final void reorderSearchResults(List<SearchCardInfo> searchCardInfos) {
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "reOrderSearchResults searchCardInfos is null");
            return;
        }

        SearchCardInfo targetInfo = null;
        int moveIndex = 0;
        SortedCategoryManager manager = SortedCategoryManager.getInstance();
        List<String> categories = manager.isLoaded()
                ? manager.getCategories()
                : (DeviceUtil3.isChineseRegion() ? Arrays.asList(context.getResources().getStringArray(2130903052))
                : Arrays.asList(context.getResources().getStringArray(2130903051)));
        if (!categories.isEmpty()) {
            int size = categories.size();
            for (SearchCardInfo info : searchCardInfos) {
                if (info == null) {
                    HiSearchLog.logInfo(LOG_TAG, "m:reOrderSearchResults searchCardInfo is null");
                    continue;
                }
                if (info.getCategory() == MARK8) {
                    targetInfo = info;
                }

                int metaPosition = 0;
                for (String category : categories) {
                    metaPosition++;
                    String pkgName = info.getPackageName();
                    // A local card whose package is in no category keeps whatever order it had
                    // before.
                    if (info.isLocalSearch()) {
                        if (category.equals(pkgName)) {
                            info.setOrder(metaPosition);
                        }
                    } else {
                        info.setOrder(size + MARK1);
                    }
                }
            }

            if (targetInfo != null) {
                targetInfo.setOrder(size + MARK2);
            }
            searchCardInfos.sort(new OrderComparator());
            for (SearchCardInfo info : searchCardInfos) {
                if (info == null) {
                    continue;
                }
                // Report orders are the sorted positions 0, 1, 2, and so on; null entries are
                // skipped and take no number.
                info.setReportOrder(moveIndex++);
            }
        } else {
            HiSearchLog.logErrorMessage(LOG_TAG, "reOrderSearchResults categorys is empty!");
        }
    }

    /**
     * Runs only when both lists are non-empty. Every card with the same package name becomes a
     * local uninstall card with the new title and suggestions, and the whole list is reapplied as
     * a final result.
     */
    public void refreshUninstall(SearchCardInfo searchCardInfo) {
        boolean isEmpty = !CollectionUtils2.isEmpty2(searchCardInfos)
                && !CollectionUtils2.isEmpty2(searchCardInfo.getSuggestionList());
        if (isEmpty) {
            HiSearchLog.logInfo(LOG_TAG, "refreshUninstall PackageName: " + searchCardInfo.getPackageName());
            for (SearchCardInfo oriCardInfo : searchCardInfos) {
                if (TextUtils.equals(oriCardInfo.getPackageName(), searchCardInfo.getPackageName())) {
                    HiSearchLog.logInfo(LOG_TAG, "refreshUninstall : " + searchCardInfo.getSuggestionList().size());
                    oriCardInfo.setPackageName(VendorPackageNames.packageManagerExClass);
                    oriCardInfo.setLocalSearch(true);
                    oriCardInfo.setTitle(searchCardInfo.getTitle());
                    oriCardInfo.setSuggestionList(searchCardInfo.getSuggestionList());
                }
            }
            updateResultList(searchCardInfos, true, false);
        }
    }

    public void onPause() {
        stopWeb();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (busSubscription == null) {
            subscribeBus();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passes 1, the same first argument exposeAppMarketItems gives startExposure and
        // endExposure.
        ExposureManager.endExposureExcept(MARK1);
        HiSearchLog.logInfo(LOG_TAG, " onViewDetachedFromWindow");
        disposeSubscription();
        // Drops a pending web check so it cannot run after detach.
        removeCallbacks(checkWebRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each finger lift saves history before normal dispatch; the event is never consumed here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            saveSearchHistory();
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void saveSearchHistory() {
        // Nothing is saved when there are no cards and no web results can load.
        if (getContentCount() <= 0 && !canLoadWeb()) {
            return;
        }

        HiSearchLog.logInfo(LOG_TAG, "saveSearchHistory");
        saveSuggestionCache(searchKeyword);
    }

    @Override
    public void onTabSelected() {
        stopWeb();
        AllTabReporter.reportCardTimes(false);
        AllTabReporter.reportPendingCards(new TitledItem(), false);
    }

    /**
     * Same position marking as reportLocalCards, used for partial results before the final list.
     */
    public final void setSuggestionCardPositions() {
        for (int position = 0; position < searchCardInfos.size(); position++) {
            SearchCardInfo cardInfo = searchCardInfos.get(position);
            List<Suggestion> suggestions = cardInfo.getSuggestionList();
            if (CollectionUtils2.isEmpty2(suggestions)) {
                continue;
            }
            for (Suggestion suggestion : suggestions) {
                suggestion.setCardPosition(position);
            }
        }
    }

    @Override
    public void ensureDefaultView() {
        clearAndReload();
    }

    public void setBottomInVisibleHeight(int bottomInVisibleHeight) {
        this.bottomInvisibleHeight = bottomInVisibleHeight;
    }

    /**
     * Inflates the web stub if needed; when web cannot load, it hides the web card and footer
     * layout and returns. Otherwise it stores the uuid, starts the search with the default engine
     * or the channel fallback, shows or hides the web card, and replaces the container scroll
     * listener.
     */
    public final void loadWebUrl(String uuid) {
        boolean isSameUuid = TextUtils.equals(loadedUuid, uuid);
        if (isSameUuid) {
            HiSearchLog.logInfo(LOG_TAG, "Keypoint loadUrl same uuid");
            return;
        }

        HiSearchLog.logInfo(LOG_TAG, "Keypoint loadUrl uuid:" + uuid);
        if (webContainer == null) {
            inflateWebView();
        }

        if (!canLoadWeb()) {
            HiSearchLog.logInfo(LOG_TAG, "loadUrl shouldLoadUrl false");
            webLoadPending = false;
            webCardLayout.setVisibility(View.GONE);
            webCardLayout.setTag(false);
            removeFooterViews();
            return;
        }

        webContainer.setVisibility(VISIBLE);
        AllTabReporter.setTopView(webContainer, scrollContainer);
        WebSearchEngine defaultEngine = AllCategoryDataUtil.getDefaultEngine();
        WebSearchEngine defaultWebEngine = defaultEngine == null ? ChannelInfoProvider.getDefaultWebEngine() : defaultEngine;

        resultRecycler.notifyDataChanged();
        loadedUuid = uuid;
        needReportWeb = true;
        webLoadStarted = true;
        scrollContainer.getWebManager().loadSearch(searchKeyword, defaultWebEngine, getContext());
        webLoadPending = true;
        setResultViewAppBarEnableSlide(true);
        // With a final empty card list, the web manager also loads its default content.
        if (CollectionUtils2.isEmpty2(searchCardInfos) && allSearchFinished) {
            scrollContainer.getWebManager().loadDefault();
        }

        if (shouldShowWebCard() && !isSplitScreen()) {
            webCardLayout.setVisibility(View.VISIBLE);
            webCardLayout.setTag(true);
            ReporterManager.getInstance().reportWebCardShow();
        } else {
            webCardLayout.setVisibility(View.GONE);
            webCardLayout.setTag(false);
        }
        scrollContainer.setOnScrollChangeListener(
                (View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            // Scrolled down updates the pause time; at the top pending cards are reported. The web
            // card follows isWebCardShown on every scroll change.
            if (scrollContainer.getScrollY() > 0) {
                AllTabReporter.updatePauseTime(false);
            } else {
                AllTabReporter.reportPendingCards(new TitledItem(), true);
            }
            if (isWebCardShown() && !isSplitScreen()) {
                webCardLayout.setVisibility(View.VISIBLE);
            } else {
                webCardLayout.setVisibility(View.GONE);
            }
        });

        // When all cards fit above the fold the web part is visible at once, so its content may
        // load right away.
        if (resultRecycler.getHeight() < scrollContainer.getHeight()) {
            if (!CollectionUtils2.isEmpty2(searchCardInfos)) {
                scrollContainer.getWebManager().loadIfNeeded();
            }
        }
    }

    public void invalidateWebView() {
        if (webContainer != null) {
            if (canLoadWeb()) {
                webContainer.postInvalidate();
            }
        }
    }

    public void hideFooterView() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the footer if missing, shows it when connected, and attaches it only while the
     * recycler has no footer and there are cards; handleEmptyCards then decides between web footer
     * and web tab report.
     */
    public final void showFooterView() {
        boolean isNetWorking = NetworkStatusChangedManager.getInstance().isConnected();
        if (footerView == null) {
            initFooterView();
        }

        if (isNetWorking) {
            if (footerView.getVisibility() == View.GONE) {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        if (footerButton.getVisibility() == View.GONE) {
            footerButton.setVisibility(View.VISIBLE);
        }

        if (resultRecycler != null && resultRecycler.getFooterViewsCount() == 0) {
            if (searchCardInfos.size() > 0) {
                resultRecycler.addFooter(footerView);
            }
        }
        handleEmptyCards();
    }

    /**
     * Empties and hides only the inner footer layout; footerView stays attached.
     */
    public final void removeFooterViews() {
        if (footerLayout == null) {
            return;
        }
        if (footerLayout.getChildCount() > 0) {
            footerLayout.removeAllViews();
        }
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the title when a card has no package name; the source is stored as the list's toString,
     * for example "[a, b]".
     */
    public final void reportSearchSource() {
        ArrayList<String> packageList = new ArrayList<>(10);
        for (SearchCardInfo cardInfo : searchCardInfos) {
            if (cardInfo == null) {
                continue;
            }
            String packageName = cardInfo.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                packageName = cardInfo.getTitle();
            }
            packageList.add(packageName);
        }

        if (packageList.size() > 0) {
            HiSearchLog.logInfo("SearchHistoryODMFUtil", "setSource");
            CategoryUtils.setCategorySource(packageList.toString());
        }
    }

    /**
     * A ViewStub inflates only once and then leaves the hierarchy, so later calls find no stub and
     * change nothing.
     */
    public final void inflateWebView() {
        ViewStub viewStub = findViewById(R.id.all_web_vs_id);
        if (viewStub != null) {
            HiSearchLog.logInfo(LOG_TAG, "webView inflate start");
            View inflaterViewAllTabView = viewStub.inflate();
            HiSearchLog.logInfo(LOG_TAG, "webView inflate end");
            webContainer = inflaterViewAllTabView.findViewById(R.id.web_view);
            final int cornerRadius = getContext().getResources().getDimensionPixelSize(2131166398);
            webContainer.setClipToOutline(true);
            webContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            scrollContainer.setPermissionTipsView(getPermissionCheckTipsView());
        }
    }

    /**
     * Config rules supply the list when enabled; otherwise query type 0 uses a region-specific
     * resource array and type 1 gets an empty list. If the application or resources are missing,
     * the error is logged and the empty list returned.
     */
    public final List<String> getFilterPackages(int queryType, boolean isToUseConfigRules) {
        List<String> filterArray = new ArrayList<>(10);
        Application app = HwSearchApp.getInstance();
        String errorMsg;
        if (app == null) {
            errorMsg = "application is null";
        } else {
            Resources resources = app.getResources();
            if (resources == null) {
                errorMsg = "resources is null";
            } else {
                if (isToUseConfigRules) {
                    filterArray = SearchConfigRules.getFilterList(queryType);
                } else if (queryType == 0) {
                    if (DeviceUtil3.isChineseRegion()) {
                        filterArray = Arrays.asList(resources.getStringArray(2130903046));
                    } else {
                        filterArray = Arrays.asList(resources.getStringArray(2130903045));
                    }
                }
                return filterArray;
            }
        }

        HiSearchLog.logErrorMessage(LOG_TAG, errorMsg);
        return filterArray;
    }

    /**
     * 过滤本地应用卡片显示
     */
    public void filterNonLocalCards() {
        // Keeps only local cards and the "more" card; searchAdapter must exist for the final call.
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            return;
        }
        searchCardInfos.removeIf(searchCardInfo ->
                (!searchCardInfo.isLocalSearch() && !"moreLocal".equals(searchCardInfo.getTitle())));
        showResultList();
        searchAdapter.setSources(searchCardInfos, hiddenCardInfos, localSearchFinished);
    }

    public final void showResultList() {
        if (resultRecycler == null) {
            return;
        }
        // Only ever makes the recycler visible; an empty list leaves its visibility as it was.
        if (!CollectionUtils2.isEmpty2(searchCardInfos) && searchCardInfos.size() > 0) {
            resultRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIsNeedSearch(boolean isNeedSearch) {
        HiSearchLog.logInfo(LOG_TAG, "setIsNeedSearch " + isNeedSearch);
        this.isNeedSearch = isNeedSearch;
    }

    public void setStatus(int status) {
        // With isWebSearch set, status 2 becomes 3; every other status passes through unchanged.
        setEmptyViewState(status == 2 && isWebSearch ? 3 : status);
    }

    /**
     * Local cards whose package is in the filter list go to the front list; others go to hidden,
     * except one excluded package, which goes to neither. The card list changes only under config
     * rules, with more than 3 local cards, or with any hidden card. Example: 5 local cards, 2
     * matching, query 0: 2 in front, the other 3 become hidden with a "more" card.
     */
    public final void filterLocalData(boolean serverFinished, boolean serverError) {
        List<String> filterArray;

        if (!CollectionUtils2.isEmpty2(hiddenCardInfos)) {
            hiddenCardInfos.clear();
        }

        int queryType = isWebSearch ? 1 : 0;
        boolean isToUseConfigRules = SearchConfigRules.isUseConfigRules(queryType);
        HiSearchLog.logInfo(LOG_TAG, "filterLocalData isToUseConfigRules:  " + isToUseConfigRules);
        filterArray = getFilterPackages(queryType, isToUseConfigRules);
        HiSearchLog.logInfo(LOG_TAG, "filterLocalData filters size:  " + filterArray.size());

        List<SearchCardInfo> localSearchList = new ArrayList<>(16);
        List<SearchCardInfo> showInFrontList = new ArrayList<>(16);
        for (SearchCardInfo searchCardInfo : searchCardInfos) {
            if (searchCardInfo == null) {
                continue;
            }
            if (!searchCardInfo.isLocalSearch()) {
                continue;
            }

            localSearchList.add(searchCardInfo);
            if (!filterArray.contains(searchCardInfo.getPackageName())) {
                if ("com.taobao.taobao".equals(searchCardInfo.getPackageName())) {
                    continue;
                } else {
                    hiddenCardInfos.add(searchCardInfo);
                }
            } else {
                showInFrontList.add(searchCardInfo);
            }
        }

        // Under config rules, all local cards leave the main list and only the front list (plus
        // "more" card if results merge) returns to the top.
        if (isToUseConfigRules) {
            searchCardInfos.removeAll(localSearchList);
            HiSearchLog.logInfo(LOG_TAG, "filterLocalData mHiddenCardInfos size:  " + hiddenCardInfos.size());
            hiddenCardInfos.clear();
            if (SearchConfigRules.shouldMergeResults(queryType)) {
                addMoreLocalCard(localSearchList, showInFrontList);
            }
            searchCardInfos.addAll(INDEX_AT_TOP, showInFrontList);
        } else if (localSearchList.size() > MARK3 || hiddenCardInfos.size() > 0) {
            searchCardInfos.removeAll(localSearchList);
            HiSearchLog.logInfo(LOG_TAG, "filterLocalData mHiddenCardInfos1 size:  " + hiddenCardInfos.size());
            hiddenCardInfos.clear();

            // On a final result with nothing matched, a server error without web-in-all, or no
            // network, shows all local cards; at most 3 of them go straight to the top and
            // localShownCards is left unchanged.
            if (serverFinished) {
                if (showInFrontList.size() == 0) {
                    boolean isNetworkConnected = NetworkStatusChangedManager.getInstance().isConnected();
                    boolean isShowWeb = serverError && !AllCategoryDataUtil.isWebInAllEnabled(isWebSearch);
                    if (isShowWeb || !isNetworkConnected) {
                        showInFrontList.addAll(localSearchList);
                        if (showInFrontList.size() <= MARK3) {
                            searchCardInfos.addAll(INDEX_AT_TOP, showInFrontList);
                            return;
                        }
                    }
                }
            }

            // Caps the front list at three cards; the subList is a view of the front list.
            showInFrontList = showInFrontList.size() > MARK3 ? showInFrontList.subList(0, MARK3) : showInFrontList;

            if (queryType == 0) {
                addMoreLocalCard(localSearchList, showInFrontList);
            }
            searchCardInfos.addAll(INDEX_AT_TOP, showInFrontList);
        }

        // localShownCards is updated only when both server and local results are final.
        if (serverFinished && localSearchFinished) {
            localShownCards = showInFrontList;
        }
    }

    /**
     * Hidden cards are the local ones not in the front list; when there are any, a "moreLocal"
     * card holding one MoreSuggestionData is added to the front list.
     */
    public final void addMoreLocalCard(List<SearchCardInfo> localSearchList, List<SearchCardInfo> showInFrontList) {
        hiddenCardInfos.addAll(localSearchList);
        hiddenCardInfos.removeAll(showInFrontList);
        if (hiddenCardInfos.size() == 0) {
            return;
        }
        SearchCardInfo searchCardInfo = new SearchCardInfo();
        searchCardInfo.setTitle("moreLocal");
        MoreSuggestionData moreSuggestionData = new MoreSuggestionData();
        List<Suggestion> suggestionList = new ArrayList<>(16);
        suggestionList.add(moreSuggestionData);
        searchCardInfo.setSuggestionList(suggestionList);
        showInFrontList.add(searchCardInfo);
    }

    /**
     * Switches from web results to the footer button. The footer goes on when there are cards, and
     * the web card is hidden but its tag recomputed. With a web load pending and no cards, empty
     * status 2 is shown.
     */
    public void showWebFooter() {
        if (scrollContainer == null) {
            return;
        }

        if (footerView == null) {
            initFooterView();
        }
        if (footerView != null && !CollectionUtils2.isEmpty2(searchCardInfos)) {
            resultRecycler.addFooter(footerView);
        }

        webCardLayout.setVisibility(GONE);
        webCardLayout.setTag(shouldShowWebCard());

        // The footer click listener compares the button text with this same string before opening
        // the multi tab.
        footerButton.setText(context.getResources().getText(2131821617));
        // A whitelisted presenter selects the dark background and text color.
        boolean isDarkMode = resultPresenter != null && resultPresenter.isWhiteListed();
        footerButton.setBackground(getBackgroundDrawable(isDarkMode));
        footerButton.setTextColor(getColorValue(isDarkMode));
        footerButton.setVisibility(View.VISIBLE);

        if (webContainer != null) {
            webContainer.setVisibility(View.GONE);
        }

        footerLayout.setVisibility(View.GONE);
        if (webLoadPending) {
            if (CollectionUtils2.isEmpty2(searchCardInfos)) {
                setStatus(2);
                setResultViewAppBarEnableSlide(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each change makes a new runnable so loadTabData can cancel the latest one; it waits 60
        // ms and the row refresh waits 200 ms, giving layout time to settle.
        configRunnable = new ConfigChangeRunnable();
        handler.postDelayed(configRunnable, 60L);
        resetButtonWidthOnLayout(footerButton);
        updateFooterLayoutParams();
        handler.postDelayed(notifyRunnable, 200L);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Reacts only to width changes on tablets, and only when the screen height is nonzero.
        if (width != oldWidth) {
            if (DeviceUtil5.isTablet()) {
                int screenHeight = ScreenSizeUtils.getScreenHeight();
                if (screenHeight != 0) {
                    onWidthChanged(width);
                }
            }
        }
    }

    public final void onWidthChanged(int width) {
        // onSizeChanged calls this only when the screen height is nonzero, so the divisor is never
        // 0.
        float ratio = (float) width / ScreenSizeUtils.getScreenHeight();
        if (UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
            int compareResult = ratio < 0.4F ? -1 : ratio == 0.4F ? 0 : 1;
        }
    }

    /**
     * Must run before footerButton and footerLayout are used; initTopImage needs footerView to
     * exist already.
     */
    public final void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(2131558865, null);
        initTopImage();
        footerButton = (HwButton) footerView.findViewById(R.id.show_web_search_result_btn);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.result_footer_ll);
        footerButton.setOnClickListener(v -> {
            HiSearchLog.logInfo(LOG_TAG,
                    "footerView gotoWebCategory: " + footerButton.getText());
            if (footerButton.getText().toString().equals(
                    getResources().getString(2131821617))) {
                openSearchTab("multi");
            }
        });
        setMinimumButtonWidth(footerButton);
        if (DeviceUtil5.isNoPadding()) {
            View rootView = footerView.findViewById(R.id.all_category_footer_container);
            rootView.setPadding(0, 0, 0, 0);
        }
        updateFooterLayoutParams();
    }

    /**
     * Dark style without top image uses one color; without top image and without background
     * another; a visible top image or a shown background uses the third.
     */
    public final int getFooterTextColor(boolean isDarkObject) {
        boolean isShowTopImage = topImage != null && topImage.getVisibility() == View.VISIBLE;
        int colorId;
        if (isDarkObject && !isShowTopImage) {
            colorId = 2131101195;
        } else if (!isShowTopImage && !BgManager.getInstance().shouldShowBackground()) {
            colorId = 2131099823;
        } else {
            colorId = 2131101194;
        }
        return ResourcesCompat.getColor(getResources(), colorId, getContext().getTheme());
    }

    /**
     * Runs 60 ms after a configuration change: records visible cards, updates pause time and
     * recomputes web card visibility once its views exist.
     */
    public class ConfigChangeRunnable implements Runnable {
        @Override
        public void run() {
            AllTabReporter.recordVisibleCards(false);
            AllTabReporter.updatePauseTime(false);
            if (webCardLayout != null && scrollContainer != null) {
                updateWebCardVisibility();
            }
        }
    }

    /**
     * Orders cards by absolute rank position, so -2 sorts before 3; null cards or ranks compare as
     * equal.
     */
    public static class RankComparator implements Comparator<SearchCardInfo>,
            Serializable {
        @Override
        public int compare(SearchCardInfo card1, SearchCardInfo card2) {
            if (card1 == null || card2 == null) {
                return 0;
            }
            LocalRankPosition position1 = card1.getLocalRankPosition();
            LocalRankPosition position2 = card2.getLocalRankPosition();
            if (position1 == null || position2 == null) {
                return 0;
            }
            return Integer.compare(Math.abs(position1.getPosition()),
                    Math.abs(position2.getPosition()));
        }
    }

    /**
     * Ascending by the order set in reorderSearchResults; null cards compare as equal, so their
     * place comes from the stable sort.
     */
    public static class OrderComparator implements Comparator<SearchCardInfo>, Serializable {
        @Override
        public int compare(SearchCardInfo card1, SearchCardInfo card2) {
            if (card1 == null || card2 == null) {
                return 0;
            }
            return Integer.compare(card1.getOrder(), card2.getOrder());
        }
    }

    /**
     * Runs on the calculation pool and passes the list, or null if it has been collected, to the
     * card exposure reporter.
     */
    public static class ExposureRunnable implements Runnable {

        public WeakReference<List<SearchCardInfo>> cardInfosRef;

        public ExposureRunnable(WeakReference<List<SearchCardInfo>> cardInfosRef) {
            this.cardInfosRef = cardInfosRef;
        }

        @Override
        public void run() {
            if (cardInfosRef != null) {
                List<SearchCardInfo> cardInfos = cardInfosRef.get();
                CardExposureReporter.getInstance().reportCards(cardInfos);
            }
        }
    }

    /**
     * The implementation in setupScrollListeners reads the first argument only by its sign, as
     * scroll direction.
     */
    public interface ScrollListener {
        void onScrollPositionChanged(int scrollY);

        void onScrollFinished(boolean hasReachedTop);
    }
}
