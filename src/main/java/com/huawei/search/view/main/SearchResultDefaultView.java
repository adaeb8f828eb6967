/*
 * Fills the default area shown before search results, using a vertical container whose children
 * are created lazily and reused: a history list, guess-search suggestions, an H5 page, or a
 * fallback icon view. updateContent either shows just the icon, or hides everything and loads
 * history. loadHistory feeds session data into updateViewData, which picks the children from the
 * tab key, child-account mode, tab type, network state and whether history or suggestions exist.
 * Clicks leave through DefaultItemClickListener and HistoryDeleteListener. clearContent drops all
 * children and click listeners, so the next update builds them again.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.history.result.HistoryView;

import java.util.Collections;
import java.util.List;

import unnamed.HandlerSchedulers;
import unnamed.AdItem;
import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.GuessSearchConfig;
import unnamed.GuessSearchInfo;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.KeyboardUtil;
import unnamed.NetworkUtils;
import unnamed.PageTracker;
import unnamed.ServiceRegistry;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * search results default view
 */
public class SearchResultDefaultView extends RelativeLayout {
    private static final String TAG = "SearchResultDefaultView";
    /**
     * The pending history subscription. It is disposed before each new load and when history is
     * hidden, so a late emission cannot show history again.
     */
    public Disposable disposable;
    public LinearLayout container;
    public DefaultGuessSearchView guessSearchView;
    public DefaultIconView iconView;

    public HistoryView historyView;
    public DefaultH5PageView h5PageView;
    /**
     * Defaults to true. It chooses the tab key and the icon fallbacks, and is passed to history
     * and guess views only when they are created, so later changes don't reach existing children.
     */
    public boolean isTabResult = true;
    /**
     * When set, getTabType returns 0 and resolveGuessModel returns it instead of building a
     * hot-word query for the tab.
     */
    public GuessSearchInfo guessSearchModel;
    public PageTracker startPageReporter;
    public DefaultItemClickListener defaultItemListener;
    public String searchId;
    public HistoryDeleteListener historyDeleteListener;

    public AddIconViewListener addIconViewListener;
    /**
     * Reads the outer listeners at event time, so listeners set later still receive clicks; a null
     * listener drops the event.
     */
    public final HistoryView.HistoryClickListener historyListener = new HistoryView.HistoryClickListener() {
        @Override
        public void onHistoryClick(String query) {
            if (defaultItemListener != null) {
                defaultItemListener.onDefaultItemClick(query);
            }
        }

        @Override
        public void onHistoryChanged() {
            if (historyDeleteListener != null) {
                historyDeleteListener.onHistoryDelete();
            }
        }
    };

    public SearchResultDefaultView(Context context) {
        super(context);
        inflateContainer(context);
    }

