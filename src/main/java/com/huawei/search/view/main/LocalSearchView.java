/*
 * Shows local search results as a list of cards with a "more" footer that opens the local tab, and
 * reports what the user sees. updateSearchResult copies each result pack into the inherited
 * searchCardInfos list and reorders it by a category list. It then hands the list to the adapter
 * and, once the search is complete, reports the results and the gallery card's uninstall
 * suggestions and adds the footer. A scroll listener set up in initViews reports each newly
 * exposed card, keeping the last reported positions in fields so the same card is not reported
 * twice in a row. initViews must run before the list, footer and adapter fields are used.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.ui.views.SearchResultRecycler;
import com.huawei.search.ui.views.SuggestionAdapter;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.FooterAdapter;
import unnamed.HiSearchLog;
import unnamed.OdmfManager;
import unnamed.PackageUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.ScreenUtil;
import unnamed.SortedCategoryManager;
import unnamed.Utilities;
import unnamed.VendorPackageNames;

public class LocalSearchView extends SearchResultView {

    private static final String TAG = "LSV";

    /**
     * First visible position captured each time scrolling stops; restorePosition scrolls back to
     * it.
     */
    public int savedPosition;       // 缓存当前列表位置

    /**
     * First visible position last reported by the scroll listener; -1 means nothing reported yet,
     * so position 0 still counts as new on the first scroll.
     */
    public int reportedPosition = -1;      // 8030列表滑动上报的位置

    /**
     * Last visible position last reported while scrolling down, compared so the same bottom card
     * is not reported on every scroll step.
     */
    public int reportedLastPosition;

    public SearchResultRecycler resultRecycler;

    public FooterAdapter searchAdapter;        // 本地搜索adapter

    public String searchQuery;   // 查询数据

    public HwButton footerButton;

    /**
     * Set once the list has been seen scrolled to its last item, so later passes through
     * applyBottomPadding don't send the scroll-to-bottom report again.
     */
    public boolean webReported3 = false;

    public View footerView;    // 查看更多布局对象

    /**
     * Index of the card whose package matches VendorPackageNames.packageManagerExClass; with
     * several matches, reportGalleryCards leaves the last one here.
     */
    public int galleryCardPosition;

    public LocalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LocalSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocalSearchView(Context context, ResultPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void ensureDefaultView() {
        super.ensureDefaultView();
        HiSearchLog.logInfo(TAG, "showDefaultStateViews");
    }

    @Override
    public void onAddIconClick() {
        super.onAddIconClick();
        if (defaultView == null) {
            HiSearchLog.logErrorMessage(TAG, "updateDefaultIconData mDefaultStateUi is null");
            return;
        }
        // A white-listed presenter picks the white share icon, but on a tablet the tablet icon
        // replaces either choice; for example, a white-listed tablet gets
        // com_history_share_icon_tablet.
        int drawableId = resultPresenter != null && resultPresenter.isWhiteListed()
                ? R.drawable.share_icon_white : R.drawable.share_icon;
        drawableId = DeviceUtil3.isTablet() ? R.drawable.com_history_share_icon_tablet : drawableId;
        String title = context.getString(R.string.setting_add_quickreplay_item);
        boolean isChildProtection = resultPresenter != null && resultPresenter.isWhiteListed();
        defaultView.updateIconView(drawableId, title, isChildProtection);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        resetButtonWidthOnLayout(footerButton);
    }

    @Override
    public void onStyleChanged() {
        updateLayoutParams();
    }

    public final void addFooterView() {
        // The footer is added only while the network is connected and only if the list has none
        // yet, so the repeated calls after each result update don't stack footers.
        if (NetworkStatusChangedManager.getInstance().isConnected()
            && resultRecycler != null && resultRecycler.getFooterViewsCount() == 0) {
            resultRecycler.addFooter(footerView);
        }
    }

    public final void initFooter() {
        // Inflated without a parent; it is attached to the list only later by addFooterView.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.search_footer, null);
        footerButton = footerView.findViewById(R.id.footer_button);
        footerButton.setOnClickListener((view) -> openSearchTab("local"));
        footerButton.setVisibility(VISIBLE);
        setMinimumButtonWidth(footerButton);
        // The first style follows the white-list flag; updateTheme may later restyle the button by
        // dark mode instead.
        boolean isWhiteListed = resultPresenter != null && resultPresenter.isWhiteListed();
        updateFooterButtonStyle(isWhiteListed);
    }

    /**
     * 遍历卡片信息，记录卸载建议卡片的下标，卡片可见时上报其中的卸载建议
     */
    public final void reportGalleryCards() {
        if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            return;
        }

        // Each match overwrites galleryCardPosition and is reported at once only if it sits at or
        // above the last visible row; cards further down are reported by the scroll listener when
        // they come into view. Requires resultRecycler to exist.
        for (int i = 0; i < searchCardInfos.size(); i++) {
            SearchCardInfo cardInfo = searchCardInfos.get(i);
            if (VendorPackageNames.packageManagerExClass.equalsIgnoreCase(cardInfo.getPackageName())) {
                galleryCardPosition = i;
                if (galleryCardPosition <= resultRecycler.getLastVisiblePosition()) {
                    reportUninstallSuggestions(galleryCardPosition);
                }
            }
        }
    }

    public final void reportUninstallSuggestions(int pos) {
        // The scroll listener passes any position here; only the remembered gallery card index
        // gets through.
        if (pos != galleryCardPosition) {
            return;
        }
        SearchCardInfo cardInfo = searchCardInfos.get(galleryCardPosition);
        if (cardInfo == null || CollectionUtils2.isEmpty2(cardInfo.getSuggestionList())) {
            return;
        }
        List<Suggestion> uninstallList = cardInfo.getSuggestionList();
        for (int j = 0; j < uninstallList.size(); j++) {
            Suggestion uninstallAppInfo = uninstallList.get(j);
            if (uninstallAppInfo instanceof UninstallSuggestionData) {
                // j is the suggestion's place within the card, sent with its shortcut id;
                // suggestions of other types are skipped but still advance j.
                ReporterManager.getInstance().reportUninstallSuggestion(j, uninstallAppInfo.getShortcutId());
            }
        }
    }

    @Override
    public void updateSearchResult(String searchQuery, SearchResultPack searchResultPack) {
        super.updateSearchResult(searchQuery, searchResultPack);

        List<SearchCardInfo> searchCardInfos = searchResultPack.getSearchCardInfos();
        // An existing footer is refreshed on every update, before any early return below.
        if (resultRecycler != null && resultRecycler.getFooterViewsCount() > 0) {
            resultRecycler.notifyDataChanged();
        }
        boolean isComplete = searchResultPack.isAllSearchFinished();
        // A finished search with no cards goes straight to the no-result view and reports an empty
        // result, without touching the current card list.
        if (isComplete && (searchCardInfos == null || searchCardInfos.size() <= 0)) {
            boolean isClosed = ConfigManager.getInstance().isAllClosed();
            HiSearchLog.logInfo(TAG, "isAllClosed: " + isClosed);
            ReporterManager.getInstance().reportEmptyResult("1");
            showNoResultView(isClosed);
            return;
        }

        this.searchQuery = searchQuery;
        // The cards are copied into the inherited list so the sort below reorders only this view's
        // list; a NegativeArraySizeException during the copy is only logged and leaves whatever
        // the copy produced.
        try {
            this.searchCardInfos.clear();
            if (searchCardInfos != null) {
                this.searchCardInfos.addAll(searchCardInfos);
            }
            HiSearchLog.logInfo(TAG, "searchCardInfos size: " + this.searchCardInfos.size());
        } catch (NegativeArraySizeException e) {
            HiSearchLog.logErrorMessage(TAG, "m:setSource addAll NegativeArraySizeException");
        }
        reorderCards(this.searchCardInfos);
        boolean isNotEmpty = this.searchCardInfos != null && this.searchCardInfos.size() > 0;
        // On the pad layout the list is shown as soon as anything has arrived or the search has
        // ended, and results are reported only when the search is complete and non-empty; the
        // category loading and gallery reporting of the phone path are skipped.
        if (isPadLayout) {
            if (isComplete || isNotEmpty) {
                updateCardList(this.searchCardInfos);
                refreshFooterIfNeeded(isComplete);
            }
            if (isComplete && isNotEmpty) {
                reportSearchResults();
            }
            return;
        }
        // The phone layout lets the app bar slide only once there are cards to scroll.
        if (isNotEmpty) {
            setResultViewAppBarEnableSlide(true);
        }
        // When complete, an empty list reports an empty result and returns before the footer
        // refresh. If the category order isn't loaded yet, loadAndRefresh defers the reorder and
        // report until it arrives; otherwise results are reported now.
        if (isComplete) {
            updateCardList(this.searchCardInfos);
            if (this.searchCardInfos.size() == 0) {
                ReporterManager.getInstance().reportEmptyResult("1");
                return;
            } else if (!SortedCategoryManager.getInstance().isLoaded()) {
                loadAndRefresh();
            } else {
                reportSearchResults();
            }
            reportGalleryCards();
            addFooterView();
        } else if (this.searchCardInfos.size() > 0) {
            updateCardList(this.searchCardInfos);
        } else {
            HiSearchLog.logInfo(TAG, "CardInfoIsNull&NotFinish");
        }

        refreshFooterIfNeeded(isComplete);
        HiSearchLog.logInfo(TAG, "Keypoint main setSource end query:" + searchQuery
                + " cardsize:" + this.searchCardInfos.size());
    }

    @Override
    public void applyBottomPadding(boolean isScrollBottom) {
        if (resultRecycler == null) {
            return;
        }
        boolean isScrolledToLast = isLastItemVisible(resultRecycler);
        boolean isBottomBarHidden = UiUtil.isNavBarHidden(context);
        // On desktop, in freeform or in multi-window, the bottom padding is left as it is.
        boolean canOverlapBar = DeviceUtil5.isDesktopMode() || UiUtil.isFreeformMode()
                || UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity());

        if (!canOverlapBar) {
            // The padding is set inside the callback: the navigation bar height when the bar is
            // shown at the bottom, otherwise the fixed result_max_overlap_height.
            UiUtil.checkNavBarPosition(context, (isBarBottom) -> {
                int paddingBottom = 0;
                if (!isBottomBarHidden && isBarBottom) {
                    paddingBottom = DeviceUtil5.getNavigationBarHeight(context,
                            getResources().getConfiguration().orientation);
                } else {
                    paddingBottom = getResources().getDimensionPixelSize(R.dimen.result_max_overlap_height);
                }
                setPadding(0, 0, 0, paddingBottom);
            });
        }

        // Keeps the last item in view after the padding changes, but only when the caller asks for
        // it and the list was already at its end.
        if (!isBottomBarHidden && isScrollBottom && isScrolledToLast) {
            resultRecycler.scrollToLast();
        }
        if (!webReported3 && isScrolledToLast) {
            ReporterManager.getInstance().reportScrollToBottom("web");
            webReported3 = true;
        }
    }

    @Override
    public void updateTheme(boolean shouldOverlapHeight, boolean isDarkMode) {
        super.updateTheme(shouldOverlapHeight, isDarkMode);
        // The footer is restyled only while overlapping and after initFooter has created the
        // button; here the dark-mode flag picks the style.
        if (!shouldOverlapHeight || footerButton == null) {
            return;
        }
        updateFooterButtonStyle(isDarkMode);
    }

    public final boolean isLastItemVisible(SearchResultRecycler mRv) {
        if (mRv == null) {
            return false;
        }
        // True only when the last position is visible and its view's bottom lies within the
        // recycler's height, meaning it is fully shown. Example: 5 items with first visible 2 and
        // last visible 4 give child index 2.
        if (mRv.getLastVisiblePosition() == mRv.getCount() - 1) {
            View lastChildView = mRv.getChildAt(mRv.getLastVisiblePosition() - mRv.getFirstVisiblePosition());
            if (lastChildView != null && mRv.getHeight() >= lastChildView.getBottom()) {
                return true;
            }
        }
        return false;
    }

    public final void reportSearchResults() {
        int items = 16;
        List<String> packageNameList = new ArrayList<>(items);
        // Collects each card's package name for the report and stamps every suggestion with its
        // card's index, taken after reorderCards so the stamped indexes match the sorted order.
        for (int i = 0, size = searchCardInfos.size(); i < size; i++) {
            SearchCardInfo searchCardInfo = searchCardInfos.get(i);
            String packageName = searchCardInfo.getPackageName();
            if (packageName != null) {
                packageNameList.add(packageName);
                String pkgMsgName = PackageUtil.getGalleryPackageName();
                if (packageName.equalsIgnoreCase(pkgMsgName)) {
                    try {
                        JSONObject count = new JSONObject();
                        count.put("device", "local");
                        count.put("count", searchCardInfo.getTotalNum());
                        JSONArray detail = new JSONArray();
                        detail.add(count);
                        JSONObject localResultObj = new JSONObject();
                        localResultObj.put("result", detail);
                    } catch (JSONException jSONException) {
                        HiSearchLog.logInfo(TAG, "gallery card report JSONException");
                    }
                }
            }
            List<Suggestion> searchResultInfoList = searchCardInfo.getSuggestionList();
            if (searchResultInfoList == null) {
                continue;
            }
            for (Suggestion searchResultInfo : searchResultInfoList) {
                searchResultInfo.setCardPosition(i);
            }
        }
        // Overseas builds report package names with a suffix built from the query; other builds
        // report the full card list.
        if (Utilities.isOverseas()) {
            String suffix = PredictSuggestedMapping.buildSuffix(getContext(), searchQuery);
            ReporterManager.getInstance().reportPackageResults(
                    packageNameList, "local", searchQuery, suffix);
        } else {
            ReporterManager.getInstance().reportCardResults(searchCardInfos);
        }
    }

    public final void reportCard(int pos) {
        HiSearchLog.logInfo(TAG, "reportCard8030 " + pos);
        // pos is a card index and must point inside searchCardInfos.
        if (resultRecycler == null || pos >= searchCardInfos.size() || pos < 0) {
            HiSearchLog.logErrorMessage(TAG, "view is null or pos invalid");
            return;
        }
        // The view is looked up by child index, so pos offset by the first visible position must
        // fall within the attached children.
        int childIndex = pos - resultRecycler.getFirstVisiblePosition();
        if (childIndex < 0 || childIndex >= resultRecycler.getChildCount()) {
            HiSearchLog.logErrorMessage(TAG, "pos invalid");
            return;
        }
        SearchCardInfo info = searchCardInfos.get(pos);
        if (info == null) {
            HiSearchLog.logErrorMessage(TAG, "info is null");
            return;
        }
        View view = resultRecycler.getChildAt(childIndex);
        boolean isExpanded = false;
        // Only card views get their first-item state set and their expanded state read; any other
        // view is reported as not expanded.
        if (view instanceof CusCardView) {
            HiSearchLog.logInfo(TAG, "reportCard8030 sendMessage.");
            final CusCardView cusCardView = (CusCardView) view;
            cusCardView.setFirstItemState(true);
            isExpanded = cusCardView.isExpanded();
        }
        ReporterManager.getInstance().reportCardExposure(pos, info, isExpanded);
    }

    public final void reorderCards(List<SearchCardInfo> searchCardInfos) {
        if (searchCardInfos == null || searchCardInfos.size() <= 0) {
            return;
        }

        SortedCategoryManager nameManager = SortedCategoryManager.getInstance();
        List<String> catagoryList;
        // Uses the loaded category order when there is one, otherwise the bundled array for tablet
        // or phone.
        if (nameManager.isLoaded()) {
            catagoryList = nameManager.getCategories();
        } else {
            if (DeviceUtil3.isTablet()) {
                catagoryList = Arrays.asList(context.getResources().getStringArray(R.array.categories_tablet));
            } else {
                catagoryList = Arrays.asList(context.getResources().getStringArray(R.array.categories));
            }
        }

        if (catagoryList == null || catagoryList.isEmpty()) {
            return;
        }

        // Orders are 1-based positions in the category list, and unknownOrder puts non-local cards
        // after every listed one. Example with categories [A, B, C]: a local card for B gets 2, a
        // non-local card gets 4, and a local card for an unlisted package keeps whatever order it
        // already had.
        int unknownOrder = catagoryList.size() + 1;
        for (SearchCardInfo cardInfo : searchCardInfos) {
            if (cardInfo == null) {
                HiSearchLog.logInfo(TAG, "m:reOrderSearchResults searchCardInfo is null");
                continue;
            }
            int order = 0;
            for (String cat : catagoryList) {
                order++;
                String packageName = cardInfo.getPackageName();
                if (cardInfo.isLocalSearch()) {
                    if (cat.equals(packageName)) {
                        cardInfo.setOrder(order);
                    }
                } else {
                    // Written again on each pass of the category loop with the same value.
                    cardInfo.setOrder(unknownOrder);
                }
            }
        }

        searchCardInfos.sort(new CardOrderComparator());
    }

    public void clearAndReload() {
        // Does nothing before initViews creates the adapter, leaving the list as it was.
        if (searchAdapter != null) {
            searchCardInfos.clear();
            hideAllStateViews();
            searchAdapter.setSources(searchCardInfos, true);
        }
    }

    public void refreshUninstalledCard(SearchCardInfo uninstallCardInfo) {
        // uninstallCardInfo must not be null, since its suggestion list is read in this first
        // check.
        if (CollectionUtils2.isEmpty2(searchCardInfos) || CollectionUtils2.isEmpty2(uninstallCardInfo.getSuggestionList())) {
            HiSearchLog.logInfo(TAG, "refreshUninstall mSearchCardInfos or suggestion list is empty");
            return;
        }
        HiSearchLog.logInfo(TAG, "refreshUninstall PackageName: " + uninstallCardInfo.getPackageName());

        // refresh uninstall card content.
        for (SearchCardInfo cardInfo : searchCardInfos) {
            // Every card with the same package name becomes a local card under
            // VendorPackageNames.packageManagerExClass, the package reportGalleryCards looks for,
            // so later reports treat it as the gallery card.
            if (TextUtils.equals(cardInfo.getPackageName(), uninstallCardInfo.getPackageName())) {
                HiSearchLog.logInfo(TAG, "refreshUninstall : " + uninstallCardInfo.getSuggestionList().size());
                cardInfo.setPackageName(VendorPackageNames.packageManagerExClass);
                cardInfo.setLocalSearch(true);
                cardInfo.setTitle(uninstallCardInfo.getTitle());
                cardInfo.setSuggestionList(uninstallCardInfo.getSuggestionList());
            }
        }
        updateCardList(searchCardInfos);
    }

    public final void updateCardList(List<SearchCardInfo> srcs) {
        // Without an adapter only the empty-list check below runs.
        if (searchAdapter != null) {
            hideAllStateViews();
            if (contentLayout != null) {
                contentLayout.setVisibility(VISIBLE);
            }

            searchAdapter.setDropSearchView(resultPresenter, suggestionClickListener);
            searchAdapter.setSources(srcs, true);
            searchAdapter.notifyDataSetChanged();
        }

        boolean isClosed = ConfigManager.getInstance().isAllClosed();
        HiSearchLog.logInfo(TAG, "isAllClosed =" + isClosed);
        // An empty list still ends on the no-result view, after the adapter has been given the
        // empty list.
        if (DeviceUtil5.isEmptyList(srcs)) {
            showNoResultView(isClosed);
        }
    }

    /**
     * 获取listview的滚动状态
     */
    public final void setupScrollListener() {
        if (resultRecycler != null) {
            RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView mRv, int scrollState) {
                    switch (scrollState) {
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            savedPosition = resultRecycler.getFirstVisiblePosition(); // 当前滚动界面第一个可见item的位置
                            HiSearchLog.logInfo(TAG, "listview-mPosition=" + savedPosition);
                            break;
                        }
                        case RecyclerView.SCROLL_STATE_DRAGGING: {
                            // Starting a drag hides the keyboard and reports scroll state 1.
                            UiUtil.hideInputMethod(context, LocalSearchView.this);
                            ReporterManager.getInstance().reportScrollState(1);
                            break;
                        }
                        default:
                            HiSearchLog.logInfo(TAG, "onScrollStateChanged default");
                    }
                }

                @Override
                public void onScrolled(RecyclerView mRv, int dx, int dy) {
                    super.onScrolled(mRv, dx, dy);
                    int firstPosition = resultRecycler.getFirstVisiblePosition();
                    int lastPosition = resultRecycler.getLastVisiblePosition();
                    // Both positions are clamped to the last card index so a row past the cards is
                    // never passed to reportCard; with no cards both become -1. Example: 3 cards
                    // with last visible 3 give lastPosition 2.
                    int count = searchCardInfos.size();
                    if (lastPosition >= count) {
                        lastPosition = count - 1;
                    }
                    if (firstPosition >= count) {
                        firstPosition = count - 1;
                    }
                    // 只有一个卡片，卡片内上下滑动时处理，8030已通知
                    if (count == 1 && firstPosition != reportedPosition) {
                        reportedPosition = firstPosition;
                        reportCard(0);
                    } else if (firstPosition != reportedPosition && firstPosition == 0) {
                        // 只有向上才会划到顶，firstPosition==0了证明没上报过8030
                        if (count >= 2) {
                            reportedPosition = firstPosition;
                            reportCard(0);
                            reportCard(1);
                        }
                    } else if (dy > 0 && reportedLastPosition != lastPosition && lastPosition != -1) {
                        reportedLastPosition = lastPosition;
                        reportCard(lastPosition);
                        reportUninstallSuggestions(lastPosition);
                    } else if (dy < 0 && firstPosition != reportedPosition && firstPosition != -1) {
                        reportedPosition = firstPosition;
                        reportCard(firstPosition);
                        reportUninstallSuggestions(firstPosition);
                    }
                }
            };
            resultRecycler.setOnScrollListener(mOnScrollListener);
        }
    }

    public void restorePosition() {
        if (resultRecycler != null) {
            // savedPosition changes only when scrolling stops, so this returns to the last resting
            // position.
            resultRecycler.setSelection(savedPosition);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger lift over a non-empty result list, the current query is saved to the
        // suggestion cache and recorded as a search click; the event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_UP && searchAdapter != null && searchAdapter.getSourceItemCount() > 0) {
            HiSearchLog.logInfo(TAG, "dispatchTouchEvent, saveSearchHistory");
            saveSuggestionCache(searchQuery);
            OdmfManager.getInstance().saveSearchClick(searchQuery, CategoryUtils.getCategorySource(), null);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void updateLayoutParams() {
        if (resultRecycler == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultRecycler.getLayoutParams();
        if (params == null) {
            HiSearchLog.logErrorMessage(TAG, "updateLocalViewParam params is null");
            return;
        }
        // Side margins apply only in edit mode, outside the white style and when not in split
        // mode; otherwise the list spans the full width.
        boolean isSplitMode = DeviceUtil5.isSplitSupported() && !ScreenUtil.isNarrowScreen(getContext());
        int margin = CategoryUtils.isEditMode() && !isWhiteStyle() && !isSplitMode
                ? getResources().getDimensionPixelSize(R.dimen.new_layout_other_margin) : 0;
        // Both the absolute and the relative margins are set so the value holds in either layout
        // direction.
        params.setMargins(margin, 0, margin, 0);
        params.setMarginEnd(margin);
        params.setMarginStart(margin);
        resultRecycler.setLayoutParams(params);
        // The adapter refresh is posted so that it runs after the new params are applied.
        resultRecycler.post(() -> {
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void removeScrollListener() {
        if (resultRecycler != null) {
            resultRecycler.setOnScrollListener(null);
        }
    }

    public final void loadAndRefresh() {
        // When categories arrive, the reorder, redraw and report are posted to the main looper,
        // whatever thread delivers the callback.
        SortedCategoryManager.getInstance().setCallback((catagories) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                reorderCards(searchCardInfos);
                updateCardList(searchCardInfos);
                reportSearchResults();
            });
        });
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void hideNoNetworkLayout() {
        // Clears the cards, then refreshes an existing footer.
        clearAndReload();
        if (resultRecycler != null && resultRecycler.getFooterViewsCount() > 0) {
            resultRecycler.notifyDataChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetButtonWidthOnLayout(footerButton);
    }

    @Override
    public void initViews() {
        // The tab layout is inflated into this view first so that findViewById below finds the
        // list.
        LinearLayout.inflate(getContext(), R.layout.result_tab, this);
        super.initViews();
        resultRecycler = findViewById(R.id.listview);
        resultRecycler.initLayout(new LinearLayoutManager(context));
        setupScrollListener();
        // Clips the whole view to a rounded rectangle using the device corner radius.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DeviceUtil5.getCornerRadius(getResources()));
            }
        });
        setClipToOutline(true);

        // The footer and adapter must exist before onStyleChanged, which then sets the list
        // margins.
        initFooter();
        searchAdapter = new FooterAdapter(getContext(), new SuggestionAdapter(getContext()));
        searchAdapter.setTabName("local");
        resultRecycler.setAdapter(searchAdapter);

        onStyleChanged();

    }

    @Override
    public void showNoResultView(boolean isAllClosed) {
        super.showNoResultView(isAllClosed);
        HiSearchLog.logInfo(TAG, "showNoResultViews");
        // The image update is skipped when there is no no-result view.
        if (noResultView == null) {
            HiSearchLog.logErrorMessage(TAG, "showNoResultViews mNoResultStateUi is null");
            return;
        }
        updateNoResultImage();
    }

    public final void refreshFooterIfNeeded(boolean isComplete) {
        boolean isNotEmpty = searchCardInfos != null && !searchCardInfos.isEmpty();
        // The footer is added once there are cards or the search has ended; addFooterView still
        // checks the network and avoids duplicates.
        if (isNotEmpty || isComplete) {
            addFooterView();
        }
    }

    public final void updateFooterButtonStyle(boolean isDarkTheme) {
        // Requires initFooter to have run first, because footerButton is used without a null
        // check.
        int color = getColorValue(isDarkTheme);
        Drawable drawable = getBackgroundDrawable(isDarkTheme);
        footerButton.setTextColor(color);
        footerButton.setBackground(drawable);
    }

    @Override
    public void setIsNeedSearch(boolean isNeed) {
        HiSearchLog.logInfo(TAG, "setIsNeedSearch " + isNeed);
        isNeedSearch = isNeed;
        // Only overseas builds clear the list and refresh the footer here; elsewhere only the flag
        // changes.
        boolean showNetworkError = Utilities.isOverseas();
        if (showNetworkError) {
            hideNoNetworkLayout();
        }
    }

    /**
     * Sorts ascending by the order that reorderCards stamped on each card; a null on either side
     * compares as equal.
     */
    public static class CardOrderComparator implements Comparator<SearchCardInfo>, Serializable {
        public static final long serialVersionUID = 332210690639596011L;

        @Override
        public int compare(SearchCardInfo a, SearchCardInfo b) {
            if (a == null || b == null) {
                return 0;
            }
            return Integer.compare(a.getOrder(), b.getOrder());
        }
    }
}
