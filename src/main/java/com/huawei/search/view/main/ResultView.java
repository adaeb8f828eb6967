/*
 * Shows search results as a tab strip over a paging view with one SearchResultView page per
 * category. The first updateTab call builds the pages from the tab configs, builds the tabs, sizes
 * the strip and attaches the pager adapter. Later calls only add or select the page for
 * currentCategory. Page changes arrive through onPageSelected and onPageScrollStateChanged. These
 * keep currentSelectedViewPage, currentCategory, lastCategory and currentQueryCategory in step,
 * ask the workspace's drop search view to query when a page needs it, and block web and H5 pages
 * in child mode until verified. Most tab selections are posted to a handler with a short delay
 * rather than made inline.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.ui.activity.CategorySettingActivity;
import com.huawei.search.ui.activity.PcCategorySettingActivity;
import com.huawei.search.ui.views.SearchResultList;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.ui.views.page.FixedViewPager;
import com.huawei.uikit.hwbutton.R;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.ResultPresenter;
import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.ResultPagerAdapter;
import unnamed.SearchReporter;
import androidx.core.content.ContextCompat;
import unnamed.HotWordUtils;
import unnamed.TabViewFactory;
import unnamed.QueryResult;
import unnamed.DisplayUtils;
import unnamed.WeakTabSelectedListener;
import unnamed.DeviceUtil;
import unnamed.SearchInfoManager;
import unnamed.BaseView;

/**
 * Tabs are added in viewsGroup order, so tab i matches page i only while addTabForCategory found a
 * config and a title for every page.
 */
