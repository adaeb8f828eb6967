/*
 * Hosts one quick card search result inside a list item view and keeps it in step with an event
 * bus. setup takes the card data from the suggestion, reuses a card from the shared cache keyed by
 * card id and current tab or builds a new one, attaches it and starts downloadQuickCard. The
 * download preloads the card and, if it is still the current card, showQuickCard renders it,
 * reports the exposure and binds JSON render data. Two card kinds are handled, QuickCardPresenter
 * and QuickCardImpl, and many branches test which one currentCard is. The bus subscription lives
 * from attach to detach and routes events to onEvent.
 */
package com.huawei.search.ui.views.item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.quickcard.engine.QuickCardPlatform;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.server.quickcard.QuickCard1RenderData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.CardTypeSuggestion;
import unnamed.CardTypeSuggestionB;
import unnamed.ActivityJumpListener;
import unnamed.SuggestionClickListener;
import unnamed.ExposureRecordHelper;
import unnamed.ClickRouter;
import unnamed.ReporterManager;
import unnamed.ScreenSizeUtils;
import unnamed.PreloadResult;
import unnamed.BaseQuickCard;
import unnamed.QuickCardImpl;
import unnamed.QuickCardPresenter;
import unnamed.CategoryUtils;
import unnamed.QuickCardManager;
import unnamed.RxEventBus;
import unnamed.Utilities;
import unnamed.QuickCardDataConverter;
import unnamed.RegionUtils;
import unnamed.HiSearchLog;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;

@SuppressLint("ViewConstructor")
public class QuickCardItemView extends SearchBaseItemView {
    private static final String TAG = "QuickCardItemView";
    /**
     * Card shown in this view; replaced by each setup that finds data, and read by onEvent, the
     * download callback and the lifecycle hooks.
     */
    public BaseQuickCard currentCard;
    /**
     * Non-null while subscribed; onAttachedToWindow checks it for null to avoid a second
     * subscription.
     */
    public Disposable eventSubscription;
    public String cardId;
    public final boolean compactMode;
    /**
     * Supplied by the caller in setup; this view only adds cards to it and never removes any.
     */
    public Map<String, BaseQuickCard> cardCache;
    /**
     * Given a tab key and URL, only a host activity implementing ActivityJumpListener can act, so
     * with any other host the request is dropped; the tab key is mapped to a category and the jump
     * is tagged "input".
     */
    public final ClickRouter clickRouter = (tabKey, url) -> {
        Activity activity = RegionUtils.findActivity(getContext());
        if (activity instanceof ActivityJumpListener) {
            int category = CategoryUtils.findCategoryByTabKey(tabKey);
            ((ActivityJumpListener) activity).jumpTo(category, url, "input");
        }
    };
    /**
     * Passes the card's click details straight to ReporterManager with the position as a string;
     * the bundle argument is not used.
     */
    public final QuickCardPresenter.ActionListener quickCard1ClickListener = (eventType, packageName, bundle, position, detailId) ->
            ReporterManager.getInstance().reportAction(packageName, eventType, detailId, String.valueOf(position));

    public QuickCardItemView(Context context, boolean compactMode) {
        super(context);
        this.compactMode = compactMode;
        QuickCardManager.initHbm();
    }

    /**
     * Returns null for null data. A card whose instance id is empty is still returned and used but
     * never cached; cache writes also need cardCache to have been set by setup.
     */
    public final BaseQuickCard createQuickCard2(QuickCard2Data data) {
        if (data == null) {
            return null;
        }
        QuickCardImpl quickCard2 = new QuickCardImpl(data, CategoryUtils.getCurrentDefaultTabKey());
        String key = quickCard2.getInstanceId();
        if (TextUtils.isEmpty(key)) {
            HiSearchLog.logErrorMessage(TAG, "createQuickCard2 key is null");
            return quickCard2;
        }
        if (this.cardCache != null) {
            this.cardCache.put(key, quickCard2);
        }
        return quickCard2;
    }

