/*
 * Hosts the home tab's vertical list of recommendation content: fixed children at the top and
 * bottom, server-driven topic cards inserted between them, a news-feed card layout and a hot-apps
 * row. updateView is the main refresh path: hot apps, the privacy guide, consent tips, the topic
 * cards and then the bottom margin, in that order. updateTopicCards also runs whenever the local
 * "topicCardLoaded" broadcast arrives while the view is attached. Card exposure is reported after
 * a 500 ms RxJava timer kept per card id in pendingDisposables, so a restarted or cancelled timer
 * replaces the earlier one. hiddenPositions is shared state: updateCardsByCondition fills it and
 * adjustInsertPosition reads it within the same pass.
 */
package com.huawei.search.ui.main.home.tab.view;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.feed.NewsFeedTopicCardLayout;
import com.huawei.search.feed.NewsFeedTopicCardView;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.ui.guide.views.PrivacyGuideView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.OuterHotAppsView;
import com.huawei.search.view.main.PpsConsentTipsView;
import com.huawei.search.view.main.TopicCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import unnamed.AppSessionTracker;
import unnamed.CardAdIdUtil;
import unnamed.CollectionUtils2;
import unnamed.ChildModeUtil;
import unnamed.ConfigManager;
import unnamed.ConfigSwitch;
import unnamed.DeviceUtil5;
import unnamed.GuideStateManager;
import unnamed.HandlerSchedulers;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.HotAppDataFactory;
import unnamed.HotAppExposeUtil;
import unnamed.HotAppManager;
import unnamed.ReporterManager;
import unnamed.ServiceRegistry;
import unnamed.TimeUtil;
import unnamed.TopicCardManager;
import unnamed.Utilities;
import unnamed.VisibleRect;
import unnamed.ViewUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 描述：推荐视图
 *
 */
public class MasksRecommendView extends LinearLayout {
    private static final String TAG = "MasksRecommendView";

    /**
     * Milliseconds; used both for the exposure timer in delayReportTopicCard and for the delayed
     * hot-app exposure scheduled in initHotAppView.
     */
    private static final int DELAY_TIME = 500;

    /**
     * Stays null until showPrivacyGuide(true) first inflates the stub; the hide path checks for
     * null and never inflates.
     */
    public PrivacyGuideView privacyGuideView;

    /**
     * Assigned only by initHotAppView when cached data exists and both switches are on; otherwise
     * it stays null and every method using it skips that part.
     */
    public OuterHotAppsView hotAppsView;

    public View closeView;

    /**
     * Set through setDockerView and handed to banner binding and to reportExposure; it is null
     * until the setter runs.
     */
    public View dockerView;

    /**
     * Only the length of this array is used, in insert arithmetic: topic cards start at child
     * index 2, after the two fixed top children.
     */
    public final int[] TOP_RESERVED_POSITIONS = {
        R.id.pps_consent_tips,
        R.id.fl_voice_assistant
    };

    /**
     * Its length is subtracted from the child count, so inserted cards always land before these
     * two fixed bottom children.
     */
    public final int[] BOTTOM_RESERVED_POSITIONS = {
        R.id.stub_privacy_guide,
        R.id.close_recommend_rl
    };

    /**
     * Last applied margin style; because it starts true, updateBottomMargin leaves the inflated
     * margin alone until the docker is first reported as not displayed.
     */
    public boolean bottomMarginLarge = true;

    public PpsConsentTipsView consentTipsView;

    /**
     * Read once when the view is constructed and passed to hotAppsView.init.
     */
    public final boolean compactLayout = UiUtil.isCompactLayout();

    public FragmentManager fragmentManager;

    // 记录被折叠隐藏的卡片位置，确保获取上一个位置的时候的偏移量
    public List<Integer> hiddenPositions = new ArrayList<>(3);

    // 新闻卡片布局
    public NewsFeedTopicCardLayout newsFeedCardLayout;

    // 延迟上报展示的订阅，key：cardId
    public Map<String, Disposable> pendingDisposables = new HashMap<>();

    // 卡片展示条件
    public final Predicate<TopicCardView> showCondition =
            topicCardView -> {
                // All four checks must pass; && short-circuits, so the manager calls are skipped
                // once the time window fails. These are the same checks canShowNewsFeedCard
                // applies to the news-feed card.
                return TimeUtil.isInTimeRange(topicCardView.getStartTime(), topicCardView.getEndTime())
                        && TopicCardManager.getInstance().checkTriggerConditions(getContext(), topicCardView)
                        && TopicCardManager.getInstance().isCloseExpired(topicCardView.getCardId())
                        && TopicCardManager.getInstance().isCardDisplayable(topicCardView);
            };

