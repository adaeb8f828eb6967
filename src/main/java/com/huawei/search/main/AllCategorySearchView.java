/*
 * Shows the combined result list of a search. setSource2 takes the result groups and orders them
 * by a category list from resources. It may then ask a decision service for a different order
 * before pushing the list to the card adapter and choosing an empty-view status. The decision
 * callback works on the same searchCardInfos list and reorders it in place when the service
 * answers or times out. initViews must run before results arrive, since it creates the list,
 * adapter, web footer and scroll listener that later calls use. A touch-up with results on screen
 * records the search history and a click for the current keyword.
 */
package com.huawei.search.main;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.huawei.common.data.SearchDataManager;
import com.huawei.search.R;
import com.huawei.search.base.log.SearchLogger;
import com.huawei.search.data.history.SearchClickRecorder;
import com.huawei.search.data.history.SearchHistoryHelper;
import com.huawei.search.decision.DecisionExecutor;
import com.huawei.search.decision.SearchDecisionCallback;
import com.huawei.search.model.ResultGroup;
import com.huawei.search.ui.views.CardListAdapter;
import com.huawei.search.ui.views.SearchResultList;
import com.huawei.search.ui.views.WebSearchView;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.LayoutUtils;
import com.huawei.search.utils.ScreenUtils;
import com.huawei.search.utils.SearchUiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllCategorySearchView extends SearchResultView {
    private SearchResultList resultList;

    private WebSearchView webSearchView;

    private CardListAdapter cardAdapter;

    private CardListAdapter.CardListCallback adapterCallback;

    private AbsListView.OnScrollListener scrollListener;

    private String hint;

    /**
     * Flag that the card adapter reads and writes through the callback set in initViews.
     */
    private boolean allowLoadMore = true;

    /**
     * Order most recently returned by the decision service.
     */
    private List<String> categorys = new ArrayList<>();

    private List<String> defaultOrderCategorys = new ArrayList<>();

    /**
     * Working result list, reordered in place and cleared by setSource2 and reset.
     */
    private List<ResultGroup> searchCardInfos = new ArrayList<>();

    private int mSearchType;

    private boolean mSearchOnlyFlag;

    /**
     * Tag for the delayed empty-state task; hashCode makes the tag differ between instances.
     */
    private String emptyTaskTag = "mark_empty_task_" + hashCode();

    public AllCategorySearchView(Context context) {
        super(context);
    }

    public AllCategorySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the live list, so changes made by callers alter what this view reorders and shows.
     */
    public List<ResultGroup> getmSearchCardInfos() {
        return searchCardInfos;
    }

    @Override
    public void setSource2(String keyword, List<ResultGroup> cardInfoList, int searchType,
                           boolean allSearchFinished, boolean searchOnlyFlag) {
        super.setSource2(keyword, cardInfoList, searchType, allSearchFinished, searchOnlyFlag);
        // Clearing before adding the new groups drops results from any earlier search.
        searchCardInfos.clear();
        this.hint = keyword;
        this.mSearchType = searchType;
        this.mSearchOnlyFlag = searchOnlyFlag;

        SearchLogger.info("AllCategorySearchView", "setSource is start");
        defaultOrderCategorys =
                Arrays.asList(mContext.getResources().
                        getStringArray(R.array.order_app_emui_90));

        List<String> packageNameList = new ArrayList<>();
        if (cardInfoList != null) {
            searchCardInfos.addAll(cardInfoList);
        }
        SearchLogger.info("AllCategorySearchView", "reOrderSearchResults default !!");
        // The default order is applied first, so the list is ordered even when no decision request
        // is made or the request times out.
        reorderResults(defaultOrderCategorys, searchCardInfos);
        for (ResultGroup cardInfo : searchCardInfos) {
            String title = cardInfo.getCategoryId();
            // Groups without a category id are listed by name instead, so each group adds one
            // entry to packageNameSize.
            title = TextUtils.isEmpty(title) ? cardInfo.getCategoryName() : title;
            packageNameList.add(title);
        }
        int packageNameSize = packageNameList.size();
        if (packageNameSize > 0) {
            SearchLogger.info("SearchHistoryODMFUtil", "setSource");
            // Stored as list text such as "[a, b]" and read back when a click is recorded in
            // dispatchTouchEvent.
            SearchResultList.setResultType(packageNameList.toString());
        }
        int searchClickSize = SearchClickRecorder.getSearchClickCount();
        SearchLogger.info("AllCategorySearchView",
                "DECISION_ORDER_INTERACTION "
                        + "searchDecision allSearchFinished=" + allSearchFinished
                        + ",searchType=" + searchType
                        + ",cardPackageNameSize=" + packageNameSize
                        + ",searchClickSize=" + searchClickSize);
        // Decision ordering is requested only outside web search mode, once all sources have
        // finished, for search type 1, with more than 4 categories and more than 100 recorded
        // clicks. For example, 5 categories and 101 clicks qualify, while 4 categories or exactly
        // 100 clicks do not.
        if (!CommonUtils.isWebSearchMode() && allSearchFinished && 1 == searchType
                && packageNameSize > 4 && searchClickSize > 100) {
            Map<String, Object> decisionContext = new HashMap<>();
            decisionContext.put("categorys", packageNameList);
            SearchLogger.info("AllCategorySearchView",
                    decisionContext.size()
                            + ",DECISION_ORDER_INTERACTION searchDecision before list="
                            + packageNameList.toString());
            try {
                String function = "com.huawei.search.function.GetSortedCategory";
                // Errors here are only logged, and the default order stays in place.
                DecisionExecutor.executeEvent(function, decisionContext, decisionCallback, 100L);
            } catch (Exception e) {
                SearchLogger.error("AllCategorySearchView",
                        "DECISION_ORDER_INTERACTION DecisionUtil.executeEvent Error=" + e);
            }

            try {
                SearchLogger.info("AllCategorySearchView",
                        "DECISION_ORDER_INTERACTION reOrderSearchResults Thread sleep 100ms!!");
                // Blocks the calling thread for 100 ms so that a prompt callback can reorder
                // searchCardInfos before refreshViews reads it below. An answer arriving later
                // still reorders the list, but only after the refresh.
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                SearchLogger.error("AllCategorySearchView",
                        "DECISION_ORDER_INTERACTION Thread.sleep Error=" + ex);
            }
        }

        SearchLogger.info("AllCategorySearchView", "allSearchFinished=" + allSearchFinished);
        // A search that is still running and has no results yet leaves the views untouched, unless
        // web search mode is on.
        if (allSearchFinished || searchCardInfos.size() > 0 || CommonUtils.isWebSearchMode()) {
            refreshViews(searchCardInfos, this.mSearchType, this.mSearchOnlyFlag);
            if (!CommonUtils.isWebSearchMode()) {
                List<String> categoryList = new ArrayList<>();
                for (ResultGroup cardInfo : searchCardInfos) {
                    String title = cardInfo.getCategoryId();
                    // Unlike packageNameList, groups without an id are left out here.
                    if (title != null) {
                        categoryList.add(title);
                    }
                }
                SearchDataManager.getInstance().setCategories(categoryList);
            }
        }
    }

    /**
     * Chooses the status from the result count, network state and the all-closed preference. When
     * there are results or the preference is unset, it shows or hides the no-network layout,
     * cancels or schedules the empty view, and sets status 5 only when connected with results.
     * When the list is empty and the preference is set, it sets status 6 and hides the no-network
     * layout.
     */
    private void refreshViews(List<ResultGroup> searchCardInfos, int searchType, boolean searchOnlyFlag) {
        if (cardAdapter != null) {
            cardAdapter.setData(searchCardInfos);
        }
        if (CommonUtils.isWebSearchMode()) {
            setStatus(5);
        } else {
            boolean allResultClosed = preferences.getBoolean("global_search_result_all_closed", false);
            SearchLogger.info("AllCategorySearchView", "allClosed =" + allResultClosed);
            if ((searchCardInfos != null && searchCardInfos.size() > 0) || !allResultClosed) {
                boolean isNetworkConnected = CommonUtils.isNetworkConnected(mContext, false);
                if (noNetworkLayout != null) {
                    if (isNetworkConnected) {
                        noNetworkLayout.setVisibility(GONE);
                    } else {
                        noNetworkLayout.setVisibility(VISIBLE);
                    }
                } else {
                    SearchLogger.info("AllCategorySearchView", "no_network_rl is NULL");
                }

                if (searchCardInfos != null && searchCardInfos.size() > 0) {
                    // Results have arrived, so any empty-state task still waiting from an earlier
                    // empty refresh is cancelled.
                    SearchUiUtils.removeTask(emptyTaskTag);
                } else {
                    // Empty but not all closed: the empty state appears after a 200 ms delay
                    // instead of at once.
                    initEmptyView();
                }

                if (isNetworkConnected && searchCardInfos != null && searchCardInfos.size() > 0) {
                    setStatus(5);
                } else {
                    // Offline or empty leaves the status as it was; only this log records why.
                    SearchLogger.info("AllCategorySearchView",
                            "isNetWorkConnected= " + isNetworkConnected
                                    + " searchCardInfos is "
                                    + (searchCardInfos == null ? "NULL" : "" + searchCardInfos.size()));
                }
            } else {
                setStatus(6);
                if (noNetworkLayout != null) {
                    noNetworkLayout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 决策回调对象
     */
    SearchDecisionCallback decisionCallback = new SearchDecisionCallback() {
        /**
         * 结果回调
         *
         * @param inputContext 上下文集合
         */
        @Override
        public void onResult(Map inputContext) throws RemoteException {
            // Replaces the field with the reordered list read under the key used in the request.
            categorys = (List<String>) inputContext.get("categorys");
            SearchLogger.info("AllCategorySearchView",
                    categorys.size()
                            + ",DECISION_ORDER_INTERACTION searchDecision after list="
                            + categorys.toString());
            reorderResults(categorys,
                    searchCardInfos);
        }

        /**
         * 超时调用
         */
        @Override
        public void onTimeout() {
            super.onTimeout();
            SearchLogger.warn("AllCategorySearchView", "DECISION_ORDER_INTERACTION searchDecision timeout");
            // On timeout the default order is applied again.
            reorderResults(defaultOrderCategorys, searchCardInfos);
        }
    };

    /**
     * Gives each group the 1-based position of its category id in categorys, then sorts by that
     * position. With categorys [A, B, C] and groups with ids C and A, C gets 3 and A gets 1, so A
     * moves first. Groups whose id is not listed keep the order value they already had, and if an
     * id appears twice the later position wins. An empty category list or an empty group list
     * leaves the groups as they are.
     */
    private void reorderResults(List<String> categorys, List<ResultGroup> searchCardInfos) {
        SearchLogger.info("AllCategorySearchView", "reOrderSearchResults in categorys=" + categorys);
        if (categorys.isEmpty()) {
            SearchLogger.warn("AllCategorySearchView", "reOrderSearchResults categorys is empty!");
        } else {
            if (searchCardInfos != null && searchCardInfos.size() > 0) {
                ResultGroup searchCardInfo;
                for (int i = 0; i < searchCardInfos.size(); i++) {
                    int j = 0;
                    searchCardInfo = searchCardInfos.get(i);
                    if (searchCardInfo != null) {
                        Iterator<String> iterator = categorys.iterator();
                        while (iterator.hasNext()) {
                            j++;
                            String categoryId = iterator.next();
                            String id = searchCardInfo.getCategoryId();
                            if (categoryId.equals(id)) {
                                searchCardInfo.setOrder(j);
                            }
                        }
                    } else {
                        SearchLogger.info("AllCategorySearchView",
                                "m:reOrderSearchResults searchCardInfo is null");
                    }
                }
                // Collections.sort is stable, so groups with equal order keep their current
                // relative positions.
                Collections.sort(searchCardInfos,  new CardOrderComparator());
            } else {
                String isNull;
                if (searchCardInfos == null) {
                    isNull = "true";
                } else {
                    isNull = "false";
                }
                SearchLogger.warn("AllCategorySearchView", "reOrderSearchResults searchCardInfos =" + isNull);
            }
        }
    }

    /**
     * @return 返回搜索结果个数
     */
    public int getContentCount() {
        // -1 means initViews has not created the adapter yet, which keeps it distinct from an
        // empty list's 0.
        return cardAdapter != null ? cardAdapter.getCount() : -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Runs only on ACTION_UP with at least one result, and mediator must then be a
                // DropSearchView or the cast fails.
                if (getContentCount() > 0 && mediator != null) {
                    SearchHistoryHelper searchHistoryHelper =
                            ((DropSearchView) mediator).getSearchHistoryHelper();
                    SearchLogger.info("AllCategorySearchView",
                            "SEARCH_HISITORY dispatchTouchEvent saveSearchHistory saveSearchClick "
                                    + "searchHistoryHelper-->" + (searchHistoryHelper == null));
                    if (searchHistoryHelper != null) {
                        searchHistoryHelper.saveSearchHistory();
                    }

                    // Uses the keyword and the result-type text both stored by setSource2.
                    SearchClickRecorder.saveSearchClick(hint,
                            SearchResultList.getResultType(), null);
                }
                break;
            default:
                break;
        }

        // The event is passed on in every case, so recording does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    private void initEmptyView() {
        // Posted with a 200 ms delay under emptyTaskTag, so results arriving within that window
        // can cancel it in refreshViews before the empty state shows.
        SearchUiUtils.postTask(new Runnable() {
            @Override
            public void run() {
                // The empty result is reported only when preferChrome is false.
                if (!preferChrome) {
                    SearchDataManager.getInstance().reportEmptyResult();
                }
                SearchLogger.info("AllCategorySearchView", "markEmptyState 2");
                setStatus(2);
            }
        }, emptyTaskTag, 200L);
    }

    @Override
    protected void initViews() {
        super.initViews();
        inflate(getContext(), R.layout.search_list_view, this);
        resultList = (SearchResultList) findViewById(R.id.search_result_list);
        resultList.setOnItemClickListener(new ItemClickHandler());
        // webSearchView exists only with preferChrome, and setStatus and hide touch it only under
        // that flag.
        if (preferChrome) {
            webSearchView = new WebSearchView(mContext);
        }
        cardAdapter = new CardListAdapter(getContext());
        adapterCallback = new CardListAdapter.CardListCallback() {
            @Override
            public boolean canLoadMore() {
                return allowLoadMore;
            }

            @Override
            public void setLoadMore(boolean allowLoad) {
                allowLoadMore = allowLoad;
            }
        };
        // This callback lets the adapter read and change allowLoadMore.
        cardAdapter.setCallback(adapterCallback);
        resultList.setAdapter(cardAdapter);
        setupScrollListener();
    }

    @Override
    public int getCategory() {
        return 0;
    }

    private void setupScrollListener() {
        if (resultList != null) {
            scrollListener = new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // Only a finger-driven scroll notifies the mediator and sets scroll state
                        // 1; other scroll states do nothing here.
                        case SCROLL_STATE_TOUCH_SCROLL:
                            if (mediator != null) {
                                mediator.onResultListScroll();
                            }
                            SearchDataManager.getInstance().setScrollState(1);
                            break;
                        default:
                            break;
                    }
                }
            };
            resultList.setOnScrollListener(scrollListener);
        }
    }

    @Override
    public void hide() {
        // Clears the results before removing the web footer and hiding.
        reset();
        if (preferChrome && resultList != null) {
            resultList.removeFooterView(webSearchView);
        }
        super.hide();
    }

    @Override
    public void reset() {
        // Without an adapter nothing is cleared, not even searchCardInfos.
        if (cardAdapter != null) {
            searchCardInfos.clear();
            cardAdapter.setData(searchCardInfos);
        }
    }

    /**
     * Status 5 adds the web footer once, guarded by the footer count, and any other status removes
     * it. With preferChrome, initViews must have run first, because resultList is used here
     * without a null check.
     */
    public void setStatus(int status) {
        setEmptyViewState(status);
        if (preferChrome) {
            if (5 == status) {
                if (resultList.getFooterViewsCount() == 0) {
                    resultList.addFooterView(webSearchView);
                }
            } else {
                resultList.removeFooterView(webSearchView);
            }
        }
    }

    @Override
    public void updatePadding(boolean airMotion) {
        if (resultList != null) {
            // Checked before the padding changes, so it reflects the layout the user was looking
            // at.
            boolean lastVisible = isLastItemVisible(resultList);
            boolean splitMode = ScreenUtils.isSplitMode(mContext);
            // Outside split mode the bottom padding depends on orientation; in split mode it is a
            // fixed dimension.
            if (!splitMode) {
                setPadding(0, 0, 0, LayoutUtils.getBottomPadding(mContext,
                        getResources().getConfiguration().orientation));
            } else {
                setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ui_4_dp));
            }

            // If the last row was fully shown, always-scroll transcript mode keeps the list pinned
            // to its end while the padding changes, and it is switched off again after 500 ms.
            if (!splitMode && airMotion && lastVisible) {
                resultList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    }
                }, 500L);
            }
        }
    }

    /**
     * Returns true only when the last adapter position is on screen and its row's bottom lies
     * within the list height. Example: with 10 items, first visible 6 and last visible 9, child 3
     * is checked against getHeight.
     */
    public boolean isLastItemVisible(SearchResultList resultList) {
        if (resultList == null) {
            return false;
        }
        if (resultList.getLastVisiblePosition() == resultList.getCount() - 1) {
            View lastChild = resultList
                    .getChildAt(resultList.getLastVisiblePosition() - resultList.getFirstVisiblePosition());
            if (lastChild != null && resultList.getHeight() >= lastChild.getBottom()) {
                return true;
            }
        }
        return false;
    }

    private static class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a WebSearchView row in web search mode reacts here, by opening the search in
            // the browser; other clicks get no action from this listener.
            if (CommonUtils.isWebSearchMode() && view instanceof WebSearchView) {
                ((WebSearchView) view).searchInBrowser();
            }
        }
    }

    /**
     * 卡片排序比较器，用来根据卡片顺序对卡片进行重新排序
     */
    private static class CardOrderComparator implements Serializable, Comparator<ResultGroup> {
        private static final long serialVersionUID = 332210690639596011L;

        @Override
        public int compare(ResultGroup cardInfo, ResultGroup otherCardInfo) {
            // Null groups compare as equal to any group.
            if (cardInfo == null || otherCardInfo == null) {
                return 0;
            }
            return Integer.compare(cardInfo.getOrder(), otherCardInfo.getOrder());
        }
    }
}