    /**
     * Same rules as createQuickCard2, but builds a QuickCardPresenter wired to clickRouter and the
     * current page type; setup then attaches quickCard1ClickListener to it.
     */
    public final BaseQuickCard createQuickCard1(QuickCard1Data data) {
        if (data == null) {
            return null;
        }
        QuickCardPresenter quickCard1 = new QuickCardPresenter(data,
                CategoryUtils.getCurrentDefaultTabKey(), clickRouter, CategoryUtils.getCurrentPageType());
        String key = quickCard1.getInstanceId();
        if (TextUtils.isEmpty(key)) {
            HiSearchLog.logErrorMessage(TAG, "createQuickCard2 key is null");
            return quickCard1;
        }
        if (this.cardCache != null) {
            this.cardCache.put(key, quickCard1);
        }
        return quickCard1;
    }


    /**
     * 绑定数据到快卡控件
     *
     * @param query            查询关键词
     * @param suggestion       suggestionBase
     * @param cardCache 卡片缓存
     * @param clickListener    点击监听
     */
    public void setup(String query, Suggestion suggestion, Map<String, BaseQuickCard> cardCache,
                      SuggestionClickListener clickListener) {
        super.bind(query, suggestion, clickListener);
        // Until the quick card platform is initialized nothing is bound, and suggestion and
        // cardCache keep their previous values.
        if (!QuickCardPlatform.isInitialized()) {
            return;
        }
        this.suggestion = suggestion;
        this.cardCache = cardCache;
        BaseQuickCard quickCardCache = null;
        QuickCard1Data quickCard1Data = null;
        QuickCard2Data quickCard2Data = null;
        // CardTypeSuggestionB is tested first, so a suggestion matching both types takes the
        // quickCard1 path. Missing data on either path logs and leaves the current card in place.
        if (suggestion instanceof CardTypeSuggestionB) {
            quickCard1Data = ((CardTypeSuggestionB) suggestion).getQuickCard1Data();
            if (quickCard1Data == null) {
                HiSearchLog.logErrorMessage(TAG, "setup quickCard1Data is null");
                return;
            }
            this.cardId = quickCard1Data.getCardId();
            quickCardCache = getCachedCard(this.cardId);
        } else if (suggestion instanceof CardTypeSuggestion) {
            CardTypeSuggestion cardSuggestion = (CardTypeSuggestion) suggestion;
            quickCard2Data = cardSuggestion.getQuickCard2Data();
            if (quickCard2Data == null) {
                HiSearchLog.logErrorMessage(TAG, "setup quickCard2Data is null");
                return;
            }
            // Query, channel and position are written into the data before the card is looked up
            // or built.
            quickCard2Data.setQuery(cardSuggestion.getSuggestionQuery());
            quickCard2Data.setChannel(CategoryUtils.getCurrentDefaultTabKey());
            quickCard2Data.setPosition(String.valueOf(cardSuggestion.getCardPosition()));
            this.cardId = quickCard2Data.getCardId();
            quickCardCache = getCachedCard(this.cardId);
        }

        // A cache hit reuses the already loaded card: it is attached and fitted to the screen, but
        // downloadQuickCard does not run again.
        if (quickCardCache != null) {
            this.currentCard = quickCardCache;
            currentCard.addToView(this);
            HiSearchLog.logInfo(TAG, "setup quickCard2 has contains in mCacheQuickCard2");
            QuickCardManager.adaptBigScreen(currentCard, ScreenSizeUtils.getOrientation(), compactMode);
            return;
        }

        // 加载quickCardView
        if (quickCard1Data != null) {
            currentCard = createQuickCard1(quickCard1Data);
            ((QuickCardPresenter) currentCard).setOnClickListener(quickCard1ClickListener);
            currentCard.addToView(this);
        } else if (quickCard2Data != null) {
            currentCard = createQuickCard2(quickCard2Data);
            currentCard.addToView(this);
        }

        // Orientation and compact mode decide how the card fits large screens;
        // onConfigurationChanged repeats the same call.
        QuickCardManager.adaptBigScreen(currentCard, ScreenSizeUtils.getOrientation(), compactMode);

        downloadQuickCard();
    }