public class ResultView
        extends LinearLayout
        implements View.OnClickListener, HwViewPager.OnPageChangeListener, BaseView {

    private static final String TAG = "ResultView";

    /**
     * card tab layout container linearlayout
     */
    public LinearLayout tabContainer;

    /**
     * tabLayout parent view layout
     */
    public RelativeLayout tabLayoutContainer;

    /**
     * custom tab layout ,support scrollable and unscrollable
     */
    public TabLayout tabLayout;

    /**
     * Built once by initTabLayoutParameters and reused by every later applyTabLayoutParams; stays
     * null while the first tab's custom view has no measured height.
     */
    public RelativeLayout.LayoutParams tabLayoutParams;

    /**
     * search result ViewPage
     */
    public FixedViewPager viewPager;

    /**
     * viewPage adapter
     */
    public ResultPagerAdapter pagerAdapter;

    /**
     * setting image view
     */
    public ImageView settingImage;

    /**
     * tab  items content view SearchResultView
     */
    public ArrayList<SearchResultView> viewsGroup;

    /** Shared by the result pages this view creates. */
    public final ResultPresenter resultPresenter = new ResultPresenter();

    /**
     * tab  items category
     */
    public List<ResultTabConfig> tabConfigs;

    /**
     * Set by createSearchView whenever it builds category 0, 1 or 2. cleanupResources clears all
     * three, and updateTabsByEdit clears webSearchView when that page is dropped.
     */
    public LocalSearchView localSearchView;
    public AllCategorySearchView allCategorySearchView;
    public WebSearchResultView webSearchView;
    /**
     * Context from the constructor, stored by init and used to build pages, tabs and intents.
     */
    public Context context;

    /**
     * True when onPageSelected sees the position already recorded in currentSelectedViewPage; then
     * the keyboard is left alone and no query is sent. goToSelectTab also sets it, and
     * onPageSelected clears it at its end.
     */
    public boolean isSelectTab = false;
    /**
     * True from scroll state 1 until the pager goes idle or reportPendingCategory reports the
     * swipe, so it marks a page change made by dragging.
     */
    public boolean isDragging = false;
    /**
     * Only setIsChildModeVerified sets this. checkChildModeVerification blocks web and H5 pages in
     * child mode while it is false, and most page changes reset it to false.
     */
    public boolean isChildModeVerified = false;
    /**
     * Index of the selected page: 0 on phones and 1 otherwise at start. It becomes -1 when
     * setCurrentPagePosition finds no page for a category.
     */
    public int currentSelectedViewPage = DeviceUtil.isPhone() ? 0 : 1;

    /**
     * currentCategory is the page on screen, lastCategory the previous one (-1 until set), and
     * currentQueryCategory the category the latest query went to; updateQueryResult applies only
     * replies for currentQueryCategory.
     */
    public int currentCategory = 1;
    public int lastCategory = -1;
    public int currentQueryCategory = 1;

    public ResultView(Context context) {
        super(context);
        init(context);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResultView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor. viewsGroup starts empty, and updateTab treats an empty list as
     * the signal to build all pages.
     */
    public final void init(Context context) {
        Logger.debug(TAG, "init");
        viewsGroup = new ArrayList<>(10);
        this.context = context;
    }

    /**
     * Looks up the child views once inflation is done; tabLayout is not looked up here but is
     * inflated later by initTabLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabContainer = findViewById(com.huawei.search.R.id.id_result_view_tab_layout_ll);
        tabLayoutContainer = findViewById(com.huawei.search.R.id.id_result_view_tab_layout_rl);

        viewPager = findViewById(com.huawei.search.R.id.id_result_view_view_pager);
        // The corner radius is read from resources each time the outline is queried, so the
        // rounded clip follows the current view size.
        viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ChildAccountUtils.getCornerRadius(getResources()));
            }
        });
        viewPager.setClipToOutline(true);
        // In PC mode a pointer scroll event is consumed by returning true, and the pager's focus,
        // hover and setCanScrollable are turned off. Any other generic event turns them back on
        // and is not consumed. Outside PC mode the listener always returns false.
        viewPager.setOnGenericMotionListener((v, event) -> {
            if (!ChildAccountUtils.isPcMode()) {
                return false;
            }
            if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                    && event.getAction() == MotionEvent.ACTION_SCROLL) {
                viewPager.setFocusable(false);
                viewPager.setHovered(false);
                viewPager.setCanScrollable(false);
                return true;
            } else {
                viewPager.setFocusable(true);
                viewPager.setHovered(true);
                viewPager.setCanScrollable(true);
                return false;
            }
        });
        settingImage = findViewById(com.huawei.search.R.id.result_view_tab_layout_setting);
        // In PC mode the settings icon image depends on whether the dark theme is active.
        if (ChildAccountUtils.isPcMode()) {
            boolean isDarkTheme = DisplayUtils.isDarkTheme(getContext());
            settingImage.setImageResource(isDarkTheme ? 2131231424 : 2131231425);
        }
        settingImage.setOnClickListener(this);
    }

    /**
     * In PC mode pointer scroll events reaching this view are consumed, as in the pager's
     * listener. Every other event, and every event outside PC mode, goes to the superclass.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (!ChildAccountUtils.isPcMode()) {
            return super.onGenericMotionEvent(event);
        }
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Only idle (0) and dragging (1) change state; any other value is ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.debug(TAG, "onPageScrollStateChanged  " + state);
        switch (state) {
            //闲置状态
            case 0:
                isDragging = false;
                // child mode: back on a tab that is neither web nor H5
                if (currentCategory != 2
                        && currentCategory < 100
                        && ChildAccountUtils.isChildMode(context)) {
                    // Once a swipe settles in child mode on a page that is neither web (2) nor H5
                    // (100 and above), the web page is refreshed, H5 pages free their resources
                    // and verification is cleared, so a later return asks again.
                    refreshWebSearchView();
                    releaseH5SearchViews();
                    setIsChildModeVerified(false);
                }
                break;
            case 1: //按住或滑动状态
                isDragging = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug(TAG, "onPageScrolled " + position);
    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected position=" + position + ";mCurrentSelectedViewPage="
                + currentSelectedViewPage);

        // isSelectTab must be computed from the old recorded index before that field is
        // overwritten, and hideSoftInputOnPageSelected reads it. Example: with page 1 recorded,
        // selecting 1 gives true (no keyboard hiding, no query) and selecting 3 gives false.
        isSelectTab = currentSelectedViewPage == position;
        hideSoftInputOnPageSelected();

        currentSelectedViewPage = position;
        // An out-of-range position still updates the recorded index but skips everything below,
        // including the final tab selection and the flag resets.
        if (position >= viewsGroup.size() || position <= -1) {
            return;
        }
        SearchResultView searchResultView = viewsGroup.get(position);

        if (searchResultView != null) {
            currentCategory = searchResultView.getCategory();

            // A blocked web or H5 page stops here: lastCategory keeps its value, no query is sent
            // and verification stays false.
            if (ChildAccountUtils.isChildMode(context) && checkChildModeVerification()) {
                return;
            }
            // A drag-driven change is reported from lastCategory to currentCategory before
            // lastCategory catches up; tab clicks, with isDragging false, are not reported here.
            reportPendingCategory();
            lastCategory = currentCategory;
            Workspace workspace = Workspace.getCurrent();
            if (workspace == null) {
                return;
            }
            DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
            if (dropSearchView == null) {
                return;
            }
            reportCategory(position, dropSearchView.getQueryParameter());

            // A page that still needs a search gets the current query sent for its category with 1
            // as the last argument, unless this was a re-selection. A page that already has
            // results only passes its category to the drop search view.
            if (searchResultView.getIsNeedSearch()) {
                currentQueryCategory = currentCategory;
                Logger.debug(TAG,
                        "onPageSelected " + position + ",currentTabViewCategory=" + currentQueryCategory
                                + ",mIsSelectTab=" + isSelectTab);
                // if goToSelectTab(),don't need send query
                if (!isSelectTab && dropSearchView.getQueryParameter() != null) {
                    // Runs after the recorded index was updated, so it acts on the newly selected
                    // page when that page is the all-category page.
                    setAllTabSearchNoNetworkLlStatus(dropSearchView);
                    dropSearchView.search(dropSearchView.getQueryParameter(),
                            currentQueryCategory, 1);
                }
            } else {
                dropSearchView.updateCategoryId(currentCategory);
            }
        }
        // Posts a 5 ms delayed selection of the tab at the recorded index. isSelectTab is set
        // inside and cleared on the next line, before the posted task runs.
        goToSelectTab();
        isSelectTab = false;
        if (currentCategory == 1
                || currentCategory == 3) {
            SearchInfoManager.getInstance().reset();
        }
        setIsChildModeVerified(false);
    }

    /**
     * Hides the keyboard only on a real page change while the drop search view holds a non-empty
     * query. A re-selection or an empty query leaves the input method as it is.
     */
    public final void hideSoftInputOnPageSelected() {
        Workspace workspace = Workspace.getCurrent();
        if (workspace == null) {
            return;
        }
        DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
        if (dropSearchView == null) {
            return;
        }
        if (!isSelectTab) {
            Logger.debug(TAG, "hideSoftInputPageSelected");
            if (TextUtils.isEmpty(dropSearchView.getQueryParameter())) {
                Logger.debug(TAG, "query empty");
                return;
            }

            dropSearchView.hideInputMethod();
        }
    }

    /**
     * Acts only when the page at position is the web page. A non-empty query first calls
     * reloadWebSearchView, which refreshes only if the web view has not loaded, and then the page
     * is refreshed. Other page types and out-of-range positions are ignored.
     */
    public final void reportCategory(int position, String query) {
        if (viewsGroup != null && position != -1 && position < viewsGroup.size()) {
            View view = viewsGroup.get(position);
            if (view instanceof WebSearchResultView) {
                WebSearchResultView resultView = (WebSearchResultView) view;
                if (!TextUtils.isEmpty(query)) {
                    reloadWebSearchView();
                }
                resultView.refreshContent();
            }
        }
    }

    /**
     * PC mode only. While visible, the home scroll view lets its descendants take focus first and
     * is not focusable itself; otherwise it takes focus before them. If the workspace, drop search
     * view or home scroll view is missing, nothing changes.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!ChildAccountUtils.isPcMode()) {
            return;
        }
        Optional.ofNullable(Workspace.getCurrent()).flatMap(
                        workspace -> Optional.ofNullable(workspace.getDropSearchView()))
                .flatMap(dropSearchView -> Optional.ofNullable(dropSearchView.getHomeScrollView()))
                .ifPresent(homeScrollView -> {
                    if (visibility == View.VISIBLE) {
                        homeScrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        homeScrollView.setFocusable(false);
                    } else {
                        homeScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        homeScrollView.setFocusable(true);
                    }
                });
    }

    /**
     * The flag is cleared after reporting, so a drag is reported at most once.
     */
    public final void reportPendingCategory() {
        if (isDragging) {
            SearchReporter.getInstance().reportCategory(lastCategory, currentCategory);
            isDragging = false;
        }
    }

    /**
     * Handles a tab switch in child mode.
     *
     * @return true when the selected tab is web or H5 and not yet verified
     */
    public boolean checkChildModeVerification() {
        // Web or H5 without verification: refresh the web page, free H5 pages, post a selection of
        // the tab at the recorded index, and report a device event whose id depends on web or H5.
        if ((currentCategory == 2
                || currentCategory >= 100)
                && !isChildModeVerified) {
            refreshWebSearchView();
            releaseH5SearchViews();
            goToSelectTab();
            int actionID = currentCategory == 2
                    ? 2001
                    : 2006;
            DeviceUtil.reportEvent(getContext(), actionID);
            return true;
        }

        // For any other category verification is cleared. The web and H5 refresh runs here only
        // for tab clicks; for drags onPageScrollStateChanged does it once the pager is idle.
        if (currentCategory != 2
                && currentCategory < 100) {
            // 切换到非百度页面
            setIsChildModeVerified(false);
            if (!isDragging) {
                refreshWebSearchView();
                releaseH5SearchViews();
            }
        }
        return false;
    }

    /**
     * Linear search for the first page with the category, skipping null entries. Example: pages of
     * categories [0, 1, 2] give 2 for category 2 and -1 for category 5.
     */
    public final int getCurrentPagePosition(int category) {
        if (viewsGroup == null || viewsGroup.isEmpty()) {
            return -1;
        }
        int len = viewsGroup.size();
        for (int i = 0; i < len; i++) {
            SearchResultView searchResultView = viewsGroup.get(i);
            if (searchResultView == null) {
                Logger.warn(TAG, "getCurrentPagePosition searchResultView null");
                continue;
            }
            if (category == searchResultView.getCategory()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces any earlier tab strip with a freshly inflated one at index 0 of the container and
     * links tab selection to the pager through a listener holding only a weak reference. It then
     * adds one tab per non-null page in viewsGroup order, so viewsGroup must be filled first. In
     * PC mode the tab area is made non-clickable and non-focusable, and the indicator takes the
     * toolbar icon color.
     */
    public final void initTabLayout() {
        if (tabLayoutContainer == null) {
            Logger.warn(TAG, "initTabLayout mTabLayoutRl null");
            return;
        }

        //remove exist tabLayout
        tabLayoutContainer.removeView(tabLayout);
        Logger.debug(TAG, "initTabLayout .mCurrentSelectedViewPage=" + currentSelectedViewPage);

        // add tabLayout
        tabLayout = (TabLayout) View.inflate(context, 2131558701, null);
        tabLayoutContainer.addView(tabLayout, 0);

        tabLayout.addOnTabSelectedListener(
                new WeakTabSelectedListener(new WeakReference<>(viewPager)));

        for (SearchResultView searchResultView : viewsGroup) {
            if (searchResultView == null) {
                Logger.warn(TAG, "initTabLayout tempView null");
                continue;
            }
            addTabForCategory(searchResultView.getCategory());
        }
        if (ChildAccountUtils.isPcMode()) {
            tabContainer.setClickable(false);
            tabContainer.setFocusable(false);
            tabLayoutContainer.setFocusable(false);
            tabLayout.setFocusable(false);
            tabLayout.setClickable(false);
            tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(context, R.color.emui_toolbar_icon));

        }
    }

    /**
     * Builds centered wrap-content params whose height is the measured height of the first tab's
     * custom view. With no tab or no custom view it returns with no params and no retry.
     */
    public final void initTabLayoutParameters() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, tabLayout.getId());

        //设置tab内部的高度
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab == null) {
            Logger.warn(TAG, "initTabLayoutParameters tab is null");
            return;
        }

        View customView = tab.getCustomView();
        if (customView == null) {
            Logger.warn(TAG, "initTabLayoutParameters customView is null");
            return;
        }

        int tabViewHeight = customView.getHeight();
        // Not measured yet: applyTabLayoutParams is retried after 50 ms. tabLayoutParams stays
        // null, so the retry builds the params again.
        if (tabViewHeight == 0) {
            Logger.warn(TAG, "initTabLayoutParameters tabTextHeight error");
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postTabLayoutParams(ResultView.this);
                }
            }, 50L);
            return;
        }

        params.height = tabViewHeight;
        // On pad layouts the measured height is replaced by the indicator height plus the divider
        // line height from dimension resources.
        if (DisplayUtils.isPadLayout()) {
            int dividerLineHeight = DisplayUtils.getDimensionPixel(2131166078);
            int indictorHeight = DisplayUtils.getDimensionPixel(2131166109);
            params.height = indictorHeight + dividerLineHeight;
        }
        tabLayoutParams = params;
    }

    /**
     * Set currentCategory
     *
     * @param category category of the result view
     */
    public void setCurrentPageView(int category) {
        // Only records the category; pages and tabs change later, when updateTab or a selection
        // reads it.
        currentCategory = category;
        Logger.debug(TAG,
                "setCurrentPageView " + currentCategory + ",mCurrentSelectedViewPage="
                        + currentSelectedViewPage);
    }

    /**
     * 更新当前category的H5视图
     */
    public void updateCurrentH5View() {
        // Refreshes each H5 page whose category equals currentCategory; other page types with that
        // category are skipped.
        if (viewsGroup == null) {
            return;
        }
        for (SearchResultView searchResultView : viewsGroup) {
            if (searchResultView == null
                    || searchResultView.getCategory() != currentCategory) {
                continue;
            }
            if (searchResultView instanceof H5SearchResultView) {
                ((H5SearchResultView) searchResultView).refreshContent();
            }
        }
    }

    /**
     * 刷新WebView
     */
    public final void refreshWebSearchView() {
        // Unconditional refresh, unlike reloadWebSearchView, which refreshes only while the web
        // view has not loaded.
        if (webSearchView != null) {
            webSearchView.refreshContent();
        }
    }

    /**
     * An already loaded web view is left as is.
     */
    public void reloadWebSearchView() {
        if (webSearchView != null && !webSearchView.isWebViewLoaded()) {
            webSearchView.refreshContent();
        }
    }

    /**
     * Goes by position, not category. With at least two pages, a local page at index 0 is
     * refreshed and an all-category page at index 1 scrolls to its focus position.
     */
    public final void updateListViewPosition() {
        if (viewsGroup.size() > 1 && viewsGroup.get(0) instanceof LocalSearchView) {
            ((LocalSearchView) viewsGroup.get(0)).refreshContent();
        }
        if (viewsGroup.size() > 1 && viewsGroup.get(1) instanceof AllCategorySearchView) {
            try {
                ((AllCategorySearchView) viewsGroup.get(1)).scrollToFocusPosition();
            } catch (ClassCastException e) {
                Logger.warn(TAG, "m:updateListViewPosition ClassCastException");
            }
        }
    }

    public int getCurrentCategory() {
        return currentCategory;
    }

    public void rememberLastCategory() {
        this.lastCategory = currentCategory;
    }

    /**
     * With no pages yet, it builds them from tab configs, adds a page for currentCategory if
     * missing, picks the selected index, builds and sizes the tab strip, and attaches a new
     * adapter. With pages present, it only makes sure currentCategory has a page and selects its
     * tab after 5 ms.
     */
    public void updateTab() {
        Logger.debug(TAG, "updateTab mViewsGroup.isEmpty " + viewsGroup.isEmpty());
        if (viewsGroup.isEmpty()) {
            viewsGroup = createSearchViews();
            int currentPagePosition = getCurrentPagePosition(currentCategory);

            // GROUP非空,在其中查找不到当前的TAB,创建TAB
            if (currentPagePosition == -1 && !viewsGroup.isEmpty()) {
                SearchResultView searchResultView = createSearchView(currentCategory);
                if (searchResultView != null) {
                    viewsGroup.add(searchResultView);
                    currentSelectedViewPage = viewsGroup.size() - 1;
                }
            } else {
                currentSelectedViewPage = currentPagePosition;
            }
            initTabLayout();
            applyTabLayoutParams();
            if (viewPager == null) {
                return;
            }
            Logger.debug(TAG, "updateTab ViewPager");
            pagerAdapter = new ResultPagerAdapter(context, viewsGroup);
            viewPager.setCanScrollable(true);
            viewPager.setAdapter(pagerAdapter);
            // Removing before adding keeps this view registered once, even when updateTab or
            // refreshViewPager run again.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            float pageMargin = getResources().getDimension(R.dimen.padding_l);
            viewPager.setPageMargin((int) pageMargin);
            viewPager.setVisibility(VISIBLE);
            // An off-screen limit equal to the page count keeps every page alive while others are
            // shown.
            int offScreenPageLimit = viewsGroup.size();
            if (offScreenPageLimit > 0) {
                viewPager.setOffscreenPageLimit(offScreenPageLimit);
            }
            return;
        }

        // May add a page and tab for currentCategory; -1 means no page could be made, and nothing
        // is selected.
        final int pagePosition = ensureTabForCategory(currentCategory);

        if (pagePosition == -1) {
            return;
        }

        currentSelectedViewPage = pagePosition;
        Handler handler = getHandler();
        if (handler != null) {
            // getHandler returns null while the view is not attached, and then no tab is selected.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabLayout.Tab tab = getTabLayout(ResultView.this).getTabAt(getCurrentSelectedViewPage(ResultView.this));
                    if (tab != null) {
                        tab.select();
                    }
                }
            }, 5L);
        }
    }

    /**
     * Marks every page as needing a new search, so onPageSelected sends the query again when the
     * user reaches that page.
     */
    public void cleanTabView() {
        if (viewsGroup == null || viewsGroup.isEmpty()) {
            Logger.warn(TAG, "cleanTabView mViewsGroup null");
            return;
        }
        for (SearchResultView resultView : viewsGroup) {
            resultView.setIsNeedSearch(true);
        }
    }

    /**
     * Frees resources of H5 pages only (category 100 and above); the pages stay in viewsGroup.
     */
    public final void releaseH5SearchViews() {
        if (viewsGroup == null) {
            return;
        }
        for (SearchResultView searchResultView : viewsGroup) {
            if (searchResultView == null
                    || searchResultView.getCategory() < 100) {
                continue;
            }
            if (searchResultView instanceof H5SearchResultView) {
                ((H5SearchResultView) searchResultView).releaseResources();
            }
        }
    }

    /**
     * Free up resources
     */
    public void cleanupResources() {
        // Full teardown. It empties the tab strip and its container, including the tab layout
        // itself, and detaches the adapter. It calls cleanup on each page and detaches it from the
        // drop search view, then empties viewsGroup and the three page fields, so the next
        // updateTab rebuilds everything.
        if (tabLayout != null) {
            Logger.debug(TAG, "cleanupResources TabLayout");
            tabLayout.removeAllTabs();
        }
        if (tabLayoutContainer != null) {
            Logger.debug(TAG, "cleanupResources TabLayoutRl");
            tabLayoutContainer.removeAllViews();
        }
        if (viewPager != null) {
            Logger.debug(TAG, "cleanupResources mViewPager");
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            pagerAdapter = null;
        }
        if (ChildAccountUtils.isEmpty(viewsGroup)) {
            return;
        }
        for (int i = 0; i < viewsGroup.size(); i++) {
            if (viewsGroup.get(i) != null) {
                viewsGroup.get(i).cleanup();
                viewsGroup.get(i).setDropSearchView(null);
            }
        }
        viewsGroup.clear();
        localSearchView = null;
        allCategorySearchView = null;
        webSearchView = null;
    }

    /**
     * Does nothing while visible. When hidden it clears tabs, pager children and viewsGroup but,
     * unlike cleanupResources, keeps the adapter and calls no page cleanup. The next updateTab
     * rebuilds pages because viewsGroup is empty.
     */
    public void clearTabsIfHidden() {
        if (getVisibility() == VISIBLE) {
            Logger.debug(TAG, "VISIBLE true");
            return;
        }
        if (tabLayout != null) {
            Logger.debug(TAG, "clean TabLayout");
            tabLayout.removeAllTabs();
        }
        if (tabLayoutContainer != null) {
            Logger.debug(TAG, "clean TabLayoutRl");
            tabLayoutContainer.removeAllViews();
        }
        if (viewPager != null) {
            Logger.debug(TAG, "clean mViewPager");
            viewPager.removeAllViews();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        viewsGroup.clear();
    }

    /**
     * Maps category to a page: 0 local, 1 all-category, 2 web, 3 market, 4 video, 5 music, 100 and
     * above H5, which keeps its category through setCategory. Any other value, or no current
     * workspace, gives null. Each page shares resultPresenter and is attached to the workspace's
     * drop search view.
     */
    public final SearchResultView createSearchView(int category) {
        Workspace workspace = Workspace.getCurrent();
        if (workspace == null) {
            return null;
        }
        SearchResultView view;
        switch (category) {
            case 0:
                localSearchView = new LocalSearchView(context, resultPresenter);
                view = localSearchView;
                view.setDropSearchView(workspace.getDropSearchView());
                break;
            case 1:
                allCategorySearchView = new AllCategorySearchView(context, resultPresenter);
                allCategorySearchView.setDropSearchView(workspace.getDropSearchView());
                view = allCategorySearchView;
                break;
            case 2:
                webSearchView = new WebSearchResultView(context, resultPresenter);
                webSearchView.setDropSearchView(workspace.getDropSearchView());
                view = webSearchView;
                break;
            case 3:
                view = new MarketSearchView(context, resultPresenter);
                view.setDropSearchView(workspace.getDropSearchView());
                break;
            case 5:
                view = new MusicSearchView(context, resultPresenter);
                view.setDropSearchView(workspace.getDropSearchView());
                break;
            case 4:
                view = new VideoSearchView(context, resultPresenter);
                view.setDropSearchView(workspace.getDropSearchView());
                break;
            default:
                if (category >= 100) {
                    H5SearchResultView h5SearchResultView =
                            new H5SearchResultView(context, resultPresenter);
                    view = h5SearchResultView;
                    view.setDropSearchView(workspace.getDropSearchView());
                    h5SearchResultView.setCategory(category);
                } else {
                    view = null;
                }
                break;
        }
        return view;
    }

    /**
     * Reloads tabConfigs from HotWordUtils, then builds one page per config in config order. Null
     * configs and categories createSearchView cannot build are dropped, so the result can be
     * shorter than the config list or empty.
     */
    public final ArrayList<SearchResultView> createSearchViews() {
        ArrayList<SearchResultView> tempViewsGroup = new ArrayList<>(10);
        Logger.debug(TAG, "createSearchViews in");
        tabConfigs = HotWordUtils.getTabConfigs();
        if (tabConfigs != null
                && tabConfigs.size() > 0) {
            for (ResultTabConfig itemCategory : tabConfigs) {
                if (itemCategory == null) {
                    continue;
                }
                SearchResultView searchResultView = createSearchView(itemCategory.getCategory());
                if (searchResultView != null) {
                    tempViewsGroup.add(searchResultView);
                }
            }
        }
        Logger.debug(TAG, "createSearchViews " + tempViewsGroup.size());
        return tempViewsGroup;
    }

    /**
     * Pages get the new configuration only while this view is visible; the adapter is notified
     * either way.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "onConfigurationChanged in");
        if (this.getVisibility() == VISIBLE) {
            if (viewsGroup != null) {
                for (SearchResultView resultView : viewsGroup) {
                    if (resultView != null) {
                        resultView.onConfigurationChanged(newConfig);
                    }
                }
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first page of the timed-out category and shows its timeout state. All-category
     * pages show the unstable-network view and the web page shows its error page. Local pages show
     * nothing, and every other page shows the unstable-network view.
     */
    public void notifyServerSearchTimeOut(int category) {
        if (viewsGroup == null) {
            Logger.warn(TAG, "MSG_SERVER_SEARCH_TIMEOUT group is null");
            return;
        }
        // Return if no data in group
        if (viewsGroup.size() <= 0) {
            Logger.warn(TAG, "MSG_SERVER_SEARCH_TIMEOUT group no item");
            return;
        }
        SearchResultView resultView = null;

        for (SearchResultView item : viewsGroup) {
            if (item != null && item.getCategory() == category) {
                resultView = item;
                break;
            }
        }
        if (resultView == null) {
            Logger.warn(TAG, "notifyServerSearchTimeOut view null");
            return;
        }

        try {
            if (resultView instanceof AllCategorySearchView) {
                Logger.debug(TAG, "AllCategorySearchView timeout");
                ((AllCategorySearchView) resultView).showNetNotStableView();
            } else if (resultView instanceof WebSearchResultView) {
                Logger.debug(TAG, "BaiduSearchView timeout");
                ((WebSearchResultView) resultView).showErrorPage();
            } else {
                if (resultView instanceof LocalSearchView) {
                    Logger.debug(TAG, "MSG_SERVER_SEARCH_TIMEOUT");
                } else {
                    Logger.debug(TAG, "Market or Video or Mu");
                    resultView.showNetNotStableView();
                }
            }
        } catch (ClassCastException e) {
            Logger.warn(TAG, "m:notifyTimeOut ClassCastException");
        }
    }

    /**
     * Ignores rapid repeat clicks. The settings icon opens the category settings screen, and in PC
     * mode the PC variant starts in a new task.
     */
    @Override
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");

        if (DeviceUtil.isFastClick()) {
            return;
        }

        if (v.getId() == com.huawei.search.R.id.result_view_tab_layout_setting) {
            Intent intent;
            if (ChildAccountUtils.isPcMode()) {
                intent = new Intent(context, PcCategorySettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, CategorySettingActivity.class);
            }
            DeviceUtil.startActivitySafely(context, intent);
        }
    }

    /**
     * Returns the field itself, so changes made through it change the paging list.
     */
    public List<SearchResultView> getViewsGroup() {
        return viewsGroup;
    }

    /**
     * Sets -1 when no page has the category; getCurrentTabView then returns null and goToSelectTab
     * posts nothing.
     */
    public void setCurrentPagePosition(int category) {
        currentSelectedViewPage = getCurrentPagePosition(category);
    }

    /**
     * Null when the recorded index is outside the list.
     */
    public SearchResultView getCurrentTabView() {
        if (viewsGroup == null || currentSelectedViewPage < 0
                || currentSelectedViewPage >= viewsGroup.size()) {
            return null;
        }
        return viewsGroup.get(currentSelectedViewPage);
    }

    public WebSearchResultView getWebSearchView() {
        return webSearchView;
    }

    /**
     * Query result update by server, update searchView UI
     *
     * @param queryWord the query word
     * @param reply     the search result of query
     */

    public void updateQueryResult(String queryWord, QueryResult reply) {
        // A reply is applied only to the page on screen when its uuid equals that page's search
        // uuid and its category equals both currentQueryCategory and the page's category; a null
        // uuid never matches. Whatever the outcome, the tab at the recorded index is selected
        // again.
        Workspace workspace = Workspace.getCurrent();
        if (workspace == null) {
            return;
        }

        DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
        if (dropSearchView == null) {
            return;
        }

        SearchResultList.setUserQuery(queryWord);
        SearchResultView searchResultView = getCurrentTabView();
        if (searchResultView != null && reply != null) {
            String uuid = reply.getUuid();
            boolean isEqual = false;

            if (uuid != null) {
                isEqual = uuid.equals(searchResultView.getUniqSearchUuid());
            }

            int category = reply.getCategory();
            Logger.debug(TAG,
                    "category=" + category + ",mCurrentQueryCategory=" + currentQueryCategory
                            + ",isEqual=" + isEqual);

            // 检查前台是当前tab是否是需要更新数据的tab
            if (isEqual && category == currentQueryCategory) {
                if (searchResultView.getCategory() == category) {
                    // The page's need-search flag becomes the opposite of the reply's isNeedSearch
                    // value before the page shows the result.
                    searchResultView.setIsNeedSearch(!reply.isNeedSearch());
                    searchResultView.updateQueryResult(queryWord, reply);
                }
            }
        }
        final TabLayout.Tab tab = tabLayout.getTabAt(currentSelectedViewPage);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * 设置当前category的查询标志
     *
     * @param category category
     */
    public void setCurrentQueryCategory(int category) {
        currentQueryCategory = category;
    }

    public void setIsChildModeVerified(boolean isChildModeVerified) {
        this.isChildModeVerified = isChildModeVerified;
    }

    /**
     * 选择将要进入的TAB
     */
    public void goToSelectTab() {
        // Without a tab strip, or with a negative index, nothing is posted. Otherwise the
        // selection goes to the main looper after 5 ms. The index is read when the task runs, so
        // any later change to the field decides which tab is selected.
        if (tabLayout == null || currentSelectedViewPage < 0) {
            return;
        }
        Logger.debug(TAG, "goToSelectTab select");
        isSelectTab = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = getTabLayout(ResultView.this).getTabAt(getCurrentSelectedViewPage(ResultView.this));
                if (tab != null) {
                    tab.select();
                }
            }
        }, 5);
    }

    /**
     * Needs at least one tab. The params are built on first use, and if they cannot be built yet,
     * initTabLayoutParameters may schedule a retry through postTabLayoutParams. Once params exist,
     * padding is removed, they are applied, and the strip is made visible on a posted task, which
     * undoes hideTabLayout.
     */
    public final void applyTabLayoutParams() {

        Logger.debug(TAG, "setTabLayoutParams");
        if (tabLayout == null || tabLayout.getTabCount() == 0) {
            Logger.warn(TAG, "setTabLayoutParams mTabLayout is null or empty");
            return;
        }

        if (tabLayoutParams == null) {
            initTabLayoutParameters();
        }

        if (tabLayoutParams != null) {
            tabLayout.setPadding(0, 0, 0, 0);
            tabLayout.setLayoutParams(tabLayoutParams);
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    TabLayout tabLayout = getTabLayout(ResultView.this);
                    tabLayout.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Rebuilds pages after the tab list is edited. In the new config order it reuses each
     * category's existing page or creates one, then cleans up pages no longer listed. It refills
     * the list, refreshes the pager, recreates all tabs and selects position after 50 ms. Example:
     * old [0, 1, 2] and new configs [1, 3] give [1 reused, 3 new]; 0 and 2 are cleaned up and
     * webSearchView becomes null.
     */
    public void updateTabsByEdit(List<ResultTabConfig> tabConfigs, final int position) {
        if (viewsGroup == null) {
            return;
        }
        this.tabConfigs = tabConfigs;
        // 更新Tabs
        List<SearchResultView> currentViews = new ArrayList<SearchResultView>(
                10);
        for (ResultTabConfig config : this.tabConfigs) {
            if (config == null) {
                continue;
            }
            boolean isOldView = false;
            for (SearchResultView searchResultView : viewsGroup) {
                if (searchResultView == null) {
                    Logger.warn(TAG, "updateCurrentTabViewByEdit searchResultView null");
                    continue;
                }
                if (searchResultView.getCategory() == config.getCategory()) {
                    isOldView = true;
                    currentViews.add(searchResultView);
                    break;
                }
            }

            if (!isOldView) {
                SearchResultView searchResultView = createSearchView(config.getCategory());
                if (searchResultView != null) {
                    currentViews.add(searchResultView);
                }
            }
        }
        for (SearchResultView oldView : viewsGroup) {
            if (oldView != null && !currentViews.contains(oldView)) {
                oldView.cleanup();
                oldView.setDropSearchView(null);
                if (oldView == webSearchView) {
                    webSearchView = null;
                }
            }
        }
        // The same list object is emptied and refilled rather than replaced.
        viewsGroup.clear();
        viewsGroup.addAll(currentViews);
        updateListViewPosition();
        refreshViewPager();
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            for (SearchResultView searchResultView : currentViews) {
                if (searchResultView == null) {
                    Logger.warn(TAG, "updateCurrentTabViewByEdit searchResultView null 2");
                    continue;
                }
                addTabForCategory(searchResultView.getCategory());
            }
            selectTabDelayed(position);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper. The position is fixed at call time,
     * unlike goToSelectTab, which reads the field when its task runs.
     */
    public final void selectTabDelayed(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = getTabLayout(ResultView.this).getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 50L);
    }

    /**
     * Needs an attached adapter, so it does nothing before updateTab has made one. It removes the
     * pager's child views before notifying the adapter and resets the off-screen limit to the new
     * page count.
     */
    public void refreshViewPager() {
        if (viewPager == null) {
            return;
        }
        if (viewsGroup == null || pagerAdapter == null || viewsGroup.isEmpty()) {
            return;
        }
        viewPager.removeAllViews();
        pagerAdapter.notifyDataSetChanged();
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        int offScreenPageLimit = viewsGroup.size();
        if (offScreenPageLimit > 0) {
            viewPager.setOffscreenPageLimit(offScreenPageLimit);
        }
    }

    /**
     * INVISIBLE keeps the strip's layout space; applyTabLayoutParams makes it visible again.
     */
    public void hideTabLayout() {
        if (tabLayout != null) {
            tabLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Refresh the content of the current tab
     */

    public void refreshCurrentTabView() {
        // Only all-category and market pages are refreshed; any other page type on screen is left
        // as is.
        SearchResultView searchResultView = getCurrentTabView();
        if (searchResultView instanceof AllCategorySearchView) {
            AllCategorySearchView resultListView = (AllCategorySearchView) searchResultView;
            resultListView.refreshContent();
        } else if (searchResultView instanceof MarketSearchView) {
            MarketSearchView marketSearchView = (MarketSearchView) searchResultView;
            marketSearchView.refreshContent();
        }
    }

    /**
     * Refreshes every non-null page, not only the one on screen.
     */
    public void refreshSearchViews() {
        if (viewsGroup == null) {
            return;
        }
        int len = viewsGroup.size();
        for (int i = 0; i < len; i++) {
            SearchResultView searchResultView = viewsGroup.get(i);
            if (searchResultView != null) {
                searchResultView.refreshContent();
            }
        }
    }

    /**
     * Selects the tab of the last category; web and H5 categories select the tab at position 1.
     */
    public void selectLastCategoryTab() {
        // For other categories a page that is not found gives index -1, and getTabAt returns null
        // for it, so nothing is selected.
        if (tabLayout == null) {
            return;
        }
        int position = getCurrentPagePosition(lastCategory);
        int tabIndex = lastCategory == 2 || lastCategory >= 100 ? 1 : position;
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * 按照category显示或添加tab
     *
     * @param category 如果大于等于0，会查找是否已经存在，如果不存在，动态添加
     * @return 需要选择的tab的position
     */
    public final int ensureTabForCategory(int category) {
        // Example: pages [0, 1, 2] and category 5 add a music page and tab and return 3. A
        // category createSearchView cannot build returns -1 with nothing added.
        int position = getCurrentPagePosition(category);
        if (position == -1 && category > -1) {
            SearchResultView tempView = createSearchView(category);
            if (tempView == null) {
                return position;
            }
            viewsGroup.add(tempView);
            addTabForCategory(category);
            updateListViewPosition();

            if (null != pagerAdapter) {
                pagerAdapter.notifyDataSetChanged();
            }
            int offScreenPageLimit = viewsGroup.size();
            if (offScreenPageLimit > 0) {
                viewPager.setOffscreenPageLimit(offScreenPageLimit);
            }
            position = viewsGroup.size() - 1;
        }
        return position;
    }

    /**
     * Looks up the config in tabConfigs first and then through findTabConfigByCategory. No config
     * or an empty title means no tab, so the tab count can fall below the page count. The tab tag
     * holds the category, and a click on the tab text selects the tab.
     */
    public final void addTabForCategory(int category) {
        ResultTabConfig config = null;
        if (tabConfigs != null && tabConfigs.size() > 0) {
            for (ResultTabConfig tempConfig : tabConfigs) {
                if (tempConfig != null && tempConfig.getCategory() == category) {
                    config = tempConfig;
                    break;
                }
            }
        }
        if (config == null) {
            config = findTabConfigByCategory(category);
        }
        if (config == null) {
            return;
        }

        String tabTitle = HotWordUtils.getTabTitle(config);
        if (TextUtils.isEmpty(tabTitle)) {
            return;
        }

        TabLayout.Tab tab = tabLayout.newTab();
        View view = TabViewFactory.createTabView(getContext(), tabTitle);
        tab.setCustomView(view);
        tab.setTag(category);
        if (view != null) {
            TextView textView = view.findViewById(com.huawei.search.R.id.id_common_tab_item_tv);
            textView.setOnClickListener(view1 -> tab.select());
            if (ChildAccountUtils.isPcMode()) {
                int pcPadding = DisplayUtils.getDimensionPixel(2131166131);
                int pcVerticalPadding = DisplayUtils.getDimensionPixel(2131166119);
                textView.setPadding(pcPadding, pcVerticalPadding, pcPadding, pcVerticalPadding);
            }
        }
        tabLayout.addTab(tab);
    }

    /**
     * Searches the current, then secondary, then default tab configs; the first match wins, and
     * null means no list has the category.
     */
    public final ResultTabConfig findTabConfigByCategory(int category) {
        List<ResultTabConfig> temp = HotWordUtils.getTabConfigs();
        if (temp != null) {
            for (ResultTabConfig tempConfig : temp) {
                if (tempConfig == null) {
                    continue;
                }
                if (category == tempConfig.getCategory()) {
                    return tempConfig;
                }
            }
        }

        temp = HotWordUtils.getSecondaryTabConfigs();
        if (temp != null) {
            for (ResultTabConfig tempConfig : temp) {
                if (tempConfig == null) {
                    continue;
                }
                if (category == tempConfig.getCategory()) {
                    return tempConfig;
                }
            }
        }

        temp = HotWordUtils.getDefaultTabConfigs();
        if (temp != null) {
            for (ResultTabConfig tempConfig : temp) {
                if (tempConfig == null) {
                    continue;
                }
                if (category == tempConfig.getCategory()) {
                    return tempConfig;
                }
            }
        }
        return null;
    }

    /**
     * Goes through the drop search view's result view rather than this one, and changes only an
     * all-category page on screen.
     */
    private void setAllTabSearchNoNetworkLlStatus(DropSearchViewImpl dropSearchView) {
        if (dropSearchView == null) {
            Logger.debug(TAG, "dropSearchView is null");
            return;
        }
        ResultView resultView = dropSearchView.getResultView();
        if (resultView == null) {
            Logger.debug(TAG, "resultView is null");
            return;
        }
        SearchResultView currentResultView = resultView.getCurrentTabView();
        if (currentResultView == null) {
            return;
        }

        if (currentResultView instanceof AllCategorySearchView) {
            try {
                ((AllCategorySearchView) currentResultView).showNoNetworkStatus();
            } catch (ClassCastException e) {
                Logger.warn(TAG, "m:setAllTabSearchNoNetworkLlStatus ClassCastException");
            }
        }
    }

    /**
     * Finds where the page on screen sits in a new config list, records that as the selected index
     * and sets both current and query categories to its category. Example: page category 2 with
     * configs [0, 2, 5] gives 1; configs [0, 5] also give the fallback 1. A null list returns 1
     * and changes no field.
     */
    public int restoreTabPosition(List<ResultTabConfig> configList) {
        if (configList == null) {
            return 1;
        }
        List<Integer> categoryList = new ArrayList<>(configList.size());
        for (ResultTabConfig config : configList) {
            if (config == null) {
                continue;
            }
            categoryList.add(config.getCategory());
        }
        int currentItemCategory = 1;
        SearchResultView tabView = getCurrentTabView();
        if (tabView != null) {
            currentItemCategory = tabView.getCategory();
            Logger.warn(TAG, "currentItem-Category=" + currentItemCategory);
        }

        int position;
        if (currentItemCategory == -1 || !categoryList.contains(currentItemCategory)) {
            position = 1;
        } else {
            position = categoryList.indexOf(currentItemCategory);
        }
        currentSelectedViewPage = position;
        currentCategory = currentItemCategory;
        currentQueryCategory = currentItemCategory;
        return position;
    }

    /**
     * Static accessors let the posted tasks read this view's tab strip and index when they run.
     */
    public static TabLayout getTabLayout(ResultView view) {
        return view.tabLayout;
    }

    public static int getCurrentSelectedViewPage(ResultView view) {
        return view.currentSelectedViewPage;
    }

    public static void postTabLayoutParams(ResultView view) {
        view.applyTabLayoutParams();
    }

}
