/*
 * Shows the results of a fixed search category (7) in a recycler list, with a footer button that
 * opens the "services" search tab. updateSearchResult copies each incoming result pack into the
 * inherited searchCardInfos list, and handleSearchFinish pushes that list to the footer adapter
 * through updateAdapter and switches the state views. Once the list is non-empty and the network
 * is connected, the footer is attached and shown. An empty state is applied 200 ms later through a
 * handler token, so a later non-empty update can cancel it. When the search finishes and each time
 * scrolling goes idle, visible cards are marked as exposed and the list is handed to a background
 * reporting task. initViews creates the list, footer and adapter, and must run before
 * ensureDefaultView, removeAdCard or any exposure work.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.views.AllResultLayoutManager;
import com.huawei.search.ui.views.SearchResultRecycler;
import com.huawei.search.ui.views.SuggestionAdapter;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.CardExposureReporter;
import unnamed.CardTypeSuggestion;
import unnamed.CategoryUtils;
import unnamed.ChildModeUtil;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.FooterAdapter;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.OdmfManager;
import unnamed.PredictSuggestedMapping;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.ScreenUtil;
import unnamed.ThreadPoolManager;
import unnamed.Utilities;

public class ServiceSearchView extends SearchResultView {
    /**
     * Created in initViews and null before that, which is why most methods check it before use.
     */
    public SearchResultRecycler searchResults;

    /**
     * Gets the card list through setSources. Its real item count is what getContentCount and
     * saveSearchHistory rely on.
     */
    public FooterAdapter footerAdapter;

    /**
     * Inflated with no parent. It enters the list only through updateFooterVisibility, and
     * elsewhere it is only hidden, never removed.
     */
    public View footerView;

    public HwButton footerButton;
    /**
     * Set by updateSearchResult for every non-null pack. Reused by exposure reporting and
     * saveSearchHistory.
     */
    public String currentQuery;
    /**
     * First visible position, recorded only when scrolling becomes idle.
     */
    public int position;
    /**
     * hashCode makes the token differ per instance. cancelEmptyTask therefore removes only this
     * view's delayed empty-state runnables, even if the handler is shared with other views.
     */
    public String emptyTaskToken = "mark_empty_task_" + hashCode();
    /**
     * True while the list is dragging or settling, false after any other scroll state.
     */
    public boolean scrolling = false;
    /**
     * Starts empty and is filled by getTabConfig. onAddIconClick appends it to the tip text, so
     * before setCategory the tip carries no tab name.
     */
    public String tabTitle = "";

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param attrs   属性set
     */
    public ServiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context        上下文对象
     * @param resultPresenter presenter层对象
     */
    public ServiceSearchView(Context context, ResultPresenter resultPresenter) {
        super(context, resultPresenter);
    }

    // 获取结果内容数量，适配器为空时返回-1
    private int getContentCount() {
        // Returns -1 when there is no adapter, so "no adapter" can be told apart from zero items.
        // saveSearchHistory only acts on counts above zero, so both cases skip it.
        return footerAdapter != null ? footerAdapter.getRealItemCount() : -1;
    }

    private void getTabConfig() {
        // Because getCategory is overridden to return 7, this always looks up category 7, whatever
        // value setCategory passed to the superclass. tabTitle keeps its old value when no tab
        // matches.
        ResultTabConfig resultTabConfig = CategoryUtils.findTabByCategory(getCategory());
        if (resultTabConfig != null) {
            tabTitle = CategoryUtils.getLocalizedTabName(resultTabConfig);
        }
    }

    @Override
    public int getCategory() {
        // Returns the constant whatever setCategory received. getTabConfig and any inherited code
        // that asks for the category see 7.
        return 7;
    }

    @Override
    public void onTabSelected() {
        // Only writes a log line. Selecting the tab changes nothing in this view.
        HiSearchLog.i("ServiceSearchView", "onPause");
    }

    @Override
    public void hideNoNetworkLayout() {
        // Results are cleared first, so the adapter is empty and the footer hidden before the
        // superclass handles the no-network layout.
        clearResults();
        super.hideNoNetworkLayout();
    }

    @Override
    public void ensureDefaultView() {
        // The order is: clear results through hideNoNetworkLayout, drop card caches, let the
        // superclass show the default view, then hide the footer. footerView is used without a
        // null check, so initViews must already have run.
        hideNoNetworkLayout();
        clearCache();
        super.ensureDefaultView();
        footerView.setVisibility(GONE);
        HiSearchLog.i("ServiceSearchView", "showDefaultStateViews");
    }

    @Override
    public void showLoadingState() {
        // Emptying the shared list matters for updateSearchResult. Its reuse branch only fires
        // when searchCardInfos is non-empty, so cards from an earlier query cannot be shown again
        // while the new one loads.
        if (searchCardInfos != null) {
            searchCardInfos.clear();
        }
        hideNoNetworkLayout();
        Handler handler = getHandler();
        if (handler != null) {
            // 延时展示加载或无网络视图
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingOrNoNetView();
                }
            }, 50L);
        } else {
            HiSearchLog.e("ServiceSearchView", "handler null");
        }
    }

    @Override
    public void showNetNotStableView() {
        // The superclass runs after the results are cleared. Then every state view is hidden, so
        // the unstable-network view is the only one visible.
        clearResults();
        super.showNetNotStableView();
        hideAllStateViews();
        netNotStableView.setVisibility(VISIBLE);
    }

    @Override
    public void onAddIconClick() {
        // The superclass handler runs first, and then the icon and tip are replaced here. A
        // white-listed presenter selects the light icon variant, and the same flag is passed to
        // updateIconView.
        super.onAddIconClick();
        if (defaultView == null) {
            HiSearchLog.e("ServiceSearchView", "updateDefaultIconData mDefaultStateUi is null");
            return;
        }
        // While child usage time applies, a fixed child tip and child icon are used. Otherwise the
        // tip is the service tab string followed by tabTitle.
        if (HmsAccountLogic.isChildUsingTime()) {
            String tip = context.getString(R.string.service_empty_logo_tips);
            int iconId = resultPresenter != null && resultPresenter.isWhiteListed() ?
                    R.drawable.report_empty_icon_spokesperson_child_light : R.drawable.report_empty_icon_spokesperson_child;
            defaultView.updateIconView(iconId, tip,
                    resultPresenter != null && resultPresenter.isWhiteListed());
        } else {
            String tip = context.getString(R.string.search_service_tab) + tabTitle;
            int iconId = resultPresenter != null && resultPresenter.isWhiteListed() ?
                    R.drawable.no_result_icon_spokesperson_light : R.drawable.no_result_icon_spokesperson;
            defaultView.updateIconView(iconId, tip,
                    resultPresenter != null && resultPresenter.isWhiteListed());
        }
    }

    public void clearCache() {
        HiSearchLog.i("ServiceSearchView", "clearCache");
        if (footerAdapter != null) {
            // The caches live in the adapter's card content view. A missing adapter or card view
            // is only logged.
            CardContentView cardView = footerAdapter.getCardContentView();
            if (cardView != null) {
                cardView.clearCache();
            } else {
                HiSearchLog.e("ServiceSearchView", "hide cardContentView is null");
            }
        } else {
            HiSearchLog.e("ServiceSearchView", "hide searchResultAdapter is null");
        }
    }

    public void hideSearchResults() {
        if (contentLayout != null) {
            contentLayout.setVisibility(GONE);
        }
        if (searchResults != null) {
            searchResults.setVisibility(GONE);
        }
        // The footer is hidden only if it has already been added to the list. A footer that was
        // never attached stays in whatever state it had.
        if (searchResults != null && searchResults.getFooterViewsCount() > 0) {
            if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // Button width is recomputed after every refresh, so the footer button fits the current
        // layout.
        resetButtonWidthOnLayout(footerButton);
    }

    @Override
    public void onStyleChanged() {
        // Style changes only re-apply list margins and redraw the adapter.
        updateViewMargin();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflates the layout into this view itself, so findViewById below finds the list as a
        // child.
        LinearLayout.inflate(getContext(), R.layout.service_search_view, this);
        searchResults = (SearchResultRecycler) findViewById(R.id.search_listview);
        searchResults.initLayout(new AllResultLayoutManager(1, 1));
        // A null parent means the footer is not yet in any hierarchy. updateFooterVisibility adds
        // it to the list later.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.service_footer_view, null);
        footerButton = (HwButton) footerView.findViewById(R.id.footer_button);
        footerButton.setVisibility(VISIBLE);
        // Both the button and the adapter use the tab name "services", so footer clicks and
        // adapter events refer to the same tab.
        footerButton.setOnClickListener(v -> openSearchTab("services"));
        // Initial colors depend on the white-listed flag. updateTheme later replaces them based on
        // dark mode.
        footerButton.setTextColor(getColorValue(resultPresenter != null && resultPresenter.isWhiteListed()));
        footerButton.setBackground(getBackgroundDrawable(resultPresenter != null && resultPresenter.isWhiteListed()));
        setMinimumButtonWidth(footerButton);
        footerAdapter = new FooterAdapter(getContext(), new SuggestionAdapter(getContext()));
        footerAdapter.setTabName("services");
        searchResults.setAdapter(footerAdapter);
        setupScrollListener();
        // Rounds the whole view with the device corner radius, and setClipToOutline below clips
        // children to that shape.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0,
                        view.getWidth(),
                        view.getHeight(),
                        DeviceUtil5.getCornerRadius(getResources()));
            }
        });
        setClipToOutline(true);
        // Applies margins once after the list and adapter exist, since updateViewMargin returns
        // early when searchResults is null.
        onStyleChanged();
    }

    @Override
    public void showNoResultView(boolean isNetNotStable) {
        // No-network views are cleared before the superclass shows the no-result view. Status 6 is
        // then set directly, without the 200 ms delay used for the empty state.
        hideNoNetworkLayout();
        super.showNoResultView(isNetNotStable);
        setStatus(6);
        // Passing false stops applyBottomPadding from scrolling to the last item while showing a
        // no-result page.
        applyBottomPadding(false);
        HiSearchLog.i("ServiceSearchView", "showNoResultViews");
        if (noResultView == null) {
            HiSearchLog.e("ServiceSearchView", "showNoResultViews mNoResultStateUi is null");
        } else {
            updateNoResultImage();
            // The app bar cannot slide while there are no results. updateAdapter turns sliding
            // back on when cards arrive.
            setResultViewAppBarEnableSlide(false);
        }
    }

    @Override
    public void updateSearchResult(String query, SearchResultPack searchResultPack) {
        // The superclass always runs, even for a null pack. A null pack then leaves this view's
        // list and state untouched.
        super.updateSearchResult(query, searchResultPack);
        if (searchResultPack == null) {
            return;
        }
        // Glide's memory cache is dropped before new cards are bound, but only while the override
        // flag is set.
        if (UiUtil.isOverrideFlag()) {
            Glide.get(context).clearMemory();
        }
        final boolean allSearchFinished = searchResultPack.isAllSearchFinished();
        final List<SearchCardInfo> searchCardList = searchResultPack.getSearchCardInfos();
        final boolean serverDataEmpty = searchResultPack.isServerDataEmpty();
        final boolean isFromServer = searchResultPack.isFromServer();
        currentQuery = query;
        // 搜索未结束且本次无新结果时，沿用已有数据刷新adapter
        if (!allSearchFinished && (searchCardList == null || searchCardList.size() == 0)
                && searchCardInfos.size() > 0) {
            updateAdapter(searchCardInfos, false, serverDataEmpty, true);
            return;
        }

        // Otherwise the list is replaced wholesale. A finished search with a null or empty list
        // leaves it empty, which drives the empty-state path.
        searchCardInfos.clear();
        HiSearchLog.i("ServiceSearchView", "setSource is start");
        if (searchCardList != null) {
            // Failures while copying are logged and processing continues with whatever the list
            // holds. A failed copy ends in the same handling as an empty result.
            try {
                searchCardInfos.addAll(searchCardList);
            } catch (NegativeArraySizeException exception) {
                HiSearchLog.e("ServiceSearchView", "setSource addAll NegativeArraySizeException");
            } catch (Exception exception) {
                // 程序运行时出错
                HiSearchLog.e("ServiceSearchView", "setSource addAll error");
            }
        }
        // The result type is stored before the adapter update, so it describes the cards being
        // shown.
        setResultTypeFromCards();

        // 更新数据
        handleSearchFinish(allSearchFinished, serverDataEmpty, isFromServer);
        // In child mode, a finished empty search sets state 2 immediately. This is on top of the
        // delayed markEmptyState(2) that updateAdapter has already scheduled.
        if (allSearchFinished && searchCardInfos.size() == 0 && ChildModeUtil.isChildMode()) {
            setEmptyViewState(2);
        }
    }

    public final void updateAdapter(final List<SearchCardInfo> mSearchCardInfos,
                               boolean allSearchFinished, boolean mServerDataEmpty, boolean isFromServer) {
        if (footerAdapter != null) {
            // The presenter and click listener are attached before the sources change, so newly
            // bound cards can use them.
            footerAdapter.setDropSearchView(resultPresenter, suggestionClickListener);
            HiSearchLog.i("ServiceSearchView", "searchSetAdapter " + mServerDataEmpty);
            footerAdapter.setSources(mSearchCardInfos, mServerDataEmpty);
        }

        // A non-empty list cancels any pending empty-state runnable. An empty list hides all state
        // views and schedules state 2 for 200 ms later.
        if (mSearchCardInfos != null && mSearchCardInfos.size() > 0) {
            cancelEmptyTask();
        } else {
            hideAllStateViews();
            markEmptyState(2);
            setResultViewAppBarEnableSlide(false);
        }

        // Same condition as above. A non-empty list shows status 5 at once and re-enables app bar
        // sliding, undoing showNoResultView.
        if (mSearchCardInfos != null && mSearchCardInfos.size() > 0) {
            hideAllStateViews();
            setStatus(5);
            setResultViewAppBarEnableSlide(true);
        } else {
            // 无卡片数据时仅记录日志
            HiSearchLog.i("ServiceSearchView",
                    "isNetWorkConnected=  searchCardInfos is " + (mSearchCardInfos == null ? "NULL" : (mSearchCardInfos.size() + "")));
        }
    }

    public final void cancelEmptyTask() {
        Handler handler = getHandler();
        if (handler != null) {
            // Only messages posted with this view's token are removed. Without a handler, a
            // pending empty state cannot be cancelled here.
            handler.removeCallbacksAndMessages(emptyTaskToken);
        }
    }

    public final void markEmptyState(final int state) {
        Handler handler = getHandler();
        if (handler != null) {
            // Runs 200 ms after posting and carries emptyTaskToken, so a non-empty update within
            // that window cancels it. When it runs, it reports a zero-result scene and sets the
            // given state. Without a handler, nothing is scheduled.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    ReporterManager.getInstance().reportSceneZero();
                    HiSearchLog.i("ServiceSearchView", "markEmptyState " + state);
                    setStatus(state);
                }
            }, emptyTaskToken, SystemClock.uptimeMillis() + 200L);
        }
    }

    /**
     * 设置底部内边距，需要时滚动到列表底部
     *
     * @param hasBottomPadding 列表在底部时是否滚动到最后一项
     */
    @Override
    public void applyBottomPadding(boolean hasBottomPadding) {
        if (searchResults == null) {
            return;
        }
        // Measured before any padding change, so the scroll decision below uses the list position
        // as it was before the new padding.
        boolean listAtBottom = isListAtBottom(searchResults);
        boolean isNavBarHidden = false;
        // Padding is only updated outside multi-window mode. In multi-window mode, isNavBarHidden
        // stays false and the padding is left unchanged.
        if (!UiUtil.isMultiWindowActive()
                && !UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
            isNavBarHidden = UiUtil.isNavBarHidden(context);
            // A copy is needed because the lambda can only capture an effectively final local.
            boolean isNavBarHiddenTemp = isNavBarHidden;
            UiUtil.checkNavBarPosition(context, b -> {
                // Uses the navigation bar height for the current orientation only when the bar is
                // not hidden and the callback flag is true. Otherwise it uses the fixed service
                // bottom padding.
                int bottomPadding = !isNavBarHiddenTemp && b
                        ? DeviceUtil5.getNavigationBarHeight(context, getResources().getConfiguration().orientation)
                        : getResources().getDimensionPixelSize(R.dimen.service_content_bottom_padding);
                setPadding(0, 0, 0, bottomPadding);
            });
        }
        // Scrolls to the last item only if requested, the navigation bar is not hidden, and the
        // list was already at its bottom. Otherwise the reader's scroll position is kept.
        if (!isNavBarHidden && hasBottomPadding && listAtBottom) {
            searchResults.scrollToLast();
        }
    }

    @Override
    public void updateTheme(boolean needUpdateColor, boolean isDarkMode) {
        super.updateTheme(needUpdateColor,isDarkMode);
        // The superclass always updates. The footer button is recolored only when a color update
        // is requested and the button exists.
        if (needUpdateColor && footerButton != null) {
            footerButton.setTextColor(getColorValue(isDarkMode));
            footerButton.setBackground(getBackgroundDrawable(isDarkMode));
        }
    }

    public final void handleSearchFinish(boolean allSearchFinished, boolean mServerDataEmpty, boolean isFromServer) {
        if (allSearchFinished) {
            // A finished search always reaches the adapter. If the list is empty, the footer is
            // hidden and the method returns before any exposure reporting.
            updateAdapter(searchCardInfos, true, mServerDataEmpty, isFromServer);
            if (searchCardInfos.isEmpty()) {
                if (footerView != null) {
                    footerView.setVisibility(GONE);
                }
                return;
            }
            // reportCardExposure runs first because it assigns card positions to suggestions.
            // saveCardExposure then marks the visible cards and schedules the background report.
            reportCardExposure();
            saveCardExposure();
            updateFooterVisibility();
        } else {
            // 搜索未全部结束且已有数据
            if (searchCardInfos.size() > 0) {
                updateAdapter(searchCardInfos, false, mServerDataEmpty, isFromServer);
            } else {
                HiSearchLog.i("ServiceSearchView", "CardInfoIsNull&NotFinish");
            }
        }
        // A finished, non-empty search reaches this line too, so updateFooterVisibility runs
        // twice. Repeating it is harmless because addFooter is guarded by the footer count.
        if (!searchCardInfos.isEmpty()) {
            updateFooterVisibility();
        }
    }

    public final void updateFooterVisibility() {
        boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
        if (footerView != null) {
            // When disconnected, the footer's visibility is left as it was rather than hidden.
            if (isConnected) {
                footerView.setVisibility(VISIBLE);
            }
        }
        if (searchResults != null) {
            // getFooterViewsCount() 为 0 说明footerview未添加到listview底部，所以要添加进去
            if (searchResults.getFooterViewsCount() == 0 && isConnected) {
                searchResults.addFooter(footerView);
            }
        }
    }

    /**
     * 判断结果列表视图是否滑动到底部
     *
     * @param currentListView 结果列表视图对象
     * @return true: 滑动到底部; false: 没有滑动到底部
     */
    public boolean isListAtBottom(SearchResultRecycler currentListView) {
        if (currentListView == null) {
            return false;
        }
        // Returns false unless the adapter's last item is the last visible one. Example: eight
        // items with last visible 7 passes this check.
        if (currentListView.getLastVisiblePosition()
                != currentListView.getCount() - 1) {
            return false;
        }
        // Converts the adapter position into an index among the attached children. Example: first
        // visible 3 and last visible 7 gives child 4. The list is at its bottom if that child's
        // bottom edge fits within the list height.
        int visiblePosition = currentListView.getLastVisiblePosition()
                - currentListView.getFirstVisiblePosition();
        View lastVisibleChild = currentListView.getChildAt(visiblePosition);
        return lastVisibleChild != null && currentListView.getHeight() >= lastVisibleChild.getBottom();
    }

    public final void reportCardExposure() {
        // Cards with a null package name are left out of the package list but still counted in
        // positions. Each suggestion gets the index of its card.
        List<String> packageNameList = new ArrayList<>(10);
        for (int i = 0; i < searchCardInfos.size(); i++) {
            SearchCardInfo searchCardInfo = searchCardInfos.get(i);
            String packageName = searchCardInfo.getPackageName();
            if (packageName != null) {
                packageNameList.add(packageName);
            }
            List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
            // A card with no suggestion list is skipped. Later cards still get their positions,
            // and the exposure report is still sent.
            if (suggestionList == null) {
                continue;
            }
            for (Suggestion suggestion : suggestionList) {
                suggestion.setCardPosition(i);
            }
        }
        // 判断是否是海外
        if (Utilities.isOverseas()) {
            String suffix = PredictSuggestedMapping.buildSuffix(getContext(), currentQuery);
            ReporterManager.getInstance().reportPackageExposure(packageNameList, "services", currentQuery, suffix);
        } else {
            // 国内上报逻辑
            ReporterManager.getInstance().reportCardsExposure(searchCardInfos);
        }
    }

    public void clearResults() {
        if (footerAdapter != null) {
            // The shared list is cleared only when an adapter exists, so the adapter and the list
            // stay in step.
            searchCardInfos.clear();
            footerAdapter.setSources(searchCardInfos, false);
        }
        if (searchResults != null) {
            // The footer is hidden but stays attached to the list, so updateFooterVisibility can
            // show it again without adding it a second time.
            if (searchResults.getFooterViewsCount() > 0) {
                if (footerView != null) {
                    footerView.setVisibility(GONE);
                }
            }
        }
    }

    public final void saveCardExposure() {
        if (searchResults == null || searchCardInfos == null) {
            HiSearchLog.e("ServiceSearchView", "saveExposureCusCardView params not ready");
            return;
        }

        int searchCardInfosSize = searchCardInfos.size();
        if (searchCardInfosSize <= 0) {
            HiSearchLog.e("ServiceSearchView", "saveExposureCusCardView searchCardInfosSize error");
            return;
        }

        // Positions are adapter positions, which can include the footer row.
        int firstVisiblePosition = searchResults.getFirstVisiblePosition();
        int lastVisiblePosition = searchResults.getLastVisiblePosition();
        HiSearchLog.i("ServiceSearchView", "saveExposure first:" + firstVisiblePosition + " last:" + lastVisiblePosition);

        // Every visible position must index into searchCardInfos. A last visible position past
        // the cards, such as the footer row, is capped at the last card.
        lastVisiblePosition = Math.min(lastVisiblePosition, searchCardInfosSize - 1);
        // Catches cases the cap cannot fix, such as first visible -1 when nothing is laid out, or
        // a first position beyond the cards. No card is marked and no report is scheduled.
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0
                || firstVisiblePosition >= searchCardInfosSize
                || lastVisiblePosition >= searchCardInfosSize) {
            HiSearchLog.e("ServiceSearchView", "saveExposure index error");
            return;
        }

        // Both branches set the same exposure flag. The only difference is which log line names
        // the marked position.
        if (firstVisiblePosition == lastVisiblePosition) {
            SearchCardInfo searchCardInfo = searchCardInfos.get(firstVisiblePosition);
            if (searchCardInfo != null) {
                HiSearchLog.i("ServiceSearchView", "saveExposured 1:" + firstVisiblePosition);
                searchCardInfo.setCusCardViewExposure(true);
            }
        } else {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                SearchCardInfo searchCardInfo = searchCardInfos.get(i);
                if (searchCardInfo != null) {
                    HiSearchLog.i("ServiceSearchView", "saveExposured 2:" + i);
                    searchCardInfo.setCusCardViewExposure(true);
                }
            }
        }

        // The task gets a weak reference to the shared list, so queued work does not keep it
        // alive. If the list has been collected by the time the task runs, get returns null and
        // that null is passed to the reporter.
        ExposureReportTask task = new ExposureReportTask(new WeakReference<>(searchCardInfos));
        ThreadPoolManager.getInstance().executeCalc(task);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation or size changes can alter the available width, so the footer button width is
        // recomputed.
        resetButtonWidthOnLayout(footerButton);
    }

    public final void saveSearchHistory() {
        // Saves only when the adapter has items. The query and the static result type from
        // setResultTypeFromCards are recorded together.
        if (getContentCount() > 0) {
            HiSearchLog.i("ServiceSearchView", "saveSearchHistory");
            saveSuggestionCache(currentQuery);
            OdmfManager.getInstance().saveSearchClick(currentQuery, SearchResultRecycler.getResultType(), null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every finger release anywhere in this view, before normal dispatch. History can
        // therefore be saved many times for one query.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            saveSearchHistory();
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setupScrollListener() {
        if (searchResults != null) {
            RecyclerView.OnScrollListener mListViewOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                    switch (scrollState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Idle marks the cards visible at rest as exposed and schedules
                            // another background report.
                            position = searchResults.getFirstVisiblePosition();
                            saveCardExposure();
                            HiSearchLog.i("ServiceSearchView", "listview-mPosition=" + position);
                            break;
                        // Starting a drag hides the soft keyboard and reports a scroll action.
                        case RecyclerView.SCROLL_STATE_DRAGGING://1 手指作用在屏幕上
                            UiUtil.hideInputMethod(context, ServiceSearchView.this);
                            ReporterManager.getInstance().reportScrollAction(1);
                            CardExposureReporter.getInstance().updateScrollState(0);
                            break;
                        default:
                            HiSearchLog.i("ServiceSearchView", "onScrollStateChanged default");
                            break;
                    }
                    // Both dragging and settling refresh the cards and set scrolling. If the list
                    // has been cleared, the method returns early and scrolling keeps its previous
                    // value.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                            || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        HiSearchLog.i("ServiceSearchView", "start scroll");
                        if (searchResults == null) {
                            HiSearchLog.i("ServiceSearchView", "mSearchResults is null");
                            return;
                        }
                        searchResults.refreshCards();
                        scrolling = true;
                    } else {
                        scrolling = false;
                    }
                    HiSearchLog.i("ServiceSearchView", "listview " + scrolling);
                }
            };
            searchResults.setOnScrollListener(mListViewOnScrollListener);
        }
    }

    @Override
    public void removeScrollListener() {
        if (searchResults != null) {
            // Clearing the listener stops exposure saving and scroll reporting for this list.
            searchResults.setOnScrollListener(null);
        }
    }

    public final void setResultTypeFromCards() {
        ArrayList<String> typeList = new ArrayList<>(10);
        // Null cards are skipped. A card with an empty package name is described by its title
        // instead.
        for (SearchCardInfo searchCardInfo : searchCardInfos) {
            if (searchCardInfo == null) {
                continue;
            }
            String packageName = searchCardInfo.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                packageName = searchCardInfo.getTitle();
            }
            typeList.add(packageName);
        }
        // The type is stored statically on SearchResultRecycler as the list's string form. With no
        // cards, the previous value remains.
        if (typeList.size() > 0) {
            HiSearchLog.i("SearchHistoryODMFUtil", "setSource");
            SearchResultRecycler.setResultType(typeList.toString());
        }
    }

    public final void updateViewMargin() {
        if (searchResults == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchResults.getLayoutParams();
        if (layoutParams == null) {
            HiSearchLog.e("ServiceSearchView", "updateViewMargin params is null");
            return;
        }
        int leftMargin = 0;
        // Counts as a tablet only on a large screen in portrait. Horizontal margins apply only in
        // edit mode, with a non-white style, on a non-tablet.
        boolean isTablet = DeviceUtil5.isLargeScreen() && !ScreenUtil.isLandscape(getContext());
        if (CategoryUtils.isEditMode() && !isWhiteStyle() && !isTablet) {
            leftMargin = getResources().getDimensionPixelSize(R.dimen.horizontalMargin);
        }
        // Absolute and start/end margins are both set, so right-to-left layouts get the same
        // margins.
        layoutParams.setMargins(leftMargin, 0, leftMargin, 0);
        layoutParams.setMarginEnd(leftMargin);
        layoutParams.setMarginStart(leftMargin);
        searchResults.setLayoutParams(layoutParams);
        // 刷新列表
        searchResults.post(() -> {
            if (footerAdapter != null) {
                footerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setCategory(int nCategory) {
        super.setCategory(nCategory);
        // The tab title is refreshed on every category change, though the lookup always uses
        // getCategory's fixed value.
        getTabConfig();
    }

    @Override
    public void setIsNeedSearch(boolean isNeedSearch) {
        HiSearchLog.i("ServiceSearchView", "setIsNeedSearch " + isNeedSearch);
        this.isNeedSearch = isNeedSearch;
        // Overseas, every call clears the shown results, whatever flag is passed.
        if (Utilities.isOverseas()) {
            clearResults();
        }
    }

    public void setStatus(int stateType) {
        // A single indirection, so state changes in this view all go through setEmptyViewState.
        setEmptyViewState(stateType);
    }

    public void removeAdCard(final int position, String localCardId) {
        // Guards against positions at or past the end of the list before calling get.
        if (searchCardInfos == null || searchCardInfos.size() <= position) {
            HiSearchLog.e("ServiceSearchView", "deleteAdNotifyRecycle mSearchCardInfos is null"
                    + " or mSearchCardInfos size lessThan position");
            return;
        }
        SearchCardInfo searchCardInfo = searchCardInfos.get(position);
        if (searchCardInfo == null) {
            HiSearchLog.e("ServiceSearchView", "deleteAdNotifyRecycle searchCardInfo is null");
            return;
        }
        List<Suggestion> suggestions = searchCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestions)) {
            HiSearchLog.e("ServiceSearchView", "deleteAdNotifyRecycle suggestions is null");
            return;
        }
        // Only the first suggestion is checked. A card whose first suggestion is not a card-type
        // suggestion is never removed.
        Suggestion suggestion = suggestions.get(0);
        if (!(suggestion instanceof CardTypeSuggestion)) {
            return;
        }
        QuickCard2Data quickCard2Data = ((CardTypeSuggestion) suggestion).getQuickCard2Data();
        if (quickCard2Data == null) {
            HiSearchLog.e("ServiceSearchView", "deleteAdNotifyRecycle quickCard2Data is null");
            return;
        }
        String cardId = quickCard2Data.getCardId();
        if (!TextUtils.isEmpty(cardId)) {
            // The card is removed only on an exact id match, and the adapter then gets the
            // shortened list. Any other id leaves the list unchanged, and footerAdapter is assumed
            // to exist.
            if (cardId.equals(localCardId)) {
                searchCardInfos.remove(position);
                footerAdapter.setSources(searchCardInfos, false);
            }
        } else {
            HiSearchLog.e("ServiceSearchView", "deleteAdNotifyRecycle localCardId is null");
        }
    }

    /**
     * Static, so it holds no hidden reference to the view. It is given only a weak reference to
     * the card list.
     */
    public static class ExposureReportTask implements Runnable {
        public WeakReference<List<SearchCardInfo>> cardsRef = null;

        public ExposureReportTask(WeakReference<List<SearchCardInfo>> cardsRef) {
            this.cardsRef = cardsRef;
        }

        @Override
        public void run() {
            // Only a null reference object is skipped. The list obtained from it may still be null
            // and is passed on as it is.
            if (cardsRef != null) {
                List<SearchCardInfo> searchCardInfos = cardsRef.get();
                CardExposureReporter.getInstance().reportExposure(searchCardInfos);
            }
        }
    }

}
