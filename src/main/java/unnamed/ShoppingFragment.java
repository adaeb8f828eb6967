/*
 * Drives a shopping home page: a collapsible header of banner, mini-card and promotion cards above
 * a tab strip whose tabs page through product fragments, with pull-to-refresh, loading, error and
 * offline states. The presenter loads data and calls back into onHomeLoaded or onHomeRefreshed,
 * which bind the header cards, rebuild or reload the tabs through updateTabLayout, and schedule
 * exposure reports. App bar offset changes drive the tab background inset, banner autoplay,
 * whether refresh is allowed and throttled exposure reports, while network and visibility
 * callbacks decide when to reload. Views are bound in bindViews before onViewCreated starts the
 * first load, and exposure work is posted as delayed runnables that clearCallbacks cancels before
 * new ones are scheduled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.search.model.server.Component;
import com.huawei.search.model.server.ShoppingBaseContent;
import com.huawei.search.model.server.ShoppingHomeRsp;
import com.huawei.search.model.server.ShoppingTabInfo;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.shopping.views.BannerCardView;
import com.huawei.search.ui.main.home.shopping.views.DiscountCardView;
import com.huawei.search.ui.main.home.shopping.views.ErrorView;
import com.huawei.search.ui.main.home.shopping.views.HalfCardView;
import com.huawei.search.ui.main.home.shopping.views.MiniCardView;
import com.huawei.search.ui.main.home.shopping.views.NetworkStateView;
import com.huawei.search.ui.main.home.shopping.views.SeckillCardView;
import com.huawei.search.ui.main.home.shopping.views.ShoppingFloatBanner;
import com.huawei.search.ui.main.home.shopping.views.ShoppingFloatDialog;
import com.huawei.search.ui.views.page.CustomTabLayout;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.refresh.RefreshLayout;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 *
 * 功能：购物tab
 */