    @Override
    public void onEvent(MessageEvent<?> index) {
        // Codes 109 and 103 are handled even when this view is not visible; any other code is
        // dropped while hidden, so a 128 event for an off-screen card is never reported.
        if (index.getCode() != 109 && index.getCode() != 103 && !UiUtil.isViewVisible(this)) {
            return;
        }

        switch (index.getCode()) {
            case 128:
                // Only a QuickCardImpl card reacts, and only when the event carries a Bundle.
                if (!(currentCard instanceof QuickCardImpl) || !(index.getValue() instanceof Bundle)) {
                    break;
                }
                QuickCardImpl quickCard2 = (QuickCardImpl) currentCard;
                QuickCard2Data data2 = quickCard2.getData();
                if (data2 == null) {
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                    break;
                }
                Bundle rBundle = QuickCardManager.extractBundle(index);
                if (rBundle == null) {
                    break;
                }
                int eventType = rBundle.getInt("eventType");
                String packageName = rBundle.getString("packageName");
                int position = rBundle.getInt("position");
                String detailId = rBundle.getString("detailId");
                String cardId1 = rBundle.getString("cardId");
                if (TextUtils.isEmpty(cardId1)) {
                    break;
                }
                // Each subscribed view receives the event, so the bundle's card id is compared
                // with this card's id and only the matching view reports.
                if (cardId1.equals(data2.getCardId())) {
                    ReporterManager.getInstance().reportAction(packageName, eventType, detailId, String.valueOf(position));
                }
                break;
            case 119:
                if (!(currentCard instanceof QuickCardImpl) || !(index.getValue() instanceof Bundle)) {
                    break;
                }
                QuickCardImpl quickCard3 = (QuickCardImpl) currentCard;
                Bundle bundle = (Bundle) index.getValue();
                if (bundle == null) {
                    break;
                }
                String cardId2 = bundle.getString("cardId");
                String cardContent = bundle.getString("cardContent");
                if (TextUtils.isEmpty(cardId2)) {
                    break;
                }
                QuickCard2Data data3 = quickCard3.getData();
                if (data3 == null) {
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                    break;
                }
                // Same card id filter: only the view whose card matches opens the feedback window.
                if (cardId2.equals(data3.getCardId())) {
                    QuickCardManager.showFeedBackWindow(false, cardId2, cardContent, quickCard3);
                }
                break;
            case 103:
                if (!(currentCard instanceof QuickCardImpl)) {
                    break;
                }
                // Falls back to an empty query when no suggestion is bound.
                String query = "";
                if (suggestion != null) {
                    query = suggestion.getSuggestionQuery();
                }
                Bundle adBundle = QuickCardManager.extractBundle(index);
                QuickCardManager.reportQuickAd(adBundle, query);
                break;
            case 110://quickCard1 拓展事件
                if (!(currentCard instanceof QuickCardPresenter)) {
                    break;
                }
                QuickCardPresenter quickCard1 = (QuickCardPresenter) currentCard;
                QuickCardValue cardContent1 = QuickCardManager.extractQuickCardValue(index);
                QuickCardManager.openMoreLink(cardContent1, quickCard1);
                break;
            default:
                // Every other code, including 109 which has no case of its own, goes to
                // QuickCardManager with the current card, which may be null.
                QuickCardManager.dispatchCommand(index, currentCard);
                break;
        }
    }

    /**
     * Looks up by card id, a "-" and the current default tab key, so the same card id is looked up
     * separately per tab; an empty cache returns null.
     */
    public final BaseQuickCard getCachedCard(String cardId) {
        if (CollectionUtils.isEmpty(this.cardCache)) {
            return null;
        }
        BaseQuickCard card = null;
        String key = cardId + "-" + CategoryUtils.getCurrentDefaultTabKey();
        if (!TextUtils.isEmpty(key)) {
            try {
                card = cardCache.get(key);
            } catch (ClassCastException e) {
                HiSearchLog.logErrorMessage(TAG, "getQuickCard2FromCache failed-->ClassCastException");
            }
        }
        return card;
    }

    public final void reportCardShow(String cardId, String cardTitle) {
        // A preloadable card returns before any params are built, so nothing is recorded or
        // reported.
        if (currentCard.isPreloadable()) {
            // 预加载场景不上报
            return;
        }
        Map<String, String> params = new LinkedHashMap<>(12);
        // 卡片标识
        params.put("cardId", cardId);
        // 卡片标识
        params.put("ability", cardId);
        // 卡片名字
        params.put("package_name", cardTitle);
        // 卡片类型
        params.put("category", "13");
        // 查询来源
        params.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
        // 查询分类
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        // 查询地区
        params.put("query", CategoryUtils.getCategoryRegion());
        // 标签去重
        if (!ExposureRecordHelper.isRecorded(cardId, ReporterManager.getInstance().getCurrentQueryTab())) {
            // The exposure is recorded once the current query tab has no record for this card id;
            // when isOverseas() is true the record is still made but nothing is reported.
            ExposureRecordHelper.record(cardId);
            if (!Utilities.isOverseas()) {
                ReporterManager.getInstance().reportParams(params);
            }
        }
    }

