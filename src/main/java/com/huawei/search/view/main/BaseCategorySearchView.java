/*
 * Shows one search category's results as a paged suggestion list in a RecyclerView wrapped by a
 * LoadMoreAdapter, and reports exposures and clicks. updateSearchResult either starts a fresh
 * result set (handleFirstPage) or appends a further page to the first card's suggestion list
 * (handleNextPage). Both decide whether more pages remain and pull a trailing "view all results"
 * entry aside, re-adding it once paging ends. SearchLoadListener turns load-more and refresh
 * gestures into presenter requests, throttled by isRapidRequest. A scroll listener reports
 * reaching the bottom and, for category 3, the suggestion positions that come into view.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.adapter.SuggestionRecyclerAdapter;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.views.RecyclerRefreshLayout;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.AppMarketSuggestion;
import unnamed.HiSearchLog;
import unnamed.LoadListener;
import unnamed.LoadMoreAdapter;
import unnamed.MoreOnlineSuggestion;
import unnamed.OdmfManager;
import unnamed.PredictSuggestedMapping;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.ToastUtil;
import unnamed.Utilities;

public abstract class BaseCategorySearchView extends SearchResultView {
    public SuggestionRecyclerAdapter suggestionAdapter;

    public HwRecyclerView recyclerView;

    public LoadMoreAdapter loadMoreAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Points at the first card's suggestion list, which grows as pages are appended; exposure
     * positions index into it.
     */
    public List<Suggestion> suggestions;

    public SearchCardInfo currentCardInfo;

    public Map<Integer, String> categoryPackageMap;

    /**
     * Last MoreOnlineSuggestion taken off the end of a page; it stays stored across later pages
     * until another replaces it.
     */
    public MoreOnlineSuggestion moreSuggestion;

    public String keyword;

    /**
     * -1 means no first-position exposure has been recorded yet; reportSuggestionClick also
     * ignores -1.
     */
    public int firstExposurePosition = -1;

    public int lastExposurePosition;

    /**
     * Page ceiling, recomputed from the total count by updatePageLimit on each first page.
     */
    public int maxPage = 4;

    /**
     * Set once the bottom-reach report has been sent, so the scroll listener sends it only while
     * this is false.
     */
    public boolean reachedBottom;

    // 记录上次请求时间戳
    public long lastRequestTime;

    /**
     * Bound to the main looper, so its posts work even before the view is attached, unlike
     * getHandler().
     */
    public Handler mainHandler;

    public BaseCategorySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public BaseCategorySearchView(Context context, ResultPresenter resultPresenter) {
        super(context, resultPresenter);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public BaseCategorySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Clears cards and adapter data at once, but shows the loading or no-network view 50 ms later
     * through the view's own handler, which is null while the view is not attached.
     */
    @Override
    public void showLoadingState() {
        if (searchCardInfos != null) {
            searchCardInfos.clear();
        }

        if (loadMoreAdapter != null) {
            loadMoreAdapter.clearData();
        }

        // 延迟50毫秒显示加载
        final Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(() -> showLoadingOrNoNetView(), 50);
        } else {
            HiSearchLog.logErrorMessage("BaseCategorySearchView", "handler null");
        }
    }

    /**
     * 裁剪结果列表圆角并刷新列表数据
     *
     */
    @Override
    public void onStyleChanged() {
        clipRecyclerOutline();

        // Posting makes the refresh run after the current main-thread message, and it reads
        // loadMoreAdapter only when it runs.
        mainHandler.post(() -> {
            RecyclerView.Adapter adapter = loadMoreAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes the result list container visible, finding it lazily, and hides the no-result,
     * default, empty and no-network views.
     */
    public final void showEmptyLayout() {
        if (contentLayout == null) {
            contentLayout = (LinearLayout) findViewById(R.id.ll_content_list);
        }
        contentLayout.setVisibility(View.VISIBLE);

        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
        if (defaultView != null) {
            defaultView.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a list of each card's package name, or its title when the name is empty, and stores
     * its toString() form as the category source; nothing is stored when there are no cards.
     */
    public final void logPackageNames(){
        List<String> categorySourceList = new ArrayList<>(10);
        for (SearchCardInfo searchCardInfo : searchCardInfos) {
            if (searchCardInfo == null){
                continue;
            }
            String packageName = searchCardInfo.getPackageName();
            if (TextUtils.isEmpty(packageName)){
                packageName = searchCardInfo.getTitle();
            }
            categorySourceList.add(packageName);
        }
        if(categorySourceList.size() > 0){
            CategoryUtils.setCategorySource(categorySourceList.toString());
        }
    }

    public void hideEmptyLayout() {
        if (contentLayout != null){
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps category codes to the package strings used by overseas exposure and load-more click
     * reports.
     */
    public final void initCategoryPackages() {
        categoryPackageMap = new HashMap<>(4);
        categoryPackageMap.put(3,
                "com.huawei.appmarket");
        categoryPackageMap.put(5,
                "com.android.mediacenter");
        categoryPackageMap.put(4,
                "com.huawei.himovie");
    }

    /**
     * Returns true when less than 100 ms has passed since the last accepted request; only accepted
     * requests update the timestamp, so a burst is measured from its first call. Example: accepted
     * at 1000, call at 1050 is rejected, call at 1120 is accepted and stored. A zero or negative
     * interval counts as accepted.
     */
    public boolean isRapidRequest() {
        // 校验2次请求间隔时间
        long currentTimeMillis = System.currentTimeMillis();
        long timeInterval = currentTimeMillis - lastRequestTime;
        if (timeInterval > 0 && timeInterval < 100) {
            return true;
        }
        lastRequestTime = currentTimeMillis;
        return false;
    }

    /*
     * 根据结果总条目数确定最大搜索页码
     * */
    public final void updatePageLimit(int total) {
        // Example: total 50 gives 4 pages, 40 gives 3, 30 or less gives 2.
        maxPage = (total > 45) ? 4 : ((total > 30) ? 3 : 2);
    }

    /*
     * 将搜索结果分页拼接显示，流程处理：{@link BaseCategorySearchView#handleFirstPage}
     *
     * */
    @Override
    public void updateSearchResult(String word, SearchResultPack searchResultPack) {
        // A false moreData flag marks a fresh search, which replaces the list; true appends a page
        // to what is shown.
        super.updateSearchResult(word, searchResultPack);
        List<SearchCardInfo> searchCardInfos = searchResultPack.getSearchCardInfos();
        boolean moreNext = searchResultPack.isMoreData();
        keyword = word;
        HiSearchLog.logInfo("BaseCategorySearchView", "isMoreNext--" + moreNext);

        // 首次搜索,重新请求数据时不需要拼接处理
        if(!moreNext){
            // The page counter is reset to 2 before any empty-result early return.
            setCurrentPage(2);
            // 判断结果是否为空，且在线或者本地是否可用
            if (CollectionUtils2.isEmpty(searchCardInfos)) {
                boolean isNetWorkConnected = NetworkStatusChangedManager.getInstance().isConnected();
                if (!isNetWorkConnected) {
                    HiSearchLog.logErrorMessage("BaseCategorySearchView", "isNetWorkConnected: false!");
                    showNoNetworkView();
                } else {
                    HiSearchLog.logErrorMessage("BaseCategorySearchView", "searchCardInfos is empty!");
                    showNoResultView(false);
                }
                // Returning here leaves the adapter untouched, so the no-network or no-result view
                // is not hidden again below.
                return;
            }

            // 显示布局
            showEmptyLayout();
            moreNext = handleFirstPage(searchCardInfos);
            // A fresh result set starts at the top instead of keeping the previous scroll
            // position.
            recyclerView.scrollToPosition(0);

            //展开AppBarLayout
            setResultViewAppBarEnableSlide(true);
        } else {
            moreNext = handleNextPage(searchCardInfos);
        }

        logPackageNames();

        // loadMoreAdapter刷新数据
        if (loadMoreAdapter != null) {
            // moreNext decides whether the load-more footer stays; when false, the "view all"
            // entry has already been appended.
            loadMoreAdapter.setHasMore(moreNext);
            hideAllStateViews();
            showResultLayout();
            loadMoreAdapter.setData(this.searchCardInfos);
        }

        // 上报智推曝光
        reportExposure();
    }

    @Override
    public void updateTheme(boolean isDraggableMode, boolean isShowRecentRecommend) {
        super.updateTheme(isDraggableMode, isShowRecentRecommend);
        // 更新控制器
        if (isDraggableMode && loadMoreAdapter != null){
            loadMoreAdapter.onThemeChanged();
            suggestionAdapter.setShowDivider(isShowRecentRecommend);
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown cards with the new ones and reads the first card. More pages are expected
     * when the page counter is below maxPage and the card returned a full first page of 30.
     * Example: total 40 gives maxPage 3; at page 2 with 30 suggestions moreNext is true, with 25
     * it is false and the stored "view all" entry is appended.
     */
    public final boolean handleFirstPage(List<SearchCardInfo> searchCardInfos) {
        boolean moreNext;
        // 查找更多条目信息,并从原数据源移除
        markMoreSuggestion(searchCardInfos);

        // 更新CardInfo数据
        this.searchCardInfos.clear();
        this.searchCardInfos.addAll(searchCardInfos);

        currentCardInfo = searchCardInfos.get(0);
        updatePageLimit(currentCardInfo.getTotalNum());
        List<Suggestion> currSuggestions = currentCardInfo.getSuggestionList();
        moreNext = getCurrentPage() < maxPage
                && currSuggestions.size() == 30;

        suggestions = currentCardInfo.getSuggestionList();

        /*
         * 响应布局显示"查看全部结果"
         * 若搜索结果总条目有超过最大页码条目之外的结果,moreNext为false,给调用方显示"查看全部结果"选项
         * */
        addMoreSuggestionIfNeeded(moreNext);
        getNextPage();
        return moreNext;
    }

    /**
     * Looks the position up in the accumulated suggestions and sends an exposure report only for
     * AppMarketSuggestion entries, tagged with the current card's package name and category.
     */
    public final void reportSuggestionClick(int position) {
        if (position == -1) {
            return;
        }
        Suggestion suggestion = suggestions.get(position);
        if (suggestion instanceof AppMarketSuggestion) {
            ReporterManager.getInstance().reportSuggestionExposure(position, ((AppMarketSuggestion) suggestion).getAppId(),
                    currentCardInfo.getPackageName(), currentCardInfo.getCategory() + "");
        }
    }

    /**
     * Appends a further page to the first card's list. An empty page, or one without a suggestion
     * list, still allows more pages while below maxPage, except for category 4, which shows a "no
     * more" toast and stops. Otherwise more pages are expected only when exactly 15 suggestions
     * arrived, the page size requested after the first page.
     */
    public final boolean handleNextPage(List<SearchCardInfo> searchCardInfos) {
        boolean moreNext = true;
        if (searchCardInfos == null || searchCardInfos.isEmpty()) {
            moreNext = getCurrentPage() < maxPage;
            if (getCategory() == 4) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.hisearch_no_more));
                moreNext = false;
            }
        } else {
            // currentCardInfo now refers to the new page's card, while the list shown stays the
            // first card's.
            currentCardInfo = searchCardInfos.get(0);
            if (currentCardInfo == null || currentCardInfo.getSuggestionList() == null) {
                moreNext = getCurrentPage() < maxPage;
                if (getCategory() == 4) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.hisearch_no_more));
                    moreNext = false;
                }
            } else {
                markMoreSuggestion(searchCardInfos);
                List<Suggestion> currSuggestions = currentCardInfo.getSuggestionList();
                // 更新CardInfo数据
                this.searchCardInfos.get(0).getSuggestionList().addAll(currSuggestions);
                suggestions = this.searchCardInfos.get(0).getSuggestionList();
                moreNext = getCurrentPage() < maxPage && currSuggestions.size() == 15;
            }
        }

        /*
         * 响应布局显示"查看全部结果"
         * 若搜索结果总条目有超过最大页码条目之外的结果,moreNext为false,给调用方显示"查看全部结果"选项
         * */
        addMoreSuggestionIfNeeded(moreNext);
        getNextPage();
        return moreNext;
    }

    /**
     * Only the last suggestion of the first card is examined. When it is a MoreOnlineSuggestion,
     * it is stored in moreSuggestion, retitled, and removed so it is not shown mid-list.
     */
    public final void markMoreSuggestion(List<SearchCardInfo> searchCardInfos) {
        if (searchCardInfos == null || searchCardInfos.isEmpty()) {
            return;
        }
        SearchCardInfo searchCardInfo = searchCardInfos.get(0);
        if (searchCardInfo == null || searchCardInfo.getSuggestionList() == null) {
            return;
        }
        int suggestionListSize = searchCardInfo.getSuggestionList().size() - 1;
        Suggestion suggestion = null;
        // Reads only when the list is non-empty.
        if (suggestionListSize > -1 && suggestionListSize < searchCardInfo.getSuggestionList().size()) {
            suggestion = searchCardInfo.getSuggestionList().get(suggestionListSize);
        }
        if (suggestion instanceof MoreOnlineSuggestion) {
            moreSuggestion = (MoreOnlineSuggestion) suggestion;
            moreSuggestion.setTitle(DeviceUtil5.getString(context, R.string.hisearch_view_all_results));
            searchCardInfo.getSuggestionList().remove(suggestionListSize);
        }
    }

    /**
     * Appends the stored "view all" entry to the end of the merged list once paging stops, so it
     * appears after the final page.
     */
    public final void addMoreSuggestionIfNeeded(boolean moreNext){
        if (!moreNext && moreSuggestion != null) {
            searchCardInfos.get(0).getSuggestionList().add(moreSuggestion);
        }
    }

    /**
     * 上报智推联想词曝光
     * */
    public final void reportExposure() {
        if (searchCardInfos == null || searchCardInfos.isEmpty()) {
            return;
        }
        List<String> packageNames = new ArrayList<>(searchCardInfos.size());
        for (SearchCardInfo searchCardInfo : searchCardInfos) {
            String packageName = searchCardInfo.getPackageName();
            if (packageName != null) {
                packageNames.add(packageName);
            }
        }
        if (Utilities.isOverseas()) {
            //海外
            if (categoryPackageMap == null || categoryPackageMap.isEmpty()) {
                return;
            }
            String suffix = PredictSuggestedMapping.buildSuffix(getContext(), keyword);
            ReporterManager.getInstance().reportOverseasExposure(packageNames, categoryPackageMap.get(getCategory()), keyword, suffix);
        } else {
            //国内
            if (getCategory() == 3) {
                ReporterManager.getInstance().reportAppMarketExposure(searchCardInfos);
            } else {
                ReporterManager.getInstance().reportCategoryExposure(searchCardInfos);
            }
        }
    }

    /**
     * Holds the view weakly so that the adapter keeping this listener does not keep the view
     * reachable; every callback tolerates a cleared reference.
     */
    public static class SearchLoadListener implements LoadListener {
        public WeakReference<BaseCategorySearchView> viewRef;

        public SearchLoadListener(BaseCategorySearchView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadMoreClick() {
            // A cleared reference yields null. Only a live view is throttled, and reporting still
            // handles a null view.
            BaseCategorySearchView view = viewRef != null && viewRef.get() != null
                    ? viewRef.get() : null;
            if (view != null && view.isRapidRequest()) {
                return;
            }
            if (view != null && view.resultPresenter != null) {
                view.resultPresenter.updateSearchState(2);
            }
            // 上报上拉加载点击
            reportCategoryClick(view);
        }

        public final void reportCategoryClick(BaseCategorySearchView view) {
            if (view != null && getCategoryPackageMap(view) != null) {
                int category = view.getCategory();
                ReporterManager.getInstance().reportLoadMoreClick((String) getCategoryPackageMap(view).get(category));
            }
        }

        @Override
        public void onRefresh(RecyclerRefreshLayout recyclerRefreshLayout) {
            BaseCategorySearchView view = viewRef != null && viewRef.get() != null
                    ? viewRef.get() : null;
            if (view != null && view.isRapidRequest()) {
                return;
            }
            if (recyclerRefreshLayout != null) {
                recyclerRefreshLayout.setState(2);
            }
            if (view != null && view.resultPresenter != null) {
                // Requests the next page with 30 results for page 1 and 15 after that, the same
                // sizes that handleFirstPage and handleNextPage compare against.
                view.resultPresenter.startSearchMore(view.getCategory(), getKeyword(view), 1,
                        view.getCurrentPage(), view.getCurrentPage() == 1
                                ? 30 : 15);
            }
        }
    }

    /**
     * Saves the keyword and a search click with the current category source only when the adapter
     * holds at least one item.
     */
    public final void saveSearchHistory(){
        if (loadMoreAdapter != null && loadMoreAdapter.getDataCount() > 0) {
            // 用户消耗搜索条目统计
            HiSearchLog.logInfo("BaseCategorySearchView", "saveSearchHistory");

            saveSuggestionCache(keyword);
            OdmfManager.getInstance().saveSearchClick(keyword, CategoryUtils.getCategorySource(), null);
        }
    }

    /**
     * 分发触屏事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取触摸动作
        int action = ev.getAction();

        // Down and move hide the keyboard and up saves history; the event always continues to
        // super, so children still receive it.
        if (action == MotionEvent.ACTION_DOWN) {
            UiUtil.hideInputMethod(context, this);
        } else if (action == MotionEvent.ACTION_MOVE) {
            UiUtil.hideInputMethod(context, this);
        } else if (action == MotionEvent.ACTION_UP) {
            saveSearchHistory();
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void addScrollListener() {
        if (recyclerView == null) {
            return;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 开始拖动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ReporterManager.getInstance().reportScrollState(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Bottom is reached when the visible extent plus the offset covers the whole
                // range. Example: range 2000, extent 800, offset 1200 gives 2000 >= 2000.
                int lastIndexForOnline = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset();

                boolean arrivedAtBottomForOnline = lastIndexForOnline
                        >= recyclerView.computeVerticalScrollRange();

                if (arrivedAtBottomForOnline && !isReachedBottom(BaseCategorySearchView.this)) {
                    ReporterManager.getInstance().reportReachBottom("web");
                    setReachedBottom(BaseCategorySearchView.this, true);
                }

                // Only category 3 tracks per-position suggestion exposure.
                if (getCategory() != 3) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = BaseCategorySearchView.this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager && !DeviceUtil5.isEmpty(getSuggestions(BaseCategorySearchView.this))) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int suggestionSize = getSuggestions(BaseCategorySearchView.this).size();
                    // The gap between the last and first visible positions. Example: first 0, last
                    // 5 gives 5, so the loop below reports positions 0 to 4.
                    int cardSize = lastVisibleItemPosition - firstVisibleItemPosition;
                    // Initial exposure happens while the list sits at the top and no
                    // first-position exposure is recorded, that is while the stored value is still
                    // -1.
                    if (firstVisibleItemPosition == 0 && getFirstExposurePosition(BaseCategorySearchView.this) != firstVisibleItemPosition
                            && getFirstExposurePosition(BaseCategorySearchView.this) == -1) {
                        for (int i = 0; i < cardSize; i++) {
                            reportSuggestionClickAt(BaseCategorySearchView.this, i);
                        }
                    }

                    // Scrolling down reports a newly reached last position, and scrolling up a
                    // newly reached first position, but only positions inside the suggestion list;
                    // footer rows past it are skipped.
                    if (dy > 0
                            && lastVisibleItemPosition != getLastExposurePosition(BaseCategorySearchView.this)
                            && lastVisibleItemPosition < suggestionSize) {
                        setLastExposurePosition(BaseCategorySearchView.this, lastVisibleItemPosition);
                        reportSuggestionClickAt(BaseCategorySearchView.this, lastVisibleItemPosition);
                    } else if (dy < 0
                            && firstVisibleItemPosition != getFirstExposurePosition(BaseCategorySearchView.this)
                            && firstVisibleItemPosition < suggestionSize) {
                        setFirstExposurePosition(BaseCategorySearchView.this, firstVisibleItemPosition);
                        reportSuggestionClickAt(BaseCategorySearchView.this, firstVisibleItemPosition);
                    }
                }
            }
        });
    }

    public void showResultLayout() {
        if (contentLayout != null){
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void clipRecyclerOutline() {
        if (recyclerView == null) {
            return;
        }

        recyclerView.setClipToOutline(true);
        // The radius is read each time the outline is computed: square corners in edit mode,
        // otherwise the device corner radius.
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = CategoryUtils.isEditMode() ? 0.0F
                        : DeviceUtil5.getCornerRadius(getResources());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    @Override
    public void initViews() {
        // MarketSearchView sets up its no-network layout before the shared layout is inflated.
        if (this instanceof MarketSearchView) {
            initNoNetworkLayout();
        }
        // The layout is inflated into this view before the superclass init runs and before the
        // RecyclerView is looked up.
        inflate(getContext(), R.layout.base_category_result_layout, this);
        super.initViews();
        initCategoryPackages();
        recyclerView = (HwRecyclerView) findViewById(R.id.base_result_recyclerView);
        // Must follow the findViewById above, since addScrollListener does nothing when
        // recyclerView is null.
        addScrollListener();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        suggestionAdapter = new SuggestionRecyclerAdapter(getContext());
        suggestionAdapter.setShowDivider(isWhiteStyle());
        suggestionAdapter.setActionListener(suggestionClickListener);
        SearchLoadListener loadListener = new SearchLoadListener(this);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), suggestionAdapter, loadListener, resultPresenter);
        //默认显示上拉刷新
        loadMoreAdapter.setHasMore(true);
        recyclerView.setAdapter(loadMoreAdapter);
        // Runs last so the outline clip and the posted refresh act on the RecyclerView and adapter
        // just created.
        onStyleChanged();
    }

    /**
     * Static accessors used by the scroll listener and SearchLoadListener to read and write this
     * view's fields; each setter returns the value it stored.
     */
    public static boolean isReachedBottom(BaseCategorySearchView searchView) {
        return searchView.reachedBottom;
    }

    public static boolean setReachedBottom(BaseCategorySearchView searchView, boolean reachedBottom) {
        searchView.reachedBottom = reachedBottom;
        return reachedBottom;
    }

    public static int getFirstExposurePosition(BaseCategorySearchView searchView) {
        return searchView.firstExposurePosition;
    }

    public static int getLastExposurePosition(BaseCategorySearchView searchView) {
        return searchView.lastExposurePosition;
    }

    public static int setFirstExposurePosition(BaseCategorySearchView searchView, int firstExposurePosition) {
        searchView.firstExposurePosition = firstExposurePosition;
        return firstExposurePosition;
    }

    public static int setLastExposurePosition(BaseCategorySearchView searchView, int lastExposurePosition) {
        searchView.lastExposurePosition = lastExposurePosition;
        return lastExposurePosition;
    }

    public static List getSuggestions(BaseCategorySearchView searchView) {
        return searchView.suggestions;
    }

    public static void reportSuggestionClickAt(BaseCategorySearchView searchView, int position) {
        searchView.reportSuggestionClick(position);
    }

    public static String getKeyword(BaseCategorySearchView searchView) {
        return searchView.keyword;
    }

    public static Map getCategoryPackageMap(BaseCategorySearchView searchView) {
        return searchView.categoryPackageMap;
    }
}