    // 应用推荐卡片接收广播
    public final BroadcastReceiver topicCardLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the whole card area on each broadcast; it can fire only between
            // onAttachedToWindow and onDetachedFromWindow, where it is registered and
            // unregistered.
            MasksRecommendView.this.updateTopicCards();
        }
    };

    /**
     * The constructors only call super; child lookups happen later, in onFinishInflate.
     */
    public MasksRecommendView(Context context) {
        super(context);
    }

    public MasksRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasksRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 获取已添加的卡片id集合，key：cardId
    private Map<String, TopicCardView> getExistingTopicCardView() {
        // Keyed by card id; if two attached cards share an id, the later child overwrites the
        // earlier one.
        Map<String, TopicCardView> map = new HashMap<>(8);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TopicCardView) {
                TopicCardView view = (TopicCardView) child;
                map.put(view.getCardId(), view);
            }
        }
        return map;
    }

    // 根据指定位置计算该卡片实际能插入的位置，防止卡片被错误插入固定区域
    public final int adjustInsertPosition(int position) {
        // Card positions act as 1-based: with no hidden cards, position 1 gives 1+2-1 = 2, the
        // first slot after the top children. Position 0 or less falls to that same slot. Example:
        // position 3 with hiddenPositions [2] gives offset 2 and insertPos 3, capped at
        // childCount-2, so a list of 6 children allows index 3 at most.
        HiSearchLog.logInfo("MasksRecommendView", "uncheck position:" + position);
        // 通过获取上一张卡片的偏移量确定该位置
        int offset = getPositionOffset(position);
        int insertPos = offset + TOP_RESERVED_POSITIONS.length - 1;
        // 第一张卡片，插入到顶部固定区域之后
        if (insertPos < TOP_RESERVED_POSITIONS.length) {
            // Any result that would sit inside the top fixed area is moved up to index 2.
            return TOP_RESERVED_POSITIONS.length;
        } else {
            // 非第一张卡片，插入到下一位置，但不超过底部固定区域
            return Math.min(insertPos, getChildCount() - BOTTOM_RESERVED_POSITIONS.length);
        }
    }

    // 重置可见卡片
    public final void resetVisibleTopicCards() {
        // Re-sends exposure for each visible topic card; updateHotApps calls it after collapsing
        // or expanding the hot apps, which can move the cards.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TopicCardView && isViewShown(child)) {
                ((TopicCardView) child).reportAgExposure(true);
            }
        }
    }

    // 延迟上报卡片
    public final void delayReportTopicCard(int position, String cardId, TopicCardView topicCard, boolean force) {
        // Without an id there is no key to track the timer, so nothing is scheduled.
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        // Disposes any running timer for this id first, so each id has at most one timer and a
        // repeated call restarts the 500 ms window.
        cancelDelayReport(cardId);
        // The timer emits once after 500 ms and then completes; observeOn moves onNext to the main
        // thread because it reads view geometry. onSubscribe stores the disposable synchronously,
        // before the timer can fire.
        Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS)
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        // Leaves the id mapped to null rather than deleting the key, unlike
                        // removeDelayReport.
                        cancelDelayReport(cardId);
                    }

                    @Override
                    public void onNext(Long item) {
                        // Visibility is measured after the delay, so a card scrolled away within
                        // 500 ms is not reported. A null rect without force ends the callback and
                        // leaves the entry to onComplete.
                        VisibleRect pcs = ViewUtil.getVisibleRect(topicCard);
                        if (pcs == null && !force) {
                            return;
                        }
                        boolean canReport = true;

                        // The force path reports the news-feed card, not topicCard, and only when
                        // its list has at least one fully visible item;
                        // findFirstCompletelyVisibleItemPosition returns -1 when none is.
                        if (force && hasNewsFeedLayout() && newsFeedCardLayout != null) {
                            RecyclerView newsFeedRecycleView =
                                newsFeedCardLayout.getNewsFeedTopicCardView().getNewsFeedRecycleView();
                            LinearLayoutManager layoutManager;
                            if (null == newsFeedRecycleView
                                    || (layoutManager = (LinearLayoutManager) newsFeedRecycleView.getLayoutManager())
                                        == null
                                    || layoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
                                canReport = false;
                            }

                            if (canReport) {
                                newsFeedCardLayout.getNewsFeedTopicCardView().reportAgExposure(true);
                            }
                        } else if ("2".equals(topicCard.getStyle()) || !pcs.isVisible()) {
                            // Style "2" cards are judged by their inner news list having a fully
                            // visible item rather than by the rect; other cards whose rect is not
                            // visible are not reported.
                            if ("2".equals(topicCard.getStyle())) {
                                RecyclerView newsRv = topicCard.getmNewsRv();
                                if (newsRv != null) {
                                    LinearLayoutManager layoutManager =
                                        (LinearLayoutManager) newsRv.getLayoutManager();
                                    if (layoutManager == null
                                            || layoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
                                        canReport = false;
                                    }
                                } else {
                                    canReport = false;
                                }
                            } else {
                                canReport = false;
                            }
                        }
                        // In the force path this branch is never taken, so the entry is always
                        // removed afterwards, even when the news-feed exposure was just reported.
                        if (canReport && !force) { // 卡片可见且非force场景：上报展示
                            topicCard.reportAgExposure(true);
                            return;
                        }
                        // 不可见或者force场景：取消订阅
                        removeDelayReport(cardId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the map entry is left as it was.
                        HiSearchLog.logInfo(TAG, "delayReportTopicCard error");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // 使用cardId作为标识
                        pendingDisposables.put(cardId, disposable);
                    }
                });
    }

    // 把卡片按位置插入到推荐视图中
    public final void addTopicCardView(TopicCardView view) {
        // A view with any parent is skipped; addView would throw IllegalStateException for a child
        // that already has a parent.
        if (view.getParent() != null) {
            HiSearchLog.logInfo(TAG, "view has add, return");
            return;
        }
        // Styles "4" and "7" are inserted only if showQuickCard() succeeds; on failure the card is
        // logged and skipped.
        if (("4".equals(view.getStyle()) || "7".equals(view.getStyle()))
                && !view.showQuickCard()) {
            HiSearchLog.logErrorMessage(TAG,
                    "addTopicCardViewToRecommendView showQuickCard fail");
            return;
        }
        // Translates the card's configured position into a child index, allowing for hidden cards
        // and the reserved children.
        int position = adjustInsertPosition(view.getPosition());
        HiSearchLog.logInfo(TAG, "insert position:" + position);
        // Full width and content height, with the bottom margin taken from a dimension resource.
        MarginLayoutParams params = new MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = UiUtil.getDimensionPixelSize(2131166480);
        // topicCardView需要设置一个bottomMargin
        if (view.isBannerAd()) {
            // Banner ads get no bottom margin and are bound to dockerView after being added. Other
            // cards report exposure before addView.
            params.bottomMargin = 0;
            addView(view, position, params);
            HiSearchLog.logInfo(TAG, "bindBannerAd to topicCardView，cardId : " + view.getCardId());
            view.bindBannerAd(dockerView);
        } else {
            view.reportAgExposure(true);
            addView(view, position, params);
        }
    }

    // 上报topic卡片，显示时间超过500ms才算上报
    public final void reportTopicCard(TopicCardView view, boolean force) {
        // Chooses which card id and position to report and checks visibility, then hands the work
        // to the cancellable 500 ms timer.
        VisibleRect pcs = ViewUtil.getVisibleRect(view);
        int position;
        String cardId;
        // With force and a news-feed layout present, the id and position come from the news-feed
        // card view, whatever view was passed in.
        if (force && hasNewsFeedLayout() && newsFeedCardLayout != null) {
            RecyclerView newsFeedRecycleView =
                newsFeedCardLayout.getNewsFeedTopicCardView().getNewsFeedRecycleView();
            LinearLayoutManager layoutManager;
            if (null == newsFeedRecycleView
                    || (layoutManager = (LinearLayoutManager) newsFeedRecycleView.getLayoutManager()) == null
                    || layoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
                return;
            }
            position = newsFeedCardLayout.getNewsFeedTopicCardView().getPosition();
            cardId = newsFeedCardLayout.getNewsFeedTopicCardView().getCardId();
        } else {
            // A null or invisible rect on a card not of style "2" cancels its pending timer and
            // stops. Style "2" cards stop only when their inner list is missing or shows no
            // complete item, and they don't cancel.
            if (pcs == null || "2".equals(view.getStyle()) || !pcs.isVisible()) {
                if (!"2".equals(view.getStyle())) {
                    removeDelayReport(view.getCardId());
                    return;
                }
                RecyclerView newsRv = view.getmNewsRv();
                if (newsRv == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) newsRv.getLayoutManager();
                if (layoutManager == null || layoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
                    return;
                }
            }
            position = view.getPosition();
            cardId = view.getCardId();
        }
        // 可中断的上报展示
        delayReportTopicCard(position, cardId, view, force);
    }

    // 取消正在上报展示的卡片
    public void cancelDelayReport(String uiconfigId) {
        // Disposes only an active timer; it also runs at the start of each delayReportTopicCard to
        // restart the window.
        Disposable disposable = pendingDisposables.get(uiconfigId);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        pendingDisposables.put(uiconfigId, null);
    }

    // 根据展示条件更新卡片
    public final void updateCardsByCondition(Predicate<TopicCardView> condition, List<TopicCardView> cards) {
        // Takes a snapshot of attached cards before the loop, then rebuilds hiddenPositions from
        // scratch. Because cards arrive sorted by position, each add sees every lower hidden
        // position. Example: positions 1, 2, 3 with card 2 failing: card 3 gets offset 2 and lands
        // at index 3, right after card 1.
        Map<String, TopicCardView> viewMap = getExistingTopicCardView();
        hiddenPositions.clear();
        for (TopicCardView card : cards) {
            String cardId = card.getCardId();
            // A failing card's position is recorded even if it was never attached.
            if (!condition.test(card)) {
                hiddenPositions.add(card.getPosition());
            }
            // Only passing cards not yet attached are added, and only failing attached cards are
            // removed; passing attached cards are left untouched.
            if (condition.test(card) && !viewMap.containsKey(cardId)) {
                addTopicCardView(card);
                HiSearchLog.logInfo(TAG, "card:" + card.getCardId() +
                        " is in show Condition, add to RecommendView");
            } else if (!condition.test(card) && viewMap.containsKey(cardId)) {
                removeView(viewMap.get(cardId));
                HiSearchLog.logInfo(TAG, "card:" + card.getCardId() +
                        " is not in show Condition, remove from RecommendView");
            }
        }
    }

    /**
     * Kids mode collapses the hot-apps adapter; visible cards then re-report exposure.
     */
    public void updateHotApps(boolean isKidsMode) {
        if (hotAppsView != null) {
            hotAppsView.setAdapterCollapsed(isKidsMode);
        }
        resetVisibleTopicCards();
    }

    /**
     * True when the view carries the news-feed layout id and that layout holds a card view; the
     * view's own visibility is not checked.
     */
    public final boolean isNewsFeedVisible(View view) {
        return isNewsFeedCardView(view) && hasNewsFeedLayout();
    }

    // 时间、状态是否满足展示
    public final boolean canShowNewsFeedCard(NewsFeedTopicCardView card) {
        // Same four checks as showCondition, applied to the news-feed card after it is bound.
        return TimeUtil.isInTimeRange(card.getStartTime(), card.getEndTime())
                && TopicCardManager.getInstance().checkTriggerConditions(getContext(), card)
                && TopicCardManager.getInstance().isCloseExpired(card.getCardId())
                && TopicCardManager.getInstance().isCardDisplayable(card);
    }

    // 获取偏移量，根据被隐藏的卡片位置计算真实坐标
    public final int getPositionOffset(int position) {
        // Subtracts one for each hidden position strictly smaller than the given one. Example:
        // position 5 with hidden [2, 5, 7] gives 4, since 5 and 7 are not smaller.
        if (CollectionUtils2.isEmpty(hiddenPositions)) {
            return position;
        }
        int offset = position;
        for (int i : hiddenPositions) {
            if (position > i) {
                offset--;
            }
        }
        return offset;
    }

    // 界面onResume时派发卡片事件
    public final void dispatchTopicCardOnResume() {
        // With the card service off, nothing is dispatched and the shown flag is not reset.
        if (!Utilities.isCardServiceOn()) {
            return;
        }
        // Read once and passed to every visible card, then cleared after the loop, so later calls
        // see false unless something sets it again.
        boolean isCardShowed = CardAdIdUtil.isCardShowed();
        HiSearchLog.logInfo(TAG, "dispatchTopicCardOnResume");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TopicCardView && isViewShown(child)) {
                TopicCardView view = (TopicCardView) child;
                view.onResume(isCardShowed);
            }
        }
        CardAdIdUtil.setCardShowed(false);
    }

    // 删除正在上报展示的卡片
    public void removeDelayReport(String uiconfigId) {
        // Unlike cancelDelayReport, this deletes the key, and it ignores empty ids.
        if (TextUtils.isEmpty(uiconfigId)) {
            return;
        }
        Disposable disposable = pendingDisposables.get(uiconfigId);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        pendingDisposables.remove(uiconfigId);
    }

    /**
     * Every TopicCardView child is updated regardless of visibility; the news-feed card is updated
     * through the layout field.
     */
    public final void setCardsSelected(boolean isSelected) {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (cardView instanceof TopicCardView) {
                ((TopicCardView) cardView).reportAgExposure(isSelected);
            } else if (isNewsFeedVisible(cardView)) {
                if (newsFeedCardLayout != null) {
                    newsFeedCardLayout.getNewsFeedTopicCardView().reportAgExposure(isSelected);
                }
            }
        }
    }

    // 判断是否为新闻卡片
    public final boolean isNewsFeedCardView(View v) {
        // Identity rests on the view id alone, not on the view's class.
        return v.getId() == R.id.news_feed_topic_card_layout;
    }

    // 计算topic卡片的显示规则
    public final void updateTopicCards() {
        // 未同意时，删除topic相关内容
        if (!DeviceUtil5.isAgreed()) {
            // Without agreement, topic cards are removed, the news-feed layout is only hidden by
            // removeAllTopicCards, and the manager cache is reset.
            HiSearchLog.logInfo(TAG, "disagree, remove topicCard");
            removeAllTopicCards();
            TopicCardManager.getInstance().resetCache(getContext());
        } else {
            // One-shot flag: existing cards are removed once per refresh and the flag is cleared.
            // Under-age users keep their views, which are hidden below. The news feed is released
            // only outside child mode.
            if (TopicCardManager.getInstance().isRefreshable()) {
                // 先删除已有卡片
                if (!isUnderLegalAge()) {
                    removeTopicCards();
                }
                if (!ChildModeUtil.isChildMode()) {
                    hideNewsFeedCard();
                }
                TopicCardManager.getInstance().setRefreshable(false);
            }
            // 儿童版按照拒绝逻辑隐藏
            if (isUnderLegalAge()) {
                // Under-age users get the same treatment as a refusal, but the cards are hidden
                // rather than removed, so they keep their slots.
                hideTopicCards();
                HiSearchLog.logInfo(TAG, "child account or topicCard closed, hide TopicCard");
            } else {
                // The ascending sort is required by updateCardsByCondition: hiddenPositions must
                // already hold every lower position when a card is inserted.
                List<TopicCardView> cards = TopicCardManager.getInstance().getViews();
                cards.sort((v1,v2) -> v1.getPosition() - v2.getPosition());
                updateCardsByCondition(showCondition, cards);
                // The global card switch is applied after insertion, overriding each card's
                // visibility.
                updateCardVisibility();
            }
            // 儿童版隐藏newsBox
            if (ChildModeUtil.isChildMode()) {
                HiSearchLog.logInfo(TAG, "child model hideNewsFeedCard");
                hideNewsBoxViews();
            } else {
                updateNewsFeedCard();
            }
        }
        // These three steps run in every branch, including the disagree path.
        dispatchTopicCardOnResume();
        // Posted so exposure is reported after the current main-thread work, once the cards added
        // above are in the hierarchy.
        post(() -> markCardsShown(false));
        updateBackground();
    }

    /**
     * Becoming visible runs a full updateView(true); becoming hidden flushes hot-app exposure and
     * resets the tracker when hot apps are enabled.
     */
    public void onVisibilityChanged(boolean isVisible) {
        setCardsSelected(isVisible);
        if (isVisible) {
            updateView(true);
        } else {
            if (ConfigManager.getInstance().isHotAppEnabled()) {
                if (hotAppsView != null) {
                    hotAppsView.reportExposure();
                }
                HotAppExposeUtil.getInstance().reset();
            }
        }
    }

    /**
     * Checks only this view's own flag; a hidden ancestor does not make it return false.
     */
    public final boolean isViewShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public final void hideHotApps() {
        if (hotAppsView != null) {
            hotAppsView.setVisibility(GONE);
        }
    }

    // 绑定dockerView并上报卡片展示
    public void markCardsShown(boolean onResume) {
        // With onResume true, only the exposure is reported; with false, a state event keyed by
        // the "top_card_key_" prefix and the card id is also sent for each shown card.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TopicCardView && isViewShown(child)) {
                ((TopicCardView) child).reportExposure(dockerView);
                if (onResume) {
                    continue;
                }
                String uiSign = "top_card_key_";
                AppSessionTracker.reportStateEvent(uiSign, true,
                        ((TopicCardView) child).getCardId());
            } else if (isNewsFeedVisible(child)) {
                if (newsFeedCardLayout != null) {
                    newsFeedCardLayout.getNewsFeedTopicCardView().reportExposure(dockerView);
                    if (onResume) {
                        continue;
                    }
                    String uiSign = "top_card_key_";
                    AppSessionTracker.reportStateEvent(uiSign,
                            true, newsFeedCardLayout.getNewsFeedTopicCardView().getCardId());
                }
            }
        }
    }

    /**
     * Hides every child with the news-feed id. hideNewsFeedCard, by contrast, stops at the first
     * one and releases the layout.
     */
    public void hideNewsBoxViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (isNewsFeedCardView(cardView)) {
                cardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After inflate the stub leaves the hierarchy, so the null check on privacyGuideView keeps the
     * stub from being looked up and inflated a second time.
     */
    public void showPrivacyGuide(boolean display) {
        if (!display) {
            if (privacyGuideView != null) {
                privacyGuideView.setVisibility(View.GONE);
            }
            return;
        }
        if (privacyGuideView == null) {
            ViewStub stub = findViewById(R.id.stub_privacy_guide);
            stub.inflate();
            privacyGuideView = findViewById(R.id.privacy_guide);
        }
        privacyGuideView.setVisibility(View.VISIBLE);
        // The background, animation start and show report are repeated on every display call, not
        // only the first.
        privacyGuideView.setBackgroundResource(2131099723);
        privacyGuideView.startBackgroundAnimation();
        ReporterManager.getInstance().reportGuideShow();
    }

    /**
     * Cards are hidden, not removed, so updateCardsByCondition still finds them as attached.
     */
    public void hideTopicCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (cardView instanceof TopicCardView) {
                cardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the existing hot-apps view with the "configchange" reason; nothing happens while
     * it is null.
     */
    public void refreshHotAppsForConfig(boolean isSkipCheckCache) {
        if (hotAppsView != null) {
            hotAppsView.updateView(false,
                    "configchange");
        }
    }

    // 初始化热推应用视图
    public final void initHotAppView() {
        // Hot apps need cached data, the config flag and the user switch. The layout listener is
        // one-shot: it removes itself on the first pass and schedules exposure 500 ms later.
        boolean hasCache = HotAppManager.isHotAppsDataExist();
        if (hasCache && ConfigManager.getInstance().isHotAppEnabled() && HotAppManager.isShowHotAppSwitchOn()) {
            hotAppsView = findViewById(R.id.hot_apps_view);
            hotAppsView.init(compactLayout);
            hotAppsView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Reads the field when the callback fires rather than capturing it.
                    OuterHotAppsView hotAppsView = MasksRecommendView.this.hotAppsView;
                    hotAppsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 延迟500ms上报
                    MasksRecommendView.this.postDelayed(() -> HotAppExposeUtil.getInstance().scheduleExpose(), DELAY_TIME);
                }
            });
        } else {
            // The log records whether the cache was missing; the other two conditions are not
            // logged.
            String errorString = "init hotappView close isNoCache " + !hasCache;
            HiSearchLog.logError(TAG, "initHotAppView", errorString);
            hideHotApps();
        }
    }

    // 更新热推应用
    public void updateHotAppView(boolean isOnResume) {
        // Initialization is retried on each call while the view is null; the exposure schedule at
        // the end runs even when hot apps stay absent.
        if (hotAppsView == null) {
            initHotAppView();
        }
        if (hotAppsView != null) {
            hotAppsView.updateView(isOnResume, "normal");
            hotAppsView.markStartTime();
            // Two state events are sent: one under the base key and one with a "new" or "old"
            // suffix, depending on the display rule.
            if (ConfigManager.getInstance().isHotAppEnabled() && !HotAppManager.isNewHotAppSwitchDisabled()
                    && ConfigSwitch.isEnabled()) {
                String hotAppKey = "out_hot_app_key_";
                AppSessionTracker.reportStateEvent(hotAppKey,
                        true, null);
                boolean isNew = HotAppDataFactory.getInstance().isShowNewRule();
                AppSessionTracker.reportStateEvent(hotAppKey + (isNew ? "new" : "old"),
                        true, null);
            }
        }
        // 启动曝光
        HotAppExposeUtil.getInstance().scheduleExpose();
    }

    public View getCloseView() {
        return closeView;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Scans from the end for a non-GONE child with positive measured height; returns null before
     * the first measure or when no such child exists.
     */
    public View getLastVisibleView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE && view.getMeasuredHeight() > 0) {
                return view;
            }
        }
        return null;
    }

    // Tips根据同意政策调整显示
    public final void updateConsentTips(boolean isOnResume) {
        // Runs only on resume with tips present; without agreement the tips are hidden.
        if (consentTipsView == null) {
            return;
        }

        if (getContext() == null || !isOnResume) {
            return;
        }
        if (DeviceUtil5.isAgreed()) {
            consentTipsView.updateViewStatus(getContext());
        } else {
            consentTipsView.setVisibility(GONE);
        }
    }

    // 是否为未成年模式
    public final boolean isUnderLegalAge() {
        // With DSA support the answer comes from the account's under-age state; otherwise from
        // child mode.
        if (Utilities.isDsaSupported()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is support");
            return HmsAccountLogic.isUnderLegalAgeModel();
        } else {
            return ChildModeUtil.isChildMode();
        }
    }

    /**
     * The order matters: hot apps are set up before topic cards, and the bottom margin is set
     * last, after the card set is known.
     */
    public void updateView(boolean isOnResume) {
        HiSearchLog.logInfo(TAG, "updateView isOnResume:" + isOnResume);
        // 更新热推应用
        updateHotAppView(isOnResume);
        // 展示隐私Guide
        loadTopicCards();
        updateConsentTips(isOnResume);
        // 更新Topic卡片显示
        updateTopicCards();
        updateBottomMargin();
    }

    // 是否存在新闻卡片
    public final boolean hasNewsFeedLayout() {
        // newsFeedCardLayout is looked up lazily in updateNewsFeedCard, so this is false until
        // that method has run.
        return newsFeedCardLayout != null
                && newsFeedCardLayout.getNewsFeedTopicCardView() != null;
    }

    /**
     * Handles the privacy guide rather than cards: with agreement the guide state is refreshed and
     * the guide hidden; without it, the guide decision runs 100 ms later.
     */
    public void loadTopicCards() {
        if (DeviceUtil5.isAgreed()) {
            GuideStateManager.refresh();
            showPrivacyGuide(false);
        } else {
            // 延迟显示隐私Guide
            postDelayed(delayedRefreshTask, 100L);
        }
    }

    /**
     * Reads shouldShowGuide when it runs, not when it is posted.
     */
    public final Runnable delayedRefreshTask = () -> showPrivacyGuide(GuideStateManager.shouldShowGuide());

    /**
     * After each removeView the later children shift left, so i-- re-checks the same index; the
     * loop bound is read again on each iteration.
     */
    public final void removeAllTopicCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (isNewsFeedCardView(cardView)) {
                HiSearchLog.logInfo(TAG, "[NewsBox] removeView");
                cardView.setVisibility(View.GONE);
            } else if (cardView instanceof TopicCardView) {
                removeView(cardView);
                i--;
            }
        }
    }

    /**
     * Hides and releases only the first news-feed child.
     */
    public final void hideNewsFeedCard() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (isNewsFeedCardView(cardView)) {
                cardView.setVisibility(View.GONE);
                if (newsFeedCardLayout != null) {
                    newsFeedCardLayout.release();
                }
                break;
            }
        }
    }

    public void hideNewsBox() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (isNewsFeedCardView(cardView)) {
                HiSearchLog.logInfo(TAG, "[NewsBox] removeView");
                cardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paired with the unregister in onDetachedFromWindow, so the receiver is held only while
     * attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 应用推荐卡片加载完成的广播
        IntentFilter filterApp = new IntentFilter("topicCardLoaded");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(topicCardLoadedReceiver, filterApp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the new hot-app switch is not disabled, both branches call refreshHotAppsForConfig.
        if (!HotAppManager.isNewHotAppSwitchDisabled()) {
            if (Utilities.isCardServiceOn()) {
                refreshHotAppsForConfig(false);
            } else {
                refreshHotAppsForConfig(true);
            }
        }
        HiSearchLog.logInfo(TAG, "onConfigurationChanged in");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(topicCardLoadedReceiver);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The close row is used without a null check, so the layout must contain it; the consent
        // tips may be absent, and updateConsentTips allows for that.
        consentTipsView = findViewById(R.id.pps_consent_tips);
        closeView = findViewById(R.id.close_recommend_rl);
        closeView.setVisibility(DeviceUtil5.isCloseViewHidden() ? GONE : View.VISIBLE);
    }

    /**
     * Removes topic cards only, using the same index step-back as removeAllTopicCards; the
     * news-feed layout is untouched.
     */
    public final void removeTopicCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View cardView = getChildAt(i);
            if (cardView instanceof TopicCardView) {
                removeView(cardView);
                i--;
            }
        }
    }

    // 上报界面上可见卡片的展示
    public void refreshCardViews() {
        // Visible topic cards are reported without force. For the news feed, a throwaway
        // TopicCardView is passed with force, and reportTopicCard swaps in the news-feed card's id
        // and position.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TopicCardView && isViewShown(child)) {
                reportTopicCard(((TopicCardView) child), false);
            } else if (isNewsFeedVisible(child)) {
                // 使用空的view上报新闻卡片
                reportTopicCard(new TopicCardView(getContext()), true);
            }
        }
    }

    public final void updateBottomMargin() {
        // The margin changes only when the docker state differs from the cached flag; the cast
        // requires the parent to supply MarginLayoutParams.
        boolean largeStyle = ServiceRegistry.getLogModule().isDockerDisplayed();
        if (bottomMarginLarge == largeStyle) {
            return;
        }
        bottomMarginLarge = largeStyle;
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (largeStyle) {
            lp.bottomMargin = getResources().getDimensionPixelOffset(
                    2131166488);
        } else {
            lp.bottomMargin = getResources().getDimensionPixelOffset(
                    R.dimen.ui_24_dp);
        }
        setLayoutParams(lp);
    }

    public final void updateNewsFeedCard() {
        // The card is shown only when the switch is on, the layout exists, a card is available and
        // it passes the display checks. Every other case with an existing layout ends GONE; with
        // no layout, the method returns.
        boolean showCard = ConfigManager.getInstance().isCardSwitchOn();
        if (newsFeedCardLayout == null) {
            newsFeedCardLayout = findViewById(R.id.news_feed_topic_card_layout);
        }
        if (showCard && newsFeedCardLayout != null) {
            TopicCard topicCard = TopicCardManager.getInstance().getNewsFeedCard();
            if (topicCard != null) {
                newsFeedCardLayout.bindCard(getContext(), topicCard);
                boolean show = canShowNewsFeedCard(newsFeedCardLayout.getNewsFeedTopicCardView());
                HiSearchLog.logInfo(TAG, "canNewsFeedCardShow: " + show);
                if (show) {
                    newsFeedCardLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            if (newsFeedCardLayout == null) {
                return;
            }
        }
        newsFeedCardLayout.setVisibility(View.GONE);
    }

    public void setDockerView(View dockerView) {
        this.dockerView = dockerView;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void updateCardVisibility() {
        // The global switch shows or hides every topic card child at once.
        boolean showCard = ConfigManager.getInstance().isCardSwitchOn();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TopicCardView) {
                view.setVisibility(showCard ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void updateBackground() {
        // Hot apps and the news-feed layout take the card background resource; topic cards take
        // the resolved color of the sub-card background.
        int cardBackground = UiUtil.getCardBackground();
        if (hotAppsView != null) {
            hotAppsView.setBackgroundResource(cardBackground);
        }

        int subCardBackground = UiUtil.getSubCardBackground();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (isNewsFeedVisible(childView) && newsFeedCardLayout != null) {
                newsFeedCardLayout.setBackgroundResource((cardBackground));
            } else if (childView instanceof TopicCardView) {
                ((TopicCardView) childView).setBg(getContext().getColor(subCardBackground));
            }
        }
    }
}