    @Override
    public void subscribe2() {
        // Subscribes on the main-thread scheduler and passes each MessageEvent to onEvent.
        eventSubscription = RxEventBus.getInstance()
                .ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::onEvent);
    }

    @Override
    public void unsubscribe() {
        if (eventSubscription != null) {
            // Disposed and nulled so a later attach creates a fresh subscription.
            eventSubscription.dispose();
            eventSubscription = null;
        }
    }


    public final void downloadQuickCard() {
        // 拉取卡片业务数据
        final BaseQuickCard card = currentCard;
        final Suggestion boundSuggestion = suggestion;
        Observable.<Boolean>create(emitter -> {
            // preload() runs inside the Observable and its boolean is emitted once;
            // RxUtil.ioToMain decides the threads.
            emitter.onNext(card.preload());
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(loadData -> {
            // On failure, event 138 carries a PreloadResult with false and the captured
            // suggestion's list item, and nothing is shown.
            if (!loadData) {
                HiSearchLog.logErrorMessage(TAG, "downLoadQuickCard preLoad failure");
                RxEventBus.getInstance().post(MessageEvent.of(138,
                        new PreloadResult(false, boundSuggestion.getListViewItem())));
                return;
            }
            // A card replaced during the preload is not shown; event 12 is posted whether or not
            // showing succeeds.
            boolean show = card == currentCard && showQuickCard();
            RxEventBus.getInstance().post(MessageEvent.of(12, null));
            if (!show) {
                HiSearchLog.logErrorMessage(TAG, "downLoadQuickCard showQuickCard fail");
            }
        });
    }

    /**
     * Returns true only when rendering and data binding both succeed. The render data is JSON of
     * the converted QuickCard1RenderData for a presenter or of the QuickCard2Data for a
     * QuickCardImpl; if serializing throws, the error is logged and an empty string is bound.
     */
    public boolean showQuickCard() {
        if (currentCard == null) {
            HiSearchLog.logErrorMessage(TAG, "showQuickCard show quickCard should downLoadQuickCard before");
            return false;
        }
        if (!currentCard.render(getContext())) {
            return false;
        }
        QuickCard1RenderData quickCard1RenderData;
        String renderData = "";

        Map<String, String> allParams = new LinkedHashMap<>(12);
        if (currentCard instanceof QuickCardPresenter) {
            QuickCardPresenter quickCard1 = (QuickCardPresenter) currentCard;
            // The converted data is stored on the presenter even when null; the exposure report
            // needs a non-null result.
            quickCard1RenderData = QuickCardDataConverter.convertQuickCard(quickCard1.getCardData());
            quickCard1.setRenderData(quickCard1RenderData);

            if (quickCard1RenderData != null) {
                reportCardShow(quickCard1RenderData.getCardID(), quickCard1RenderData.getCardTitle());
            }
            try {
                renderData = JSON.toJSONString(quickCard1RenderData);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "showQuickCard quickCard1RenderData error");
            }
        } else if (currentCard instanceof QuickCardImpl) {
            QuickCardImpl quickCard2 = (QuickCardImpl) currentCard;
            QuickCard2Data data2 = quickCard2.getData();
            if (data2 != null) {
                reportCardShow(data2.getCardId(), data2.getCardName());
            }
            try {
                renderData = JSON.toJSONString(quickCard2.getData());
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "showQuickCard mQuickCard2Data error");
            }
        }

        // A preloadable card is rendered but not bound, and the caller gets false.
        if (currentCard.isPreloadable()) {
            return false;
        }
        return currentCard.bindData(renderData);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventSubscription == null) {
            subscribe2();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-fits the card to the new orientation; currentCard may still be null if no setup has
        // created one.
        QuickCardManager.adaptBigScreen(currentCard, newConfig.orientation, compactMode);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super so the bus subscription ends when the view leaves its window.
        unsubscribe();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a presenter card has a dialog to close, and only when the window becomes GONE;
        // INVISIBLE leaves it open.
        if (currentCard instanceof QuickCardPresenter && visibility == View.GONE) {
            ((QuickCardPresenter) currentCard).dismissDialog();
        }
    }
}