public class ShoppingFragment extends BasePresenterFragment2<ShoppingPresenter>
    implements ShoppingHomeCallback, PageActionListener, NetworkStatusChangedManager.NetworkChangeListener {
    private static final String TAG = "ShoppingFragment";

    /**
     * Delay in milliseconds before the exposure runnables run, so reports reflect the settled
     * layout rather than one mid-change.
     */
    private static final long REPORT_DELAY = 500;
    /**
     * Offset added to a tab's position when reporting tab clicks and exposures, so tab 0 is
     * reported as 11 and tab 2 as 13.
     */
    private static final int INDEX_DIFF = 11;
    /**
     * Used both as the number of failed refreshes in a row that brings up the network error state
     * and as the view pager's offscreen page limit.
     */
    private static final int LIMIT_COUNT = 3;
    /**
     * Screen aspect ratios above this value stack the half-card row vertically, unless the device
     * is a fold screen.
     */
    private static final float MAX_ASPECT_RATIO = 1.3F;
    /**
     * Delay after a touch release or a tab selection before tabScrollRunnable checks whether the
     * tab strip scrolled.
     */
    private static final long TAB_TIMEOUT_MS = 500;
    /**
     * Minimum gap in milliseconds between two scheduled app bar exposure reports.
     */
    private static final long MIN_REPORT_INTERVAL = 50;

    /**
     * Values compared against Component.getType() to pick which header card a component fills.
     */
    private static final int COMPONENT_TYPE_DISCOUNT = 1;
    private static final int COMPONENT_TYPE_SECKILL = 2;
    private static final int COMPONENT_TYPE_HALF = 3;
    private static final int COMPONENT_TYPE_NEWCOMERS = 4;

    public ShoppingHomeRsp homeData;
    public NetworkStateView networkStateView;
    public ErrorView errorView;
    public LinearLayout cardRow;
    public ShoppingFloatBanner floatBanner;
    /**
     * Failed refreshes counted by onLoadFinished; only onHomeLoaded sets it back to zero.
     */
    public int refreshFailCount;
    public BannerCardView bannerCard;
    public MiniCardView miniCard;
    public DiscountCardView discountCard;
    public SeckillCardView seckillCard;
    public HalfCardView halfCard;
    public HalfCardView newcomersCard;
    public OperationInfo floatInfo;
    public ShoppingFloatDialog floatDialog;
    public CustomTabLayout tabLayout;
    /**
     * Position of the last selected tab; kept across screen changes so updateTabLayout can restore
     * it, and forced back to 0 by fillTabs when it is beyond the new tab count.
     */
    public int selectedTabIndex;
    public com.huawei.uikit.phone.hwviewpager.widget.HwViewPager viewPager;
    public ViewGroup contentContainer;
    public View tabPlaceholder;
    public RefreshLayout refreshLayout;
    public View loadingView;
    public AppBarLayout appBarLayout;
    /**
     * Set true in onViewCreated before the first load, but every showLoadingState call sets it
     * back to false, so after any load onChannelRefresh will call reloadData.
     */
    public boolean dataLoaded;
    /**
     * Horizontal scroll position of the tab strip as last seen by tabScrollRunnable, compared on
     * the next run and restored after a screen change.
     */
    public int tabScrollX;
    /**
     * Time of the last onUserVisibilityChanged(false) call, compared against the presenter's
     * refresh interval on the next true call.
     */
    public long lastHiddenTime = System.currentTimeMillis();
    /**
     * Vertical inset in pixels applied to the tab views and tab background while the app bar nears
     * full collapse; computed in updateTabScrollPosition.
     */
    public int tabScrollOffset = 0;
    public ShoppingTabPagerAdapter pagerAdapter;
    /**
     * Set while the code selects a tab itself, so that selection is not reported as a user click;
     * TabSelectionListener clears it on the first callback it absorbs.
     */
    public boolean suppressTabReport;
    /**
     * Tab list from the previous updateTabLayout run, used by hasTabsChanged to decide between
     * rebuilding tabs and only reloading pages.
     */
    public List<ShoppingTabInfo> lastTabs;

    // 新人卡片是否被点击过
    public boolean newcomersClicked = false;
    /**
     * Whether the app bar was fully collapsed on the previous offset event, so banner autoplay is
     * toggled only when that state changes.
     */
    public boolean bannerPinned;

    public final TabLayout.OnTabSelectedListener tabSelectionListener = new TabSelectionListener();

    // AppBar偏移变化时的上报节流
    public int lastAppBarOffset;
    /**
     * lastAppBarOffset starts at 0, so a first offset event of 0 schedules no report.
     */
    public long lastAppBarReportTime;

    /**
     * Stores the content type in the fragment arguments under "content_type_key"; the fragment
     * must be created this way for that argument to be present.
     */
    public static ShoppingFragment newInstance(String contentType) {
        ShoppingFragment fragment = new ShoppingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_type_key", contentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDockSelect() {
        super.onDockSelect();

        // The search bar is only updated while this page is the current one.
        if (isCurrentPage()) {
            updateSearchBar();
        }
        LogUtil.logInfo(TAG, "refreshChannelFragment");
    }

    @Override
    public void onChannelRefresh() {
        LogUtil.logInfo(TAG, "refreshTabFragment");
        // Reloads only when dataLoaded is false, which holds after any call to showLoadingState.
        if (!dataLoaded) {
            reloadData();
        }
    }

    @Override
    public void onRefreshCancel() {
    }

    @Override
    public int getLayoutId() {
        return 2131558871;
    }

    @Override
    public ShoppingPresenter createPresenter() {
        return new ShoppingPresenter();
    }

    /**
     * Keeps the tab strip in step with swipes; since suppressTabReport is false at that point, a
     * swipe that changes page is also reported through reportTabClick in TabSelectionListener.
     */
    public final HwViewPager.OnPageChangeListener pageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onHomeLoaded(ShoppingHomeRsp rsp) {
        LogUtil.logInfo(TAG, "updateHomePageView");
        refreshFailCount = 0;
        homeData = rsp;

        // Loading and refresh states are finished before the null check below, so the spinner and
        // pull header are cleared even when the response has no base content.
        showLoadingState(false);
        onLoadFinished(true, 0);

        if (homeData.getBaseContent() == null) {
            LogUtil.logErrorMessage(TAG, "mShoppingHomeData is null");
            return;
        }

        bannerCard.setDataSource(homeData.getBaseContent().getBanners());
        updateBannerMargin();

        // The mini card gets the content width less the safe inset on both sides; for a content
        // width of 1080 and an inset of 48 it receives 984.
        miniCard.setDataSource(homeData.getBaseContent().getMiniCards(),
            ScreenSizeUtils.getContentWidthForBoard() - safeInsetPadding * 2, isTabletStyle());
        miniCard.setPadding(safeInsetPadding, miniCard.getPaddingTop(), safeInsetPadding, miniCard.getPaddingBottom());

        List<Component> componentList = homeData.getBaseContent().getComponents();
        if (CollectionUtils2.isEmpty2(componentList)) {
            discountCard.setVisibility(View.GONE);
            seckillCard.setVisibility(View.GONE);
            halfCard.setVisibility(View.GONE);
            newcomersCard.setVisibility(View.GONE);
        } else {
            // Checks the whole list first, because a newcomers component anywhere in it must
            // suppress the seckill card even when the seckill component comes earlier; for types
            // [2, 4] the seckill entry is skipped and the newcomers card is shown.
            boolean hasNewcomers = componentList.stream()
                .filter(Objects::nonNull)
                .filter(component -> component.getType() == COMPONENT_TYPE_NEWCOMERS)
                .findFirst()
                .map(component -> true)
                .orElse(false);

            // Each flag records whether a card received data in this pass; cards left without data
            // are hidden after the loop.
            boolean hasDiscount = false;
            boolean hasSeckill = false;
            boolean hasNewbie = false;
            boolean hasHalf = false;

            for (Component component : componentList) {
                if (component == null) {
                    continue;
                }
                switch (component.getType()) {
                    case COMPONENT_TYPE_DISCOUNT:
                        discountCard.setDataSource(component);
                        hasDiscount = true;
                        break;

                    case COMPONENT_TYPE_SECKILL:
                        if (!hasNewcomers) {
                            newcomersCard.setVisibility(View.GONE);
                            seckillCard.setDataSource(component);
                            hasSeckill = true;
                        }
                        break;

                    case COMPONENT_TYPE_HALF:
                        halfCard.setDataSource(component);
                        hasHalf = true;
                        break;

                    case COMPONENT_TYPE_NEWCOMERS:
                        if (hasNewcomers) {
                            seckillCard.setVisibility(View.GONE);
                            newcomersCard.setDataSource(component);
                            // Records the click so the next onUserVisibilityChanged(true) call
                            // refreshes data even before the refresh interval has passed.
                            newcomersCard.setNewcomersClickListener(() -> newcomersClicked = true);
                            hasNewbie = true;
                        }
                        break;

                    default:
                        break;
                }
            }

            if (!hasDiscount) {
                discountCard.setVisibility(View.GONE);
            }
            if (!hasSeckill) {
                seckillCard.setVisibility(View.GONE);
            }
            if (!hasHalf) {
                halfCard.setVisibility(View.GONE);
            }
            if (!hasNewbie) {
                newcomersCard.setVisibility(View.GONE);
            }

            // Evaluated after the hide steps above, so the row's visibility follows the cards'
            // final state.
            cardRow.setVisibility(shouldShowCardRow() ? View.VISIBLE : View.GONE);
        }

        updateTabLayout(false);
        // Cancels exposure work pending from an earlier load before new reports are scheduled.
        clearCallbacks();
        reportAllExposure();
        // Removing before posting keeps at most one pending copy of allExposureRunnable, even when
        // loads arrive in quick succession.
        contentContainer.removeCallbacks(allExposureRunnable);
        contentContainer.postDelayed(allExposureRunnable, REPORT_DELAY);
    }

    @Override
    public void onHomeRefreshed(ShoppingHomeRsp rsp, boolean isExpirated) {
        LogUtil.logInfo(TAG, "updateMainPageViewWithCache isExpirated = " + isExpirated);
        // 消除加载状态显示
        showLoadingState(false);
        if (rsp != null) {
            onHomeLoaded(rsp);
        }

        // Checked after binding so cached content stays on screen beneath the offline banner.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            showNetworkError();
        }

        if (isExpirated) {
            refreshLayout.post(this::autoRefresh);
        } else {
            presenter.showDockerOperations(rsp);
        }
    }

    @Override
    public void onLoadMore() {
        LogUtil.logInfo(TAG, "onLoadMore");
    }

    @Override
    public void onRefresh() {
        LogUtil.logVerbose(TAG, "onRefresh");
        presenter.refreshMainData();
    }

    @Override
    public void onLoadMoreCancel() {
        // 购物时候暂不需要
    }

    @Override
    public void onPullDownStart() {
        refreshLayout.setPullDownHint(getString(R.string.hwy_pull_down_refresh_no_status_bar));
    }

    @Override
    public void onPullUpStart() {
        LogUtil.logInfo(TAG, "onLoadMoreStart");
        refreshLayout.setPullUpHint(getString(2131821239));
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int type) {
        LogUtil.logInfo(TAG, "onNetworkChanged " + isConnected);
        if (isConnected) {
            if (type == 1) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                reloadData();
            }
            if (networkStateView != null) {
                networkStateView.setVisibility(View.GONE);
            }
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onOperationExposed(OperationInfo info) {
        LogUtil.logInfo(TAG, "showFloatBanner");
        if (floatBanner == null) {
            LogUtil.logErrorMessage(TAG, "float banner is null");
            return;
        }

        if (isNavVisibleInParent()) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatBanner.getLayoutParams();
        CardViewHost2 cardHost2 = getDockManager();
        if (params != null) {
            int navHeight = getNavHeight();
            // Bottom margin is the vertical navigation height plus dp56 plus the dock card
            // position, so the banner sits above both.
            params.bottomMargin = navHeight + UiUtil.getDimensionPixelSize(R.dimen.dp56) + cardHost2.getCardPosition();
            floatBanner.setLayoutParams(params);
        }
        floatBanner.setVisibility(View.VISIBLE);
        floatBanner.bindData(info, UiUtil.isLandscape(context));
    }

    @Override
    public void onOperationClick(OperationInfo info) {
        if (context != null && info != null) {
            if (floatDialog == null) {
                floatDialog = new ShoppingFloatDialog(context);
            }
            floatInfo = info;
            if (!floatDialog.isShowing() && isPageVisible()) {
                floatDialog.show(contentContainer, floatInfo);
            }
        }
    }

    @Override
    public void onLoadFinished(boolean success, int errCode) {
        // 首页刷新完成后刷新状态
        LogUtil.logVerbose(TAG, "showRefreshState " + success + " errCode=" + errCode);
        showLoadingState(false);
        if (success) {
            networkStateView.setVisibility(View.GONE);
            refreshLayout.setPullDownHint(getString(R.string.hwy_pull_down_refresh));
            refreshLayout.finishRefreshSuccess();
        } else {
            refreshFailCount++;
            refreshLayout.setPullDownHint(getString(R.string.hwy_refresh_fail));
            refreshLayout.finishRefreshFailed();
            if (refreshFailCount >= LIMIT_COUNT) {
                showNetworkStateError(errCode);
            }
            // The full-page error view is used only when no data has ever been bound, so cached
            // content is not replaced by it.
            if (homeData == null) {
                showErrorView();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        getDockManager().onRefresh();
        return true;
    }

    @Override
    public void onUserVisibilityChanged(boolean hidden) {
        super.onUserVisibilityChanged(hidden);
        long nowTime = System.currentTimeMillis();
        if (hidden) {
            if (presenter != null && nowTime - lastHiddenTime > presenter.getRefreshInterval()) {
                LogUtil.logInfo(TAG, "onVisibilityChanged auto refresh");
                reloadData();
            } else {
                if (presenter != null && newcomersClicked) {
                    presenter.refreshMainData();
                    newcomersClicked = false;
                }
            }
            hideFloatBanner();
            reportAllExposure();
            if (floatDialog != null && !floatDialog.isShowing()) {
                floatDialog.show(contentContainer, floatInfo);
            }
        } else {
            lastHiddenTime = nowTime;
            if (floatDialog != null) {
                floatDialog.dismissWindow();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (contentContainer != null) {
            contentContainer.postDelayed(() -> {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }, 70);
        }
    }

    @Override
    public void onSafeInsetChanged() {
        super.onSafeInsetChanged();
        LogUtil.logVerbose(TAG, "onSafeInsetChanged safeInsetPadding = " + safeInsetPadding);
        updateTabBackground();
    }

    public void setFloatBannerVisible(boolean visible) {
        if (floatBanner == null) {
            return;
        }
        if (visible) {
            floatBanner.setVisibility(View.GONE);
        } else {
            presenter.showDockerOperations(homeData);
        }
    }

    /**
     * Types 1 and 4 expand the app bar so the discount card is on screen before its blink
     * animation runs; other types are ignored.
     */
    public void refreshNewcomersState(int type) {
        LogUtil.logInfo(TAG, "refreshNewcomersState type = " + type);
        if (COMPONENT_TYPE_DISCOUNT == type || COMPONENT_TYPE_NEWCOMERS == type) {
            resetScroll();
            discountCard.showBlinkAnim();
        }
    }

    /**
     * Switches the pager without animation, styles the tab, then reports a click unless the
     * selection came from code.
     */
    public class TabSelectionListener extends SimpleTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);

            // 切换内容页
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            TabUtil.updateTabSelected(tab.getCustomView(), true, tabScrollOffset);
            List<ShoppingTabInfo> tabInfoList = Optional.ofNullable(homeData).map(ShoppingHomeRsp::getBaseContent)
                    .map(ShoppingBaseContent::getTabs).orElse(Collections.emptyList());
            selectedTabIndex = tab.getPosition();
            // The tab id falls back to an empty string when tab data is missing, the position is
            // past the list end, or the entry is null.
            String tabIdFromPosition = CollectionUtils2.isEmpty2(tabInfoList) || selectedTabIndex >= tabInfoList.size()
                    ? ""
                    : Optional.ofNullable(tabInfoList.get(selectedTabIndex)).map(ShoppingTabInfo::getTabId).orElse("");

            // 选中时自动选中时不点击上报
            if (suppressTabReport) {
                suppressTabReport = false;
                return;
            }

            ReporterManager.getInstance().reportTabClick(11 + selectedTabIndex, -1, -1, tabIdFromPosition);
            // Re-posting after removal delays the scroll check until 500 ms after the latest
            // selection.
            tabLayout.removeCallbacks(tabScrollRunnable);
            tabLayout.postDelayed(tabScrollRunnable, TAB_TIMEOUT_MS);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            super.onTabUnselected(tab);
            TabUtil.updateTabSelected(tab.getCustomView(), false, tabScrollOffset);
        }
    }

    /**
     * Reports the mini card and promotion cards once, after onHomeLoaded posts it; each null view
     * is skipped.
     */
    public final Runnable allExposureRunnable = () -> {
        LogUtil.logVerbose(TAG, "report all data with runnable");
        Optional.ofNullable(miniCard).ifPresent(MiniCardView::reportVisibleItems);
        Optional.ofNullable(discountCard).ifPresent(DiscountCardView::reportExposure);
        Optional.ofNullable(seckillCard).ifPresent(SeckillCardView::reportExposure);
        Optional.ofNullable(halfCard).ifPresent(HalfCardView::reportExposure);
        Optional.ofNullable(newcomersCard).ifPresent(HalfCardView::reportExposure);
    };

    public final Runnable tabExposureRunnable = () -> {
        LogUtil.logVerbose(TAG, "report tab data with runnable");
        reportTabExposure();
    };

    /**
     * Reports tab exposure only when the strip scrolled horizontally since the last run, then
     * records the new position for the next comparison.
     */
    public final Runnable tabScrollRunnable = () -> {
        HorizontalScrollView scrollView = tabLayout;
        if (scrollView == null) {
            return;
        }

        if (scrollView.getScrollX() != tabScrollX) {
            // 左右滑动才触发曝光上报
            reportTabExposure();
        }
        tabScrollX = tabLayout.getScrollX();
    };

    /**
     * Retries only when connected; offline taps are ignored and the error stays visible.
     */
    public final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkStatusChangedManager.getInstance().isConnected()) {
                errorView.setVisibility(View.GONE);
                reloadData();
            }
        }
    };

    public final AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // appbar完全展开的情况下才支持下拉刷新
            refreshLayout.setRefreshEnabled(verticalOffset == 0 && NetworkStatusChangedManager.getInstance().isConnected());
            // Order matters: the tab inset is computed before the report is scheduled, and the
            // banner pin state follows the same offset.
            updateTabScrollPosition(verticalOffset);
            updateBannerPinState(verticalOffset);
            scheduleAppBarReport(verticalOffset);
        }
    };

    /**
     * Returning true lets the app bar be dragged directly, which AppBarLayout.Behavior otherwise
     * may refuse.
     */
    public final AppBarLayout.Behavior.DragCallback dragCallback = new AppBarLayout.Behavior.DragCallback() {
        @Override
        public boolean canDrag(AppBarLayout appBarLayout) {
            return true;
        }
    };

    /**
     * Broader than allExposureRunnable: it also reports the tabs, the current product page and the
     * banner's first exposure, since collapsing or expanding the app bar changes what is on
     * screen.
     */
    public final Runnable appBarReportRunnable = () -> {
            LogUtil.logVerbose(TAG, "report all data with appbarlayout changed");
            reportTabExposure();
            // 上报当前页的曝光
            Optional.ofNullable(pagerAdapter).map(ShoppingTabPagerAdapter::getCurrentFragment)
                    .ifPresent(ShoppingProductFragment::reportVisibleItems);
            Optional.ofNullable(pagerAdapter).map(ShoppingTabPagerAdapter::getCurrentFragment)
            .ifPresent(ShoppingProductFragment::reportAfterLayout);
            Optional.ofNullable(bannerCard).ifPresent(BannerCardView::reportFirstExposure);
            Optional.ofNullable(miniCard).ifPresent(MiniCardView::reportVisibleItems);
            Optional.ofNullable(discountCard).ifPresent(DiscountCardView::reportExposure);
            Optional.ofNullable(seckillCard).ifPresent(SeckillCardView::reportExposure);
            Optional.ofNullable(halfCard).ifPresent(HalfCardView::reportExposure);
            Optional.ofNullable(newcomersCard).ifPresent(HalfCardView::reportExposure);
        };

    @Override
    public ViewGroup getContentContainer() {
        return null;
    }

    @Override
    public void bindViews(View rootView, Bundle savedInstanceState) {
        // 绑定界面控件
        contentContainer = rootView.findViewById(R.id.shopping_screen_container);
        networkStateView = rootView.findViewById(R.id.hwy_networkstateview);
        errorView = rootView.findViewById(R.id.shopping_error_view);
        floatBanner = rootView.findViewById(R.id.shopping_float_banner);
        bannerCard = rootView.findViewById(R.id.shopping_banner);

        miniCard = rootView.findViewById(R.id.shopping_minicard);
        // Fold screens get extra top and bottom margins on the mini card here; applyLayout repeats
        // this with a different bottom margin after configuration changes.
        if (DeviceUtil.isFoldScreen()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) miniCard.getLayoutParams();
            layoutParams.setMargins(0, UiUtil.getDimensionPixelSize(R.dimen.dp40),
                    0, UiUtil.getDimensionPixelSize(R.dimen.dp29));
        }

        discountCard = rootView.findViewById(R.id.shopping_discount);

        cardRow = rootView.findViewById(R.id.shopping_half_seckill);
        seckillCard = rootView.findViewById(R.id.shopping_seckill);
        halfCard = rootView.findViewById(R.id.shopping_half);
        newcomersCard = rootView.findViewById(R.id.shopping_newcomers);

        loadingView = rootView.findViewById(R.id.loadingview);

        tabLayout = rootView.findViewById(R.id.shopping_tab);
        viewPager = rootView.findViewById(R.id.shopping_viewpager);
        tabPlaceholder = rootView.findViewById(R.id.shopping_tab_placeholder);

        appBarLayout = rootView.findViewById(R.id.shopping_page_appbarlayout);

        bindRefreshLayout(rootView);

        // init view pager
        initViewPager();
        viewPager.addOnPageChangeListener(pageChangeListener);
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);

        // Rounds and clips the content container corners to dp8 only when isLargeScreen returns
        // false.
        if (!isLargeScreen()) {
            final int outlineRadius = UiUtil.getDimensionPixelSize(R.dimen.dp8);
            contentContainer.setOutlineProvider(new RoundOutlineProvider(outlineRadius));
            contentContainer.setClipToOutline(true);
        }
    }

    /**
     * Returns true only when the device is neither a tablet nor in the isTahitiExpand state.
     */
    public final boolean isLargeScreen() {
        return !DeviceManagerUtils.isTablet() && !DeviceManagerUtils.isTahitiExpand();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateHalfCardOrientation();
        applyPaddingPolicy();
        if (NetworkStatusChangedManager.getInstance().isConnected()) {
            showLoadingState(true);
        } else {
            showNetworkError();
        }
        // Set after showLoadingState, which clears it, so it is true from here until the next
        // loading state change.
        dataLoaded = true;
        presenter.loadMainData();
        updateSearchBar();
        NetworkStatusChangedManager.getInstance().addListener(TAG, this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyLayout(false);
        if (refreshLayout != null) {
            refreshLayout.scrollToTopWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    applyLayout(true);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkStatusChangedManager.getInstance().removeListener(TAG, this);
        if (floatDialog != null) {
            floatDialog.dismissWindow();
        }
    }

    @Override
    public void applyNavParams(NavParams params) {
        super.applyNavParams(params);
        // Forwards the new navigation parameters to every product page among the child fragments.
        getChildFragmentManager().getFragments().forEach(fragment -> {
            if (fragment instanceof ShoppingProductFragment) {
                ((ShoppingProductFragment) fragment).updateNavPadding(params);
            }
        });
    }

    /**
     * Calls updateTabLayout(true), so tabs are rebuilt for the new width and the selected index is
     * kept unless the tab data changed.
     */
    public final void applyLayout(boolean triggeredBySafeInsetChanged) {
        applyPaddingPolicy();
        updateBannerMargin();
        if (!isLargeScreen()) {
            final int outlineRadius = UiUtil.getDimensionPixelSize(R.dimen.dp8);
            contentContainer.setOutlineProvider(new RoundOutlineProvider(outlineRadius));
            contentContainer.setClipToOutline(true);
        }
        updateTabLayout(true);

        if (bannerCard != null) {
            bannerCard.refreshView();
        }

        miniCard.setCurrentItem(ScreenSizeUtils.getContentWidthForBoard() - safeInsetPadding * 2);
        if (DeviceUtil.isFoldScreen()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) miniCard.getLayoutParams();
            layoutParams.setMargins(0, UiUtil.getDimensionPixelSize(R.dimen.dp40),
                    0, UiUtil.getDimensionPixelSize(R.dimen.dp40));
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) miniCard.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // 平板模式下需要再校准一次半卡的排列方向
        if (DeviceUtil5.isTabletMode() || DeviceUtil5.isDesktopMode()) {
            updateHalfCardOrientation();
        }
    }

    /**
     * The fragment is the pull listener, so onRefresh, onPullDownStart and the other pull
     * callbacks arrive here.
     */
    public final void bindRefreshLayout(View view) {
        // 绑定刷新
        refreshLayout = view.findViewById(R.id.shopping_refresh);
        refreshLayout.setupHeaderFooter(false, !isTabletStyle(),
            DeviceUtil5.isInMultiWindowMode(context) || UiUtil.isLandscape(context));
        refreshLayout.setOnPullListener(this);
    }

    public final void initViewPager() {
        // Requires bindViews to have found both views and the fragment to be attached, since the
        // adapter uses the child fragment manager.
        if (tabLayout == null || viewPager == null || !isAdded()) {
            LogUtil.logErrorMessage(TAG, "initViewPager error");
            return;
        }

        viewPager.setOffscreenPageLimit(LIMIT_COUNT);
        viewPager.setAutoRtlLayoutEnabled(true);
        pagerAdapter = new ShoppingTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(UiUtil.getDimensionPixelSize(R.dimen.dp16));
    }

    /**
     * 页面内容区套安全区逻辑
     */
    public void applyPaddingPolicy() {
        if (isLargeScreen()) {
            resetMargins(contentContainer);
            applySafeMargins(tabLayout);
            applySafeMargins(viewPager);
            applySafeMargins(tabPlaceholder);
            applySafeMargins(floatBanner);
            applySafeMargins(errorView);
            applySafeMargins(networkStateView);
            applySafeMargins(discountCard);
            applySafeMargins(cardRow);
        } else {
            applySafeMargins(contentContainer);
            resetMargins(tabLayout);
            resetMargins(viewPager);
            resetMargins(tabPlaceholder);
            resetMargins(floatBanner);
            resetMargins(errorView);
            resetMargins(networkStateView);
            resetMargins(discountCard);
            resetMargins(cardRow);
        }
        resetMargins(miniCard);
        resetMargins(bannerCard);
        Optional.ofNullable(miniCard).ifPresent(view ->
                view.setPadding(safeInsetPadding, view.getPaddingTop(), safeInsetPadding, view.getPaddingBottom()));
        updateTabBackground();
    }

    /**
     * Clears only the start and end margins, keeping top and bottom; a null view or null layout
     * params leaves it unchanged.
     */
    public final void resetMargins(View view) {
        if (view == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        view.setLayoutParams(layoutParams);
    }

    public final void updateTabLayout(boolean screenChanged) {
        // Does nothing until the views exist, the fragment is attached and the data has at least
        // one tab.
        if (contentContainer == null || tabLayout == null || !isAdded()) {
            LogUtil.logErrorMessage(TAG, "updateTabLayout parent view is null or not added");
            return;
        }

        List<ShoppingTabInfo> tabInfoList = Optional.ofNullable(homeData).map(ShoppingHomeRsp::getBaseContent)
                .map(ShoppingBaseContent::getTabs).orElse(Collections.emptyList());
        if (CollectionUtils2.isEmpty2(tabInfoList)) {
            LogUtil.logErrorMessage(TAG, "updateTabLayout tabs info is null");
            return;
        }

        // 程序自动选中tab时不做点击上报
        suppressTabReport = true;
        appBarLayout.post(this::enableDrag);

        // 绑定tab滑动事件，曝光上报
        tabScrollOffset = 0;
        // Returning false leaves the touch to the tab strip; only ACTION_UP schedules the delayed
        // scroll check.
        tabLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tabLayout.removeCallbacks(tabScrollRunnable);
                tabLayout.postDelayed(tabScrollRunnable, TAB_TIMEOUT_MS);
            }
            return false;
        });

        // 判断tab是否有变化，有变化则进行重新绘制
        boolean isTabChanged = hasTabsChanged(tabInfoList);
        if (isTabChanged || screenChanged) {
            // 清空之前所有tab
            tabLayout.removeAllTabs();

            int contentAreaWidth = ScreenSizeUtils.getContentWidthForBoard() - this.safeInsetPadding * 2;
            fillTabs(tabInfoList, contentAreaWidth);
            tabLayout.removeOnTabSelectedListener(tabSelectionListener);
            tabLayout.addOnTabSelectedListener(tabSelectionListener);

            ViewGroup.LayoutParams params = tabPlaceholder.getLayoutParams();
            // The placeholder is half the content width plus dp36; for a width of 1000 that is 500
            // plus dp36.
            params.height = (contentAreaWidth / 2) + UiUtil.getDimensionPixelSize(R.dimen.dp36);
            tabPlaceholder.setLayoutParams(params);

            // A data change hands the new tabs to the adapter, while a screen change keeps the
            // existing pages and only asks them to redraw.
            if (!screenChanged) { // 初始化场景
                pagerAdapter.setTabs(tabInfoList, isTabletStyle());
            } else { // 屏幕变化场景，fragment保留，通知各页刷新
                getChildFragmentManager().getFragments().forEach(fragment -> {
                    if (fragment instanceof ShoppingProductFragment) {
                        ((ShoppingProductFragment) fragment).notifyAdapterChanged();
                    }
                });
                // 恢复tablayout滚动位置
                tabLayout.scrollTo(tabScrollX, 0);
            }
        } else {
            // 如果tab没有变化，只刷新各页内容
            getChildFragmentManager().getFragments().stream().forEach(fragment -> {
                if (fragment instanceof ShoppingProductFragment) {
                    ((ShoppingProductFragment) fragment).reload();
                }
            });
        }

        // tab有变化或非屏幕变化时取index为0
        selectedTabIndex = (isTabChanged || !screenChanged) ? 0 : selectedTabIndex;
        selectTab(selectedTabIndex);
        // 重新选中当前tab时不会回调onTabSelected，这里复位标记
        suppressTabReport = false;

        // Stored last so the next call compares against the list just shown.
        lastTabs = tabInfoList;
    }

    /**
     * Returns true when either list is empty (including the first call, when lastTabs is null),
     * the sizes differ, any entry is null, or any pair differs by equals.
     */
    public final boolean hasTabsChanged(List<ShoppingTabInfo> tabInfoList) {
        if (CollectionUtils2.isEmpty2(lastTabs) || CollectionUtils2.isEmpty2(tabInfoList)) {
            return true;
        }

        if (lastTabs.size() != tabInfoList.size()) {
            return true;
        }

        for (int i = 0; i < tabInfoList.size(); ++i) {
            if (tabInfoList.get(i) == null || lastTabs.get(i) == null
                    || !tabInfoList.get(i).equals(lastTabs.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tab width comes from TabUtil given the available width and tab count; entries whose view
     * comes back null add no tab, so the strip can hold fewer tabs than the list.
     */
    public final void fillTabs(List<ShoppingTabInfo> tabInfoList, int tabLayoutWidth) {
        int tabWidth = TabUtil.computeTabWidth(tabLayoutWidth, tabInfoList.size());
        LogUtil.logVerbose(TAG, "updateTabLayout tabLayoutWidth = " + tabLayoutWidth + " tabWidth = " + tabWidth);
        // Clamped before building so the tab marked selected in its view exists; for a previous
        // index of 5 and 3 new tabs, tab 0 is marked.
        if (selectedTabIndex >= tabInfoList.size()) {
            selectedTabIndex = 0;
        }
        for (int i = 0; i < tabInfoList.size(); i++) {
            View view =
                TabUtil.createTabView(context, tabInfoList.get(i), tabWidth, i == selectedTabIndex);
            if (view != null) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tabLayout.addTab(tab, false);
            }
        }
    }


    public final void selectTab(int index) {
        if (tabLayout == null) {
            LogUtil.logErrorMessage(TAG, "selectTab tablayout is null");
            return;
        }
        // Out-of-range indexes and missing tabs are ignored; selecting an already selected tab
        // does not call onTabSelected, which updateTabLayout allows for.
        if (index >= 0 && index < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                return;
            }
            tabLayout.selectTab(tab);
        }
    }

    public final void reportTabExposure() {
        List<ShoppingTabInfo> tabInfoList = Optional.ofNullable(homeData).map(ShoppingHomeRsp::getBaseContent)
                .map(ShoppingBaseContent::getTabs).orElse(Collections.emptyList());
        if (CollectionUtils2.isEmpty2(tabInfoList)) {
            return;
        }
        if (tabLayout == null) {
            return;
        }

        // Uses the tab at each data index and reports only tabs whose view is exposed; missing
        // tabs are skipped.
        for (int i = 0; i < tabInfoList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && ExposureUtil.isViewExposed(tab.getCustomView(), 0)) {
                String tabId = Optional.ofNullable(tabInfoList.get(i))
                        .map(ShoppingTabInfo::getTabId)
                        .orElse("");
                ReporterManager.getInstance().reportTabExposure(INDEX_DIFF + i, -1, -1, tabId);
            }
        }
    }

    /**
     * Only schedules tab exposure after REPORT_DELAY, and skips it before the container exists or
     * data has arrived.
     */
    public final void reportAllExposure() {
        if (contentContainer == null || homeData == null) {
            LogUtil.logInfo(TAG, "reportAllExposure is null");
            return;
        }
        contentContainer.postDelayed(tabExposureRunnable, REPORT_DELAY);
    }

    public final void updateSearchBar() {
        if (isHidden()) {
            return;
        }
        getHomeController().updateSearchBar("dockerButtonShopping", "dockerButtonShopping", "");
        LogUtil.logInfo(TAG, "updateSearchBar");
    }

    /**
     * With data on screen the refresh runs through the pull header; without data the full loading
     * view is shown and the presenter is asked directly, clearing the newcomers click flag.
     */
    public final void reloadData() {
        if (homeData != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshEnabled(true);
            autoRefresh();
        } else {
            showLoadingState(true);
            presenter.refreshMainData();
            newcomersClicked = false;
        }
    }

    public final void autoRefresh() {
        if (getContext() == null) {
            LogUtil.logErrorMessage(TAG, "autoRefresh context error");
        }
        // Offline calls return before any view change, so no refresh header is started.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            LogUtil.logErrorMessage(TAG, "autoRefresh network error");
            return;
        }
        // Expands the app bar to offset 0, the only offset at which appBarOffsetListener enables
        // pull-to-refresh.
        resetScroll();
        refreshLayout.setVisibility(View.VISIBLE);
        if (isAdded()) {
            refreshLayout.setPullDownHint(getString(R.string.hwy_pull_down_refresh_no_status_bar));
        }
        refreshLayout.startRefresh();
    }

    /**
     * Offline state disables pull-to-refresh and makes the banner open the system network
     * settings.
     */
    public final void showNetworkError() {
        refreshLayout.setRefreshEnabled(false);
        if (networkStateView != null) {
            networkStateView.showNoNetwork(isTabletStyle(), R.string.no_network_message1);
            networkStateView.setVisibility(View.VISIBLE);
            networkStateView.setOnClickListener(
                view -> Open3rdUtil.openNetSettings(context));
        }
    }

    /**
     * A server or load error keeps pull-to-refresh enabled and makes the banner retry through
     * retryClickListener.
     */
    public final void showNetworkStateError(int errorCode) {
        refreshLayout.setRefreshEnabled(true);
        if (networkStateView != null) {
            networkStateView.showNetworkError(isTabletStyle(), errorCode);
            networkStateView.setVisibility(View.VISIBLE);
            networkStateView.setOnClickListener(retryClickListener);
        }
    }

    /**
     * Hides the refresh layout entirely, so the error view replaces all content.
     */
    public final void showErrorView() {
        if (errorView != null) {
            errorView.bind(0, isTabletStyle(), getDockManager().getCardPosition());
            errorView.setOnClickListener(retryClickListener);
            errorView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tablet-style screens show a loading text and other screens a progress circle; the loading
     * view's bottom margin is the dock card position. The error view is hidden in both branches.
     */
    public final void showLoadingState(boolean showLoading) {
        dataLoaded = false;
        if (loadingView == null) {
            return;
        }
        if (showLoading) {
            boolean isLargeScreen = isTabletStyle();
            View loadingTextView = loadingView.findViewById(R.id.hwy_loadingtext);
            loadingTextView.setVisibility(isLargeScreen ? View.VISIBLE : View.GONE);
            loadingView.findViewById(com.bumptech.glide.R.id.progress_circular)
                    .setVisibility(isLargeScreen ? View.GONE : View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            params.bottomMargin = getDockManager().getCardPosition();
            loadingView.setLayoutParams(params);
            loadingView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        Optional.ofNullable(errorView).ifPresent(view -> view.setVisibility(View.GONE));
    }

    /**
     * Expands the app bar fully and reattaches the drag callback.
     */
    public final void resetScroll() {
        getAppBarBehavior().ifPresent(behavior -> behavior.setTopAndBottomOffset(0));
        enableDrag();
    }

    public final Optional<AppBarLayout.Behavior> getAppBarBehavior() {
        if (appBarLayout == null) {
            LogUtil.logErrorMessage(TAG, "getBehavior fail");
        }
        // Returns an empty Optional when the app bar's behavior is not an AppBarLayout.Behavior.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            return Optional.of((AppBarLayout.Behavior) behavior);
        } else {
            return Optional.empty();
        }
    }

    public final void enableDrag() {
        getAppBarBehavior().ifPresent(behavior -> behavior.setDragCallback(dragCallback));
    }

    public final void updateBannerMargin() {
        if (bannerCard == null) {
            LogUtil.logErrorMessage(TAG, "updateBannerMargin bannerview is null");
            return;
        }

        // Uses 0 when the tab strip is missing; layout params are expected to be margin params.
        int tabMarginStart = tabLayout == null ? 0
                : ((ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams()).getMarginStart();

        // 大屏的Banner左右内边距和tab对齐
        int end = isLargeScreen() ? -tabMarginStart: UiUtil.getDimensionPixelSize(R.dimen.dp16);
        bannerCard.setBannerMargin(tabMarginStart, end);
        applySafePadding(bannerCard, true);
        bannerCard.setPadding(safeInsetPadding, bannerCard.getPaddingTop(),
                safeInsetPadding, bannerCard.getPaddingBottom());
    }

    /**
     * Stacks the half cards vertically with no gaps between them on tall non-fold screens, and
     * lays them side by side with dp11 gaps otherwise; a ratio of 1.5 stacks them, 1.2 keeps them
     * in a row.
     */
    public final void updateHalfCardOrientation() {
        if (cardRow == null || halfCard == null || newcomersCard == null || seckillCard == null) {
            LogUtil.logErrorMessage(TAG, "updateHalfCardOrientation HalfCard is null");
            return;
        }

        float aspectRatio =  UiUtil.getScreenAspectRatio();

        ViewGroup.MarginLayoutParams paramsForHalfCard;
        ViewGroup.MarginLayoutParams paramsForNewcomer;
        ViewGroup.MarginLayoutParams paramsForSeckillCard;
        int newcomerMarginEnd = 0;

        if (aspectRatio > MAX_ASPECT_RATIO && !DeviceUtil.isFoldScreen()) {
            // type 0 代表水平排列 type 1 代表垂直排列
            cardRow.setOrientation(LinearLayout.VERTICAL);

            paramsForHalfCard = (ViewGroup.MarginLayoutParams) halfCard.getLayoutParams();
            paramsForHalfCard.setMarginStart(0);
            halfCard.setLayoutParams(paramsForHalfCard);

            paramsForNewcomer = (ViewGroup.MarginLayoutParams) newcomersCard.getLayoutParams();
            paramsForNewcomer.setMarginEnd(0);
            newcomersCard.setLayoutParams(paramsForNewcomer);

            paramsForSeckillCard = (ViewGroup.MarginLayoutParams) seckillCard.getLayoutParams();
        } else {
            cardRow.setOrientation(LinearLayout.HORIZONTAL);

            paramsForHalfCard = (ViewGroup.MarginLayoutParams) halfCard.getLayoutParams();
            paramsForHalfCard.setMarginStart(UiUtil.getDimensionPixelSize(R.dimen.dp11));
            halfCard.setLayoutParams(paramsForHalfCard);

            paramsForNewcomer = (ViewGroup.MarginLayoutParams) newcomersCard.getLayoutParams();
            paramsForNewcomer.setMarginEnd(UiUtil.getDimensionPixelSize(R.dimen.dp11));
            newcomersCard.setLayoutParams(paramsForNewcomer);

            paramsForSeckillCard = (ViewGroup.MarginLayoutParams) seckillCard.getLayoutParams();
            newcomerMarginEnd = UiUtil.getDimensionPixelSize(R.dimen.dp11);
        }
        paramsForNewcomer.setMarginEnd(newcomerMarginEnd);
        seckillCard.setLayoutParams(paramsForSeckillCard);
    }

    public final void updateTabBackground() {
        if (tabLayout == null) {
            LogUtil.logErrorMessage(TAG, "changeTablayouBackground mTabLayout is null");
            return;
        }

        if (getContext() == null) {
            LogUtil.logErrorMessage(TAG, "changeTablayouBackground Context is null");
            return;
        }

        // A fresh drawable is loaded on each call and both layers get the same insets:
        // tabScrollOffset at the top and the safe inset at start and end.
        LayerDrawable backgound = (LayerDrawable) getResources().getDrawable(R.drawable.shopping_tablayout_bg, null);
        backgound.setLayerInsetTop(0, tabScrollOffset);
        backgound.setLayerInsetTop(1, tabScrollOffset);
        backgound.setLayerInsetStart(0, safeInsetPadding);
        backgound.setLayerInsetStart(1, safeInsetPadding);
        backgound.setLayerInsetEnd(0, safeInsetPadding);
        backgound.setLayerInsetEnd(1, safeInsetPadding);

        tabLayout.setBackground(backgound);
    }

    // 更新滑动距离
    public final void updateTabScrollPosition(int offset) {
        if (appBarLayout == null || tabLayout == null) {
            return;
        }

        // diff is how far the app bar is from full collapse; for a total range of 300, an offset
        // of -280 gives 20, and if expanded minus collapsed height is 48 the tab inset becomes 28.
        int totalScroll = appBarLayout.getTotalScrollRange();
        int diff = totalScroll + offset;

        if (diff <= TabUtil.expandedHeight - TabUtil.collapsedHeight) {
            tabScrollOffset = TabUtil.expandedHeight - TabUtil.collapsedHeight - diff;
        } else {
            tabScrollOffset = 0;
        }

        boolean needChangeBackground = false;
        // Every tab view is moved to the new offset, and the background is redrawn when the
        // returned flag is true.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            needChangeBackground = TabUtil.updateTabOffset(tabLayout.getTabAt(i).getCustomView(), tabScrollOffset);
        }

        if (needChangeBackground) {
            updateTabBackground();
        }
    }

    /**
     * Leaves the banner's visibility unchanged and only reports its exposure when it is visible.
     */
    public final void hideFloatBanner() {
        if (floatBanner.getVisibility() == View.VISIBLE) {
            floatBanner.reportExposure();
        }
    }

    /**
     * Cancels every pending exposure task of this fragment and its cards, so reports scheduled for
     * an older layout do not fire.
     */
    public final void clearCallbacks() {
        Optional.ofNullable(contentContainer).ifPresent(container -> {
            container.removeCallbacks(tabExposureRunnable);
            container.removeCallbacks(allExposureRunnable);
        });
        Optional.ofNullable(appBarLayout).ifPresent(layout -> layout.removeCallbacks(appBarReportRunnable));
        Optional.ofNullable(miniCard).ifPresent(MiniCardView::cancelReport);
        Optional.ofNullable(discountCard).ifPresent(DiscountCardView::cancelExposureTask);
        Optional.ofNullable(seckillCard).ifPresent(SeckillCardView::cancelExposureTask);
        Optional.ofNullable(halfCard).ifPresent(HalfCardView::cancelExposureTask);
        Optional.ofNullable(newcomersCard).ifPresent(HalfCardView::cancelExposureTask);
    }

    /**
     * Skips events within 50 ms of the last scheduled report and events with an unchanged offset;
     * for offsets at 0, 30 and 60 ms, the 30 ms event is dropped and the 60 ms one replaces the
     * pending report, firing 500 ms later.
     */
    public final void scheduleAppBarReport(int verticalOffset) {
        if (System.currentTimeMillis() - lastAppBarReportTime < MIN_REPORT_INTERVAL) {
            return;
        }
        if (lastAppBarOffset == verticalOffset) {
            return;
        }
        lastAppBarOffset = verticalOffset;
        lastAppBarReportTime = System.currentTimeMillis();
        clearCallbacks();
        Optional.ofNullable(bannerCard).ifPresent(BannerCardView::cancelExposureTask);
        appBarLayout.postDelayed(appBarReportRunnable, REPORT_DELAY);
    }

    public final void updateBannerPinState(int verticalOffset) {
        // Pinned means fully collapsed, when the offset equals the negated total scroll range.
        boolean pinned = verticalOffset == -appBarLayout.getTotalScrollRange();
        if (bannerPinned != pinned) {
            Optional.ofNullable(bannerCard).ifPresent(banner -> {
                // 当吸顶的时候停止转动，当后续重新拖动了可见之后重新启动自动轮播
                if (pinned) {
                    banner.stopAutoPlay();
                } else {
                    banner.startAutoPlay();
                }
            });
        }
        bannerPinned = pinned;
    }

    /**
     * The row shows only when the half card is visible together with either the newcomers card or
     * the seckill card.
     */
    public final boolean shouldShowCardRow() {
        return (newcomersCard.getVisibility() == View.VISIBLE
                || seckillCard.getVisibility() == View.VISIBLE)
                && halfCard.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the navigation height only when navigation parameters exist and the navigation is
     * both shown and vertical; otherwise 0.
     */
    public int getNavHeight() {
        NavParams navParams = getSearchManager().getNavigationParams();
        return navParams == null ? 0 : navParams.isNavShow() && navParams.isVertical() ? navParams.getNavHeight() : 0;
    }

    /**
     * True only when the parent is a DockerFragment whose popup is showing; any other parent gives
     * false.
     */
    public final boolean isNavVisibleInParent() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DockerFragment) {
            DockerFragment dockerFragment = (DockerFragment) parentFragment;
            return dockerFragment.isPopupShowing();
        }
        return false;
    }
}