    public SearchResultDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContainer(context);
    }

    public SearchResultDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContainer(context);
    }

    public final GuessSearchInfo resolveGuessModel(String tabKey) {
        // With no stored model, a hot-word query is built for the tab. That query may be null,
        // which updateViewData treats as having no suggestions.
        if (guessSearchModel == null) {
            return GuessSearchConfig.buildHotWordQuery(tabKey);
        }
        return guessSearchModel;
    }

    /**
     * Nulling the child references makes the add* methods create fresh views next time. The
     * item-click and icon listeners are cleared too, but historyDeleteListener is kept.
     */
    public void clearContent() {
        hideHistoryView();
        if (container != null) {
            container.removeAllViews();
        }
        if (historyView != null) {
            historyView.dismissAll();
        }
        if (guessSearchView != null) {
            guessSearchView.clearClickListener();
        }
        historyView = null;
        guessSearchView = null;
        iconView = null;
        h5PageView = null;
        defaultItemListener = null;
        addIconViewListener = null;
    }

    /**
     * iconView设置icon和文案
     */
    public void updateIconView(int winterWeather, String holidayName, boolean supportNewSerp) {
        if (iconView != null) {
            iconView.setIconAndText(winterWeather, holidayName, supportNewSerp);
        }
    }

    public final void addH5PageView(Context context) {
        if (container == null) {
            HiSearchLog.logErrorMessage(TAG, "addH5PageView mContainer null");
            return;
        }
        // Created once and reused; later calls only make it visible again.
        if (h5PageView == null) {
            h5PageView = new DefaultH5PageView(context);
            container.addView(h5PageView);
        }
        h5PageView.setVisibility(View.VISIBLE);
    }

    public final void addGuessSearchView(Context context, GuessSearchInfo guessSearchInfo,
        boolean isReportExpo) {
        if (container == null) {
            HiSearchLog.logErrorMessage(TAG, "addGuessSearchView mContainer null");
            return;
        }
        if (guessSearchView == null) {
            guessSearchView = new DefaultGuessSearchView(context);
            guessSearchView.setIsTabResult(isTabResult);
            // The lambda reads defaultItemListener at click time, so a listener set after creation
            // is used; the index is ignored.
            guessSearchView.setOnGuessItemClickListener((word, index) -> {
                if (defaultItemListener != null) {
                    defaultItemListener.onGuessItemClick(word);
                }
            });
            container.addView(guessSearchView);
        }
        // The search id and data are pushed on every call, including when the view is reused.
        guessSearchView.setSearchId(searchId);
        guessSearchView.updateViewData(guessSearchInfo, isReportExpo);
    }

    public void updateContent(Context context, boolean isReportExpo) {
        // The icon-only path does not hide other children; the other path hides them all before
        // loading history.
        if (isTabResult && DeviceUtil3.shouldShowIconOnly()) {
            addIconView(context);
        } else {
            hideAll();
            loadHistory(isReportExpo);
        }
    }

    /**
     * 显示猜你想搜
     *
     * @param guessSearchInfo 搜索推荐词
     */
    public void showGuessSearch(GuessSearchInfo guessSearchInfo) {
        // Null or empty suggestions are ignored. Otherwise the model is stored, so later
        // updateViewData calls use it and treat the tab as type 0.
        if (guessSearchInfo == null || CollectionUtils2.isEmpty(guessSearchInfo.getItems())) {
            HiSearchLog.logErrorMessage(TAG, "guessSearchModel is null");
            return;
        }
        this.guessSearchModel = guessSearchInfo;
        addGuessSearchView(getContext(), guessSearchInfo, true);
    }

    public final void addHistoryView(List<AdItem> history) {
        if (container == null) {
            HiSearchLog.logErrorMessage(TAG, "addHistoryView mContainer null");
            return;
        }
        if (historyView == null) {
            historyView = new HistoryView(getContext(), isTabResult);
            historyView.setHistoryClickListener(historyListener);
            // Inserted at index 0, so history sits above the other children whatever order they
            // were created in.
            container.addView(historyView, 0);
        }
        historyView.setHistoryItems(history);
        historyView.setVisibility(View.VISIBLE);
    }

    public final void updateViewData(List<AdItem> history, boolean isInitHistoryResult, boolean isDefaultSubTab) {
        // Children shown earlier are not hidden here; updateContent calls hideAll before loading.
        boolean isHistoryEmpty = DeviceUtil5.isEmpty(history);
        String tabkey = isTabResult
            ? CategoryUtils.getCurrentDefaultTabKey()
            : CategoryUtils.getDefaultTabKey(2);
        HiSearchLog.logInfo(TAG, "updateViewData tabKey：" + tabkey);
        Context context = getContext();
        // 多标签结果页且是护苗用户只显示历史记录或icon
        if (isTabResult && HmsAccountLogic.isChildUsingTime()) {
            if (tabkey.equals(CategoryUtils.getDefaultTabKey(0)) && isInitHistoryResult
                && !isHistoryEmpty) {
                addHistoryView(history);
            } else {
                addIconView(context);
            }
            return;
        }
        int tabType = getTabType(tabkey);
        // When only the default tab is allowed, every tab type becomes 0, so the web-tab branch
        // never runs.
        if (DeviceUtil5.isDefaultTabOnly() && tabType != 0) {
            tabType = 0;
        }
        if (isTabResult && tabType == 1) {
            // web标签
            if (!TextUtils.isEmpty(GuessSearchConfig.getTabUrl(tabkey))
                && NetworkUtils.isNetworkAvailable(context)) {
                addH5PageView(getContext());
            } else if (isInitHistoryResult && !isHistoryEmpty) {
                addHistoryView(history);
            } else {
                addIconView(context);
            }
            return;
        }

        GuessSearchInfo guessSearchInfo = resolveGuessModel(tabkey);
        // 多标签搜索结果页无数据时，显示icon图标
        if (isTabResult && guessSearchInfo == null && (isHistoryEmpty || !isInitHistoryResult)) {
            addIconView(context);
            return;
        }
        if (!isHistoryEmpty && isInitHistoryResult) {
            addHistoryView(history);
        }
        // Suggestions appear only for tab type 0. A type-0 tab with both history and suggestions
        // shows history above the suggestions.
        if (guessSearchInfo != null && tabType == 0) {
            addGuessSearchView(context, guessSearchInfo, isDefaultSubTab);
        }
    }

    public final void loadHistory(boolean isDefaultSubTab) {
        disposeSubscription();
        // With history disabled, an empty list is passed with isInitHistoryResult false, so
        // history is never shown.
        if (!ConfigManager.getInstance().isHistoryEnabled()) {
            updateViewData(Collections.emptyList(), false, isDefaultSubTab);
            return;
        }
        // Each emission is delivered on the main scheduler and re-runs updateViewData. The flag
        // passed in becomes the exposure-report flag for the suggestions.
        disposable = ServiceRegistry.getEventModule().getSessionModule()
            .observeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(data -> updateViewData(data, true,
                isDefaultSubTab));
    }

    public final int getTabType(String tabkey) {
        // A stored guess model forces type 0, whatever the configured type of the tab.
        return guessSearchModel != null ? 0 : GuessSearchConfig.getTabType(tabkey);
    }

    public final void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void addIconView(Context context) {
        if (container == null) {
            HiSearchLog.logErrorMessage(TAG, "addIconView mContainer null");
            return;
        }
        HiSearchLog.logErrorMessage(TAG, "addIconView");
        if (iconView == null) {
            iconView = new DefaultIconView(context);
            container.addView(iconView);
        }
        // The listener is notified on every call, including when the icon view already existed.
        if (addIconViewListener != null) {
            addIconViewListener.onIconViewAdded();
        }
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * 上报startpage
     *
     * @param isShow 是否展示
     */
    public void reportStartPage(boolean isShow) {
        if (!DeviceUtil5.isGlobalEdition()) {
            return;
        }
        // Created lazily on the first report, and only on global editions.
        if (startPageReporter == null) {
            startPageReporter = new PageTracker("startPage", 3);
        }
        startPageReporter.report(isShow);
    }

    public final void hideH5Page() {
        if (h5PageView != null) {
            h5PageView.setVisibility(View.GONE);
        }
    }

    public final void inflateContainer(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(2131559033, this);
        // If the layout has no such id, container stays null, and every add* method logs an error
        // and returns.
        container = view.findViewById(R.id.container);
    }

    public void hideHistoryView() {
        // The subscription is disposed first, so an emission still pending cannot refill the
        // history after it is hidden.
        disposeSubscription();
        if (historyView != null) {
            historyView.dismissAll();
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新默认布局
     *
     * @param context 上下文
     */
    public void refreshIfNeeded(Context context) {
        // Falls back to the icon only on tab pages where neither suggestions nor an H5 page have
        // been created.
        if (isTabResult && guessSearchView == null && h5PageView == null) {
            addIconView(context);
        }
    }

    public final void hideIconView() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    public final void hideAll() {
        hideIconView();
        hideHistoryView();
        hideH5Page();
        if (guessSearchView != null) {
            guessSearchView.setVisibility(View.GONE);
        }
    }

    public void releaseResources() {
        if (iconView != null) {
            iconView.refresh();
        }
        if (historyView != null) {
            historyView.dismissAll();
            historyView.refreshAdapter();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The keyboard is hidden on touch down. The super result is returned, so the touch still
        // reaches the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyBoard(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setGuessSearchInfo(GuessSearchInfo searchInfo) {
        guessSearchModel = searchInfo;
    }

    public void setIsShowAssWord(boolean isShowAss) {
        if (guessSearchView != null) {
            guessSearchView.setIsShowAssWord(isShowAss);
        }
    }

    public void setIsTabResult(boolean isTabResult) {
        this.isTabResult = isTabResult;
    }

    public void setOnAddIconViewListener(AddIconViewListener listener) {
        this.addIconViewListener = listener;
    }

    public void setOnDefaultItemClickListener(DefaultItemClickListener listener) {
        this.defaultItemListener = listener;
    }

    public void setOnHistoryDeleteListener(HistoryDeleteListener listener) {
        this.historyDeleteListener = listener;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * 默认页面点击监听
     */
    public interface DefaultItemClickListener {
        /**
         * 历史记录点击监听
         *
         * @param query 点击文本
         */
        void onDefaultItemClick(String query);

        /**
         * 推荐词点击监听
         *
         * @param query 点击文本
         */
        void onGuessItemClick(String query);
    }

    /**
     * 历史记录清除监听
     */
    public interface HistoryDeleteListener {
        /**
         * 历史记录清除监听
         */
        void onHistoryDelete();
    }

    /**
     * 用于监听搜索结果默认View icon添加完成。
     */
    public interface AddIconViewListener {
        /**
         * icon添加完成回调。
         */
        void onIconViewAdded();
    }
}
