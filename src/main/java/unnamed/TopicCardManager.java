/*
 * Holds the topic cards shown on the home page: it turns a server response into cards, persists
 * them with their ad data and close times in SharedPreferences, and builds the TopicCardView
 * objects the UI reads from VIEWS. A refresh runs updateCards, which parses and stores the cards,
 * waits for three ad requests together, saves the ads, swaps topicCards, then builds views on an
 * IO thread and may broadcast. A cold start runs loadTopicCards, which restores close times, trace
 * id, cards and ad caches from SharedPreferences, then builds views and broadcasts. The
 * singleton's card list, view list and ad maps are shared across threads. Timestamps in the
 * common-info file decide when the card cache and each ad cache count as expired.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreNews;
import com.huawei.search.hbm.bean.HbmAd;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AgAdvertisementRes;
import com.huawei.search.model.server.GameCenterAdvertisementRes;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TriggerCondition;
import com.huawei.search.view.main.TopicCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Process-wide singleton; all state lives in instance fields shared by the UI and by background
 * threads that rebuild views.
 */
public class TopicCardManager {

    private static final String TAG = "TopicCardUtil";

    /**
     * SP文件名
     */
    private static final String SP_TOPIC_CARD_LIST_INFO = "TopicCardListInfo";

    /**
     * SP公共信息文件名
     */
    private static final String SP_TOPIC_CARD_COMMON_INFO = "TopicCardCommonInfo";

    /**
     * 卡片列表
     */
    private static final String KEY_TOPIC_CARD_LIST = "TopicCardsList";

    /**
     * 上次云上请求和保存信息时间KEY
     */
    private static final String KEY_TOPIC_CARD_SAVE_TIME = "TopicCardSaveTime";

    /**
     * 卡片关闭时间
     */
    private static final String KEY_TOPIC_CARD_CLOSE_TIME = "TopicCardCloseTime";

    /**
     * hbm广告
     */
    private static final String KEY_TOPIC_CARD_HBMS = "hbmAds";

    /**
     * hbm广告最后一次请求时间
     */
    private static final String KEY_LAST_REQ_HBM_SUCCESS_TIME = "lastReqHbmSuccessTime";

    /**
     * ag广告
     */
    private static final String KEY_TOPIC_CARD_AGADS = "agAds";

    /**
     * ag广告最后一次请求时间
     */
    private static final String KEY_LAST_REQ_AG_SUCCESS_TIME = "lastReqAGSuccessTime";

    /**
     * 游戏广告
     */
    private static final String KEY_TOPIC_CARD_GAME_ADS = "gameAds";

    /**
     * 游戏广告最后一次请求时间
     */
    private static final String KEY_LAST_REQ_GAME_SUCCESS_TIME = "lastReqGameSuccessTime";

    /**
     * 卡片上报时，卡片的TraceId
     */
    private static final String KEY_TOPIC_CARD_TRACE_ID = "TopicCardsTraceId";

    /**
     * 缓存有效期
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;

    /**
     * ag广告有效期
     */
    private static final long AG_AD_EXPIRE_TIME = 23 * 60 * 60 * 1000;

    /**
     * hbm广告有效期
     */
    private static final long HBM_AD_EXPIRE_TIME = 11 * 60 * 60 * 1000;

    /**
     * 间隔固定为1周
     */
    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;

    /**
     * 卡片刷新事件
     */
    private static final String ACTION_TOPIC_CARD_LOADED = "topicCardLoaded";
    /**
     * Native template id that marks a news feed card; isOverseaNewsFeedCard, queryCachedNews and
     * deleteNewsFeedItem match cards by it.
     */
    private static final String NEWS_FEED_TEMP_Id = "newsfeed_template";

    /**
     * 卡片样式 content_button
     */
    private static final String STYLE_CONTENT_BUTTON = "3";

    /**
     * Trigger condition names matched in the switch of checkTriggerConditions; any other name is
     * ignored there.
     */
    private static final String KEY_TOPIC_CARD_BATTERY_LOW = "batteryLow";
    private static final String KEY_TOPIC_CARD_HMOS_API_VERSION = "hmosApiVersion";
    private static final String KEY_TOPIC_CARD_TARGET_APP_VERSION = "targetAppVersion";

    /**
     * 卡片视图列表，不会写入sp文件
     */
    public final List<TopicCardView> VIEWS = new CopyOnWriteArrayList<>();

    /**
     * 当前卡片列表
     */
    public volatile List<TopicCard> topicCards;

    /**
     * 云上请求卡片时返回的TraceId
     */
    public volatile String traceId;

    /**
     * 广告请求的订阅
     */
    public Disposable subscription;

    /**
     * In-memory ad caches keyed by ad id, replaced wholesale by the save and preload methods;
     * being ConcurrentHashMap, they accept no null keys or values.
     */
    public final Map<String, HbmAd> hbmAds = new ConcurrentHashMap<>(8);
    public final Map<String, AgAdvertisementRes> agAds = new ConcurrentHashMap<>(8);
    public final Map<String, GameCenterAdvertisementRes> gameAds = new ConcurrentHashMap<>(8);

    /**
     * 卡片关闭时间
     */
    public Map<String, Long> closeTimes = new HashMap<>();

    /**
     * Set during createTopicCardViews to the last overseas news feed card found, and cleared at
     * the start of each build.
     */
    public TopicCard newsFeedCard;

    /**
     * 是否可刷新
     */
    public volatile boolean refreshable = true;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile TopicCardManager topicCardManager;

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static TopicCardManager getInstance() {
        if (topicCardManager == null) {
            synchronized (TopicCardManager.class) {
                if (topicCardManager == null) {
                    topicCardManager = new TopicCardManager();
                }
            }
        }
        return topicCardManager;
    }

    /**重置卡片数据，清除view缓存和广告缓存**/
    public void clearCache() {
        // Clears memory only; hbm ads are cleared here, while ag and game maps are left to their
        // own preload and save methods.
        VIEWS.clear();
        clearNewsFeedCard();
        if (topicCards != null) {
            topicCards.clear();
        }
        if (closeTimes != null) {
            closeTimes.clear();
        }
        TopicCardAdManager.getInstance().clearAdCache();
        // 数据重置时，应该允许刷新
        refreshable = true;
        hbmAds.clear();
    }

    /**重置缓存并清除SP中的卡片数据**/
    public void resetCache(Context context) {
        // The context is used only as a guard; a null context makes the whole reset a no-op, and
        // SharedPreferences are left as they are.
        if (context == null) {
            return;
        }
        clearCache();
        // Memory is cleared first, then both card files and the last topic request time kept in
        // another preferences file.
        SharedPrefsUtil.clearPreferences(SP_TOPIC_CARD_LIST_INFO);
        SharedPrefsUtil.clearPreferences(SP_TOPIC_CARD_COMMON_INFO);
        SharedPrefsUtil.removePreference("HotDataCommonInfo", "lastRequestTopicTime");
    }

    /**
     * 解析卡片数据，请求广告后更新卡片列表并创建卡片视图
     */
    public void updateCards(HotWordsRsp rsp) {
        // parseTopicCards rewrites the card list file as a side effect, which also wipes the ad
        // maps and trace id stored in that same file until the zip below saves them again.
        List<TopicCard> cards = parseTopicCards(rsp);
        // The previous save time must be read before the new one is written below; it decides
        // isNeedRefresh. With no earlier save, -1 comes back and no refresh broadcast is sent.
        long saveTime = SharedPrefsUtil.getLong(SP_TOPIC_CARD_COMMON_INFO, KEY_TOPIC_CARD_SAVE_TIME, -1);
        if (CollectionUtils2.isEmpty2(cards)) {
            return;
        }

        // 记录本次保存时间
        SharedPrefsUtil.putLong(SP_TOPIC_CARD_COMMON_INFO, KEY_TOPIC_CARD_SAVE_TIME, System.currentTimeMillis());

        List<String> adIds = new ArrayList<>();
        // Head-image ad ids from collectAdIds; these go to the hbm request, while adIds go to the
        // SDK request.
        List<String> seadAdIds = new ArrayList<>();
        Map<String, AgAdvertisementRes> agMap = new ConcurrentHashMap<>(8);
        Map<String, GameCenterAdvertisementRes> gameMap = new ConcurrentHashMap<>(8);
        boolean isHomeFixed = false;
        for (TopicCard topicCard : cards) {
            if (topicCard == null) {
                continue;
            }
            List<String> adId = TopicCardAdManager.getInstance().getAdIds(topicCard);
            // A home-fixed card with ad positions switches the SDK request into its home-fixed
            // mode for the whole batch.
            if ("1".equals(topicCard.getIsHomeFixed()) && topicCard.getAdPositions() != null) {
                isHomeFixed = true;
            }
            if (!CollectionUtils2.isEmpty2(adId)) {
                adIds.addAll(adId);
            }

            List<String> seadId = collectAdIds(topicCard);
            if (!CollectionUtils2.isEmpty2(seadId)) {
                seadAdIds.addAll(seadId);
            }

            collectAgAd(agMap, topicCard);
            collectGameAd(gameMap, topicCard);
        }

        // Disposing the previous zip stops an older, slower refresh from later overwriting
        // topicCards with stale cards.
        if (subscription != null) {
            subscription.dispose();
        }

        // Each request is an Observable; Observable.zip below fires only after all three have
        // emitted, so one that never emits holds back the whole update.
        Observable<Map<String, List<INativeAd>>> bdCallback = TopicCardAdManager.getInstance().requestAdsFromSdk(adIds, isHomeFixed);
        Observable<Map<String, HbmAd>> hbmCallback = requestHbmAds(seadAdIds);
        Observable<Boolean> seadCallback = SeadRepository.getInstance().requestSeadAds(cards, rsp.getTracePointUniqueId());
        // Example: saved 11 minutes ago gives 660000 ms, above TEN_MINUTES (600000), so true and a
        // reload broadcast follows the view rebuild.
        final boolean isNeedRefresh = isCacheExpired(saveTime);
        HiSearchLog.logInfo(TAG, "isNeedRefresh:" + isNeedRefresh);
        // The zip function persists the ads before the subscriber swaps topicCards, so views built
        // from the new cards find their ads in memory.
        subscription = Observable.zip(bdCallback, hbmCallback, seadCallback, (bd, hbm, sead) -> {
            // 保存三方广告信息
            TopicCardAdManager.getInstance().saveAdsToSp(bd);
            saveHbmAds(hbm);
            saveAgAds(agMap);
            saveGameAds(gameMap);
            return true;
        }).subscribe(b -> {
            // 替换列表
            topicCards = cards;
            // The trace id is swapped together with the cards, so later reports carry the id of
            // the response these cards came from.
            traceId = rsp.getTracePointUniqueId();
            // View building runs off the calling thread, and the broadcast is sent only after
            // createTopicCardViews has refilled VIEWS.
            ThreadPoolManager.getInstance().executeIo(() -> {
                HiSearchLog.logInfo(TAG, "createTopicCardView");
                createTopicCardViews(HwSearchApp.getInstance());
                // 缓存过期时发送刷新广播
                if (isNeedRefresh) {
                    // 刷新卡片
                    Intent broadIntent = new Intent(TopicCardManager.ACTION_TOPIC_CARD_LOADED);
                    LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(broadIntent);
                }
            });
        });
    }

    /**
     * 从SP文件加载卡片数据到内存并创建卡片视图
     *
     * @param context 上下文
     */
    public void loadTopicCards(Context context) {
        // Order matters below: close times and cards are loaded first, because the ad cache load
        // and view build read topicCards.
        if (context == null || DeviceUtil3.isDisabled()) {
            return;
        }

        // 尝试从SP文件加载关闭卡片的缓存数据
        loadCloseTimes();

        // 尝试从SP文件加载traceId
        traceId = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_TRACE_ID, "");

        // 尝试从SP文件加载卡片缓存数据
        loadCardsFromSp();

        // 内存中没有缓存数据，不显示
        if (DeviceUtil5.isEmpty(topicCards)) {
            HiSearchLog.logInfo(TAG, "loadTopicCardData: mTopicCardList is empty");
            return;
        }

        // 加载广告缓存到内存中
        TopicCardAdManager.getInstance().loadCacheFromSp(topicCards);

        // 预加载广告
        SeadRepository.getInstance().preload();
        preloadHbmAds();
        preloadAgAds();
        preloadGameAds();

        // No subscribeOn is set, so hasSpecialStyle runs on the calling thread; only then does the
        // chain hop to the main thread for initialization and to the card-load executor for view
        // building.
        Observable.<Boolean>create(qk -> {
            boolean b = hasSpecialStyle();
            qk.onNext(b);
            qk.onComplete();
        }).observeOn(HandlerSchedulers.getMainScheduler()).doOnNext(b -> {
            if (b) {
                // 存在样式4或7的卡片时初始化数据
                DataInitializer.initialize(HwSearchApp.getInstance());
            }
        }).observeOn(Dispatchers.newInterruptibleExecutor(ThreadPoolManager.getInstance().getCardLoadExecutor(), true))
                .subscribe(b1 -> {
                    // The broadcast tells listeners that VIEWS has been rebuilt; it is sent after
                    // createTopicCardViews returns.
                    createTopicCardViews(context);
                    // 发送卡片加载广播
                    Intent broadIntent = new Intent(TopicCardManager.ACTION_TOPIC_CARD_LOADED);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
                });
    }

    /**
     * 保存关闭时间
     *
     * @param id 卡片id
     */
    public void saveCloseTime(String id) {
        // closeTimes may be null after a failed parse elsewhere, so it is recreated before use.
        if (closeTimes == null) {
            closeTimes = new HashMap<>();
        }
        // The whole map is serialized on each call, so the file always mirrors every close time in
        // memory; a repeated id simply gets the newer time.
        closeTimes.put(id, System.currentTimeMillis());
        String closeJSON;
        try {
            closeJSON = JSON.toJSONString(closeTimes);
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logInfo(TAG, "saveTopicCardCloseTime JSONException");
            // If serialization fails an empty string is stored, which loadCloseTimes treats as
            // nothing saved.
            closeJSON = "";
        }
        SharedPrefsUtil.putString(SP_TOPIC_CARD_COMMON_INFO, KEY_TOPIC_CARD_CLOSE_TIME, closeJSON);
    }

    /**
     * 从SP文件加载卡片关闭时间
     */
    public final void loadCloseTimes() {
        try {
            // A non-empty map in memory wins over the file, so the file is read only on first load
            // or after clearCache.
            if (closeTimes != null && !closeTimes.isEmpty()) {
                HiSearchLog.logInfo(TAG, "close time map is not empty");
                return;
            }

            String closeJSON = SharedPrefsUtil.getString(SP_TOPIC_CARD_COMMON_INFO, KEY_TOPIC_CARD_CLOSE_TIME, "");
            if (TextUtils.isEmpty(closeJSON)) {
                HiSearchLog.logInfo(TAG, "close time map sp string is empty");
                return;
            }
            // On a parse error closeTimes keeps its previous value.
            closeTimes = JSON.parseObject(closeJSON, new TypeReference<Map<String, Long>>() {
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logInfo(TAG, "parse close time json error");
        }
    }

    /**
     * Returns whether a card closed by the user may show again; an empty id gives false, and no
     * map or no record for the id gives true.
     */
    public boolean isCloseExpired(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (closeTimes == null) {
            return true;
        }
        Long time = closeTimes.get(id);

        if (time == null) {
            return true;
        }

        // Example: closed 8 days ago gives 691200000 ms, above ONE_WEEK (604800000), so true.
        return (System.currentTimeMillis() - time) > ONE_WEEK;
    }

    public List<TopicCardView> getViews() {
        return VIEWS;
    }

    /**
     * Source "3" contributes the head image's ad id and source "5" its sead id; any other source,
     * or no head image, yields an empty list.
     */
    public List<String> collectAdIds(TopicCard topicCard) {
        List<String> adIds = new ArrayList<>(8);
        ImgAction headImg = topicCard.getHeadImg();

        if (headImg == null) {
            return adIds;
        }
        String source = headImg.getSource();
        if ("3".equals(source) && !TextUtils.isEmpty(headImg.getAdId())) {
            adIds.add(headImg.getAdId());
        }

        if ("5".equals(source) && !TextUtils.isEmpty(headImg.getSeadId())) {
            adIds.add(headImg.getSeadId());
        }

        return adIds;
    }

    /**
     * Synchronized so that the IO thread of updateCards and the card-load executor of
     * loadTopicCards cannot interleave their clear-and-refill of VIEWS.
     */
    public final synchronized void createTopicCardViews(Context context) {
        HiSearchLog.logInfo(TAG, "create TopicCardView");
        // VIEWS and newsFeedCard are reset first, so an empty card list leaves no stale views;
        // refreshable is set true on both exit paths.
        VIEWS.clear();
        clearNewsFeedCard();
        if (DeviceUtil5.isEmpty(topicCards)) {
            refreshable = true;
            return;
        }

        List<TopicCardView> views = new ArrayList<>();
        for (TopicCard card : topicCards) {
            if (card == null) {
                continue;
            }
            // Home-fixed cards and cards whose type is not "home" never get a view here;
            // getHomeFixedCard serves the fixed one.
            if ("1".equals(card.getIsHomeFixed()) || !"home".equals(card.getType())) {
                continue;
            }
            boolean overseaNewsFeedCard = isOverseaNewsFeedCard(card);
            HiSearchLog.logInfo(TAG, "isOverseaNewsFeedCard: " + overseaNewsFeedCard);
            // Overseas news feed cards are kept aside instead of becoming a view; if several
            // match, the last one wins.
            if (overseaNewsFeedCard) {
                newsFeedCard = card;
            }
            else {
                // The invalid-card check applies only when Utilities.isSupportedDevice() is true;
                // elsewhere such cards are built normally.
                if (Utilities.isSupportedDevice() && isInvalidKaTopicCard(card)) {
                    HiSearchLog.logErrorMessage(TAG, "createTopicCardView: isValidKaTopicCard false, cardId: " + card.getCardId());
                }
                else {
                    TopicCardView newCard = new TopicCardView(context, card.getStyle());
                    newCard.bindCard(card);
                    // A bound view is kept only if it shows something: a visible child, a banner
                    // ad, or style "7" regardless of its children.
                    if (hasVisibleChild(newCard) || newCard.isBannerAd() || "7".equals(card.getStyle())) {
                        views.add(newCard);
                    }
                }
            }
        }
        // Views are gathered in a local list and added in one call, so readers of the
        // copy-on-write list see either no views or all of them.
        VIEWS.addAll(views);
        HiSearchLog.logInfo(TAG, "createView finished");
        refreshable = true;
    }

    public final boolean hasVisibleChild(TopicCardView view) {
        // Only the first child is inspected; a null or non-ViewGroup child counts as nothing
        // visible.
        View child = view.getChildAt(0);
        // FrameLayout is itself a ViewGroup, so this check must come before the generic ViewGroup
        // branch; any FrameLayout counts as visible.
        if (child instanceof FrameLayout) {
            return true;
        }
        if (!(child instanceof ViewGroup)) {
            return false;
        }
        ViewGroup layout = (ViewGroup) child;
        // Only direct children are checked; one VISIBLE child is enough.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View inner = layout.getChildAt(i);
            if (inner.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示前判断是否满足触发条件
     *
     * @param context 上下文
     * @param view TopicCardView
     * @return 是否满足
     */
    public boolean checkTriggerConditions(Context context, TopicCardView view) {
        // Every listed condition must hold; the first failing one returns false, and an empty or
        // missing list means no restriction.
        List<TriggerCondition> list = view.getTriggerConditions();

        // 为空时返回满足条件
        if (DeviceUtil5.isEmpty(list)) {
            return true;
        }

        // Null entries and unknown condition names are skipped and count as satisfied.
        for (TriggerCondition condition : list) {
            if (condition == null) {
                continue;
            }
            String value = condition.getValue();
            switch (condition.getName()) {
                case KEY_TOPIC_CARD_BATTERY_LOW:
                    int level = DeviceUtil5.getBatteryLevel(context);
                    // The value is a fraction of full charge; example: "0.2" gives a threshold of
                    // 20, so a battery level of 35 fails and 15 passes.
                    if (level > Double.parseDouble(value) * 100) {
                        return false;
                    }
                    break;
                case KEY_TOPIC_CARD_TARGET_APP_VERSION:
                    try {
                        // The value is a JSON object with "package" and "version"; the card is
                        // hidden only when the installed version compares lower. Malformed JSON is
                        // logged and treated as satisfied.
                        JSONObject jsonObject = new JSONObject(value);
                        String packageName = jsonObject.getString("package");
                        String version = jsonObject.getString("version");
                        int result = PackageUtil.compareVersion(PackageUtil.getPackageInfo(packageName), version);
                        if (result < 0) {
                            return false;
                        }
                    } catch (JSONException e) {
                        HiSearchLog.logInfo(TAG, "parse json error in check condition");
                    }
                    break;
                case KEY_TOPIC_CARD_HMOS_API_VERSION:
                    // Levels are compared as numbers.
                    if (compareApiLevel(Utilities.getHmosApiLevel(), value) < 0) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Compares two level strings, numerically when both parse; example: "9" vs "10" gives -1,
     * where a string comparison would put "9" after "10".
     */
    private static int compareApiLevel(String current, String required) {
        try {
            return Double.compare(Double.parseDouble(current), Double.parseDouble(required));
        } catch (NumberFormatException e) {
            // When either side is not a number the strings are compared lexically instead.
            return current.compareTo(required);
        }
    }

    /**
     * 标记为Boolean true的卡片视图仅在两项显示限制都未开启时可显示
     *
     * @param view TopicCardView
     * @return 是否可显示
     */
    public boolean isCardDisplayable(TopicCardView view) {
        // Only views tagged Boolean.TRUE are restricted; they are displayable only when neither
        // DeviceUtil5.isDisplayRestricted nor DeviceUtil3.isRestrictedMode reports true. Views
        // with any other tag always pass.
        Object tag = view.getTag();
        return !(tag instanceof Boolean) || !(Boolean) tag
                || !DeviceUtil5.isDisplayRestricted()
                && !DeviceUtil3.isRestrictedMode(HwSearchApp.getInstance());
    }

    /**
     * Returns the whole cache map, which may hold more ids than asked for, when it covers every
     * requested id; otherwise a fresh request is made.
     */
    public Observable<Map<String, HbmAd>> getHbmAds(List<String> adIds) {
        // containsAll of an empty list is true, so asking for no ids returns the cache
        // immediately.
        if (hbmAds.keySet().containsAll(adIds)) {
            return Observable.just(hbmAds);
        } else {
            return requestHbmAds(adIds);
        }
    }

    /**
     * Both callbacks emit exactly one map and complete, so a failed request still lets the zip in
     * updateCards proceed with an empty map.
     */
    public final Observable<Map<String, HbmAd>> requestHbmAds(List<String> adIds) {
        // Overseas builds skip the request and emit an empty map at once.
        if (Utilities.isOverseas()) {
            return Observable.just(Collections.emptyMap());
        }
        // Observable.create is cold: the analytics event and the request start anew for each
        // subscriber.
        return Observable.create(qk -> {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setCategory("topicCard");
            event.setName("getHBMFromSDK");
            event.start();

            HbmAdListener listener = new HbmAdListener();
            // 设置成功回调
            listener.setAdsCallback(map -> {
                qk.onNext(map);
                qk.onComplete();

                Bundle resultParam = new Bundle();
                resultParam.putString("rtnSize", String.valueOf(map.size()));
                event.setResultParams(resultParam);
                event.finish();
            });
            // 设置失败回调
            listener.setAdCallback(errorCode -> {
                // Failure is turned into an empty result rather than an error, so subscribers
                // never see onError from this path.
                qk.onNext(Collections.emptyMap());
                qk.onComplete();

                // 数据返回失败，上报错误码。
                event.setErrorCode(String.valueOf(errorCode));
            });
            // 请求广告位id列表对应的广告
            HbmManager.getInstance().requestAdContent(adIds, 1, listener, 2);
        });
    }

    /**
     * 收集卡片中的ag广告
     * @param agMap ag广告集合
     * @param topicCard 卡片
     */
    public void collectAgAd(Map<String, AgAdvertisementRes> agMap, TopicCard topicCard) {
        // Only source "5" head images with a non-empty ag id and an attached ad are collected; a
        // repeated id keeps the last card's ad.
        ImgAction headImg = topicCard.getHeadImg();
        if (headImg == null) {
            return;
        }
        AgAdvertisementRes ag = headImg.getAgAdvertisementRes();

        if ("5".equals(headImg.getSource()) && !TextUtils.isEmpty(headImg.getAgAdsId()) && ag != null) {
            agMap.put(headImg.getAgAdsId(), ag);
        }
    }

    public void collectGameAd(Map<String, GameCenterAdvertisementRes> gameMap, TopicCard topicCard) {
        ImgAction headImg = topicCard.getHeadImg();
        if (headImg == null) {
            return;
        }
        GameCenterAdvertisementRes gameCenter = headImg.getGameCenterAdvertisementRes();

        // Same rule as collectAgAd, applied to the game center id and ad.
        if ("5".equals(headImg.getSource()) && !TextUtils.isEmpty(headImg.getGameCenterAdsId()) && gameCenter != null) {
            gameMap.put(headImg.getGameCenterAdsId(), gameCenter);
        }
    }

    /**
     * All-or-nothing: if any requested id is missing, an empty map is returned instead of a
     * partial one; the same holds for the ag and game variants below.
     */
    public Map<String, HbmAd> getHbmAdsIfCached(List<String> adIds) {
        if (hbmAds.keySet().containsAll(adIds)) {
            return hbmAds;
        } else {
            return Collections.emptyMap();
        }
    }

    public Map<String, AgAdvertisementRes> getAgAdsIfCached(List<String> adIds) {
        if (agAds.keySet().containsAll(adIds)) {
            return agAds;
        } else {
            return Collections.emptyMap();
        }
    }

    public Map<String, GameCenterAdvertisementRes> getGameAdsIfCached(List<String> adIds) {
        if (gameAds.keySet().containsAll(adIds)) {
            return gameAds;
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * Fire-and-forget variant of requestHbmAds: results go straight into hbmAds, without writing
     * SharedPreferences or the request time.
     */
    public void fetchHbmAds(List<String> adIds) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setCategory("topicCard");
        event.setName("getHBMFromSDK");
        event.start();

        HbmAdListener listener = new HbmAdListener();
        // 设置成功回调
        listener.setAdsCallback(map -> {
            // An empty success keeps the previous ads instead of wiping them.
            if (!CollectionUtils2.isEmpty(map)) {
                hbmAds.clear();
                this.hbmAds.putAll(map);
            }

            Bundle resultParam = new Bundle();
            resultParam.putString("rtnSize", String.valueOf(map.size()));
            event.setResultParams(resultParam);
            event.finish();
        });
        // 设置失败回调
        listener.setAdCallback(errorCode -> {
            HiSearchLog.logError(TAG, "onHbmReqFail", "onHbmReqFail errorCode is " + errorCode);
            // 数据返回失败，上报错误码。
            event.setErrorCode(String.valueOf(errorCode));
        });
        // 请求广告位id列表对应的广告
        HbmManager.getInstance().requestAdContent(adIds, 1, listener, 2);
    }

    public final void saveHbmAds(Map<String, HbmAd> memoryAds) {
        // The map is replaced wholesale; an empty or null input leaves it empty, and that empty
        // state is what gets persisted.
        this.hbmAds.clear();
        if (!CollectionUtils2.isEmpty(memoryAds)) {
            this.hbmAds.putAll(memoryAds);
        }
        // The request time is recorded after this even when serialization fails, so the expiry
        // clock restarts anyway.
        try {
            // 保存数据至内存和SP
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_HBMS, JSON.toJSONString(hbmAds));
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "saveHbmAds", "saveHbmAds Exception");
        }
        // 记录Hbm最后一次请求时间
        saveHbmReqTime();
    }

    /**
     * Same pattern as saveHbmAds: replace memory, persist JSON, then stamp the game request time
     * read by isGameOvertime.
     */
    public final void saveGameAds(Map<String, GameCenterAdvertisementRes> gameMap) {
        this.gameAds.clear();
        if (!CollectionUtils2.isEmpty(gameMap)) {
            this.gameAds.putAll(gameMap);
            HiSearchLog.logInfo(TAG, "gameMap size:" + gameAds.size());
        }

        try {
            // 保存数据至内存和SP
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_GAME_ADS, JSON.toJSONString(gameAds));
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "saveGameAds", "saveGameAds Exception");
        }

        // 记录Game最后一次请求时间
        SharedPrefsUtil.putLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_GAME_SUCCESS_TIME, System.currentTimeMillis());
    }

    /**
     * Same pattern for ag ads; the timestamp drives isAgOvertime.
     */
    public final void saveAgAds(Map<String, AgAdvertisementRes> agMap) {
        this.agAds.clear();
        if (!CollectionUtils2.isEmpty(agMap)) {
            this.agAds.putAll(agMap);
            HiSearchLog.logInfo(TAG, "agMap size:" + agAds.size());
        }

        try {
            // 保存数据至内存和SP
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_AGADS, JSON.toJSONString(agAds));
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "saveAgAds", "saveAgAds Exception");
        }

        // 记录ag最后一次请求时间
        SharedPrefsUtil.putLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_AG_SUCCESS_TIME, System.currentTimeMillis());
    }

    /**
     * 记录Hbm最后一次请求时间
     */
    public final void saveHbmReqTime() {
        // Read back by getLastHbmReqTime; saveHbmAds is the only caller shown.
        SharedPrefsUtil.putLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_HBM_SUCCESS_TIME, System.currentTimeMillis());
    }

    /**
     * 解析卡片列表
     *
     * @param hotWordsRsp HotWordsRsp
     * @return 卡片列表
     */
    public List<TopicCard> parseTopicCards(HotWordsRsp hotWordsRsp) {
        // A null response or rtnCode 1 returns null before the card list file is cleared, so the
        // old cache survives a failed request.
        if (hotWordsRsp == null || hotWordsRsp.getRtnCode() == 1) {
            HiSearchLog.logErrorMessage(TAG, "SharedPreferences, topicCardRsp or rtnCode is error");
            return null;
        }

        List<TopicCard> results = null;
        boolean isEmpty = true;
        // Takes the first hot result with a non-empty card list; later results are ignored.
        List<HotResult> hotResultList = hotWordsRsp.getHotResult();
        if (!DeviceUtil5.isEmpty(hotResultList)) {
            for (HotResult hotResult : hotResultList) {
                if (hotResult == null) {
                    continue;
                }
                // When no list is non-empty, results ends up as whatever the last non-null hot
                // result returned, possibly an empty list or null.
                results = hotResult.getTopicCards();
                if (!DeviceUtil5.isEmpty(results)) {
                    isEmpty = false;
                    break;
                }
            }
        }

        // 每次将原来数据清除
        SharedPrefsUtil.clearPreferences(SP_TOPIC_CARD_LIST_INFO);
        // The file is cleared above on every successful response, so an empty card response
        // removes the stored cards, trace id and ad maps.
        if (!isEmpty) {
            HiSearchLog.logInfo(TAG, "topic card data from cloud is not empty");
            // 结果不为空时保存至SP文件
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, JsonUtil.toJson(results));
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_TRACE_ID, hotWordsRsp.getTracePointUniqueId());
        }
        return results;
    }

    /**
     * 卡片列表为空时从SP文件中加载卡片数据
     */
    public final void loadCardsFromSp() {
        // Reads the file only when memory holds no cards, so an in-memory list always takes
        // priority.
        if (!CollectionUtils2.isEmpty2(topicCards)) {
            HiSearchLog.logInfo(TAG,
                    "loadTopicCardList topic card list is not empty or data do not refresh, don't need to load");
            return;
        }

        String cardJSON = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, "");
        try {
            // On a parse error topicCards keeps its previous value.
            topicCards = JSON.parseArray(cardJSON, TopicCard.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logInfo(TAG, "parse topic card string error");
        }
    }

    public boolean isCacheExpired(long oldTime) {
        long oldTimeStamp = oldTime;
        long nowTimeStamp = System.currentTimeMillis();
        // A negative time means no earlier save was recorded, and that is reported as not expired.
        if (oldTimeStamp < 0) {
            HiSearchLog.logInfo(TAG, "SharedPreferences, topicCard local cache is empty");
            return false;
        }
        HiSearchLog.logInfo(TAG, "currentTime:" + nowTimeStamp + ", oldTime:" + oldTimeStamp);
        // Strictly greater than: exactly 600000 ms old still counts as valid.
        boolean result = nowTimeStamp - oldTimeStamp > TEN_MINUTES;
        if (result) {
            HiSearchLog.logInfo(TAG, "TopicCardCache Invalid");
        }
        return result;
    }

    /**
     * With no stored time the default is 0, so the difference is the full current time and the ads
     * count as expired.
     */
    public final boolean isAgOvertime() {
        return System.currentTimeMillis() - getLastAgReqTime() > AG_AD_EXPIRE_TIME;
    }

    /**
     * Uses the same 23-hour window as ag ads.
     */
    public final boolean isGameOvertime() {
        return System.currentTimeMillis() - getLastGameReqTime() > AG_AD_EXPIRE_TIME;
    }

    /**
     * hbm过期时间是11个小时
     * @return 是否过期
     */
    public final boolean isHbmOvertime() {
        // Example: a request 12 hours ago gives 43200000 ms, above 39600000 (11 hours), so true.
        return System.currentTimeMillis() - getLastHbmReqTime() > HBM_AD_EXPIRE_TIME;
    }

    public final long getLastAgReqTime() {
        return SharedPrefsUtil.getLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_AG_SUCCESS_TIME, 0);
    }

    public final long getLastGameReqTime() {
        return SharedPrefsUtil.getLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_GAME_SUCCESS_TIME, 0);
    }

    public final long getLastHbmReqTime() {
        return SharedPrefsUtil.getLong(SP_TOPIC_CARD_COMMON_INFO, KEY_LAST_REQ_HBM_SUCCESS_TIME, 0);
    }

    public final void preloadAgAds() {
        // Expiry or child mode both clear memory and skip the file, so no stale ads are shown.
        if (isAgOvertime() || ChildModeUtil.isChildModeOn()) {
            HiSearchLog.logErrorMessage(TAG, "preloadAgAds" + " isAgOvertime or isChildModeOn");
            agAds.clear();
            return;
        }

        // A non-empty in-memory map wins over the file.
        if (!agAds.isEmpty()) {
            HiSearchLog.logInfo(TAG, "preloadAgAds ag ad map not is empty");
            return;
        }
        // A null default makes a missing key fall into the empty-string check below.
        String agJsonStr = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_AGADS, null);
        if (TextUtils.isEmpty(agJsonStr)) {
            HiSearchLog.logErrorMessage(TAG, "preloadAgAds ag ad json string is empty");
            return;
        }

        try {
            // 将json解析成object
            Map<String, AgAdvertisementRes> agAdsMap = JSON.parseObject(agJsonStr, new TypeReference<Map<String,
                AgAdvertisementRes>>() {
            });
            agAds.clear();
            if (agAdsMap != null) {
                this.agAds.putAll(agAdsMap);
            }
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "preloadAgAds", "preloadAgAds ag ad json parse object exception");
        }
    }

    /**
     * Same order of checks as preloadAgAds, using the game request time.
     */
    public final void preloadGameAds() {
        if (isGameOvertime() || ChildModeUtil.isChildModeOn()) {
            HiSearchLog.logErrorMessage(TAG, "preloadGameAds" + " isGameOvertime or isChildModeOn");
            gameAds.clear();
            return;
        }

        if (!gameAds.isEmpty()) {
            HiSearchLog.logInfo(TAG, "preloadGameAds game ad map not is empty");
            return;
        }
        String gameJsonStr = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_GAME_ADS, null);
        if (TextUtils.isEmpty(gameJsonStr)) {
            HiSearchLog.logErrorMessage(TAG, "preloadGameAds game ad json string is empty");
            return;
        }

        try {
            // 将json解析成object
            Map<String, GameCenterAdvertisementRes> gameAdsMap = JSON.parseObject(gameJsonStr,
                new TypeReference<Map<String, GameCenterAdvertisementRes>>() {
                });
            gameAds.clear();
            if (gameAdsMap != null) {
                this.gameAds.putAll(gameAdsMap);
            }
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "preloadGameAds", "preloadGameAds game ad json parse object exception");
        }
    }

    /**
     * hbm三方广告数据加载,加载上次缓存文件中的三方广告对象数据到内存中
     */
    public final void preloadHbmAds() {
        // Overseas builds leave hbmAds untouched, matching requestHbmAds, which never requests
        // there.
        if (Utilities.isOverseas()) {
            return;
        }
        // From here the order and rules match preloadAgAds, with the 11-hour hbm window.
        if (isHbmOvertime() || ChildModeUtil.isChildModeOn()) {
            HiSearchLog.logErrorMessage(TAG, "preloadHbmAds"
                + " isHbmOvertime or isChildModeOn");
            hbmAds.clear();
            return;
        }

        if (!hbmAds.isEmpty()) {
            HiSearchLog.logInfo(TAG, "preloadHbmAds hbm ad map not is empty");
            return;
        }
        String hbmJsonStr = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_HBMS, null);
        if (TextUtils.isEmpty(hbmJsonStr)) {
            HiSearchLog.logErrorMessage(TAG, "preloadHbmAds hbm ad json string is empty");
            return;
        }

        try {
            // 将json解析成object
            Map<String, HbmAd> hbmAdsMap = JSON.parseObject(hbmJsonStr, new TypeReference<Map<String, HbmAd>>() {
            });
            hbmAds.clear();
            if (hbmAdsMap != null) {
                this.hbmAds.putAll(hbmAdsMap);
            }
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "preloadHbmAds", "preloadHbmAds hbm ad json parse object exception");
        }
    }

    /**
     * 海外信息流卡片
     */
    public final boolean isOverseaNewsFeedCard(TopicCard topicCard) {
        // All four must hold: an overseas build, style "6", the news feed template, and no text
        // list.
        return Utilities.isOverseas() && "6".equals(topicCard.getStyle())
                && NEWS_FEED_TEMP_Id.equals(topicCard.getNativeTemplateId())
                && CollectionUtils2.isEmpty2(topicCard.getTextList());
    }

    /**
     * 异常的KA卡片认为不存在
     */
    public final boolean isInvalidKaTopicCard(TopicCard topicCard) {
        // A card counts as invalid when its head image is a plain image (see isImageAction) but
        // carries no ad info.
        ImgAction headImg = topicCard.getHeadImg();
        return isImageAction(headImg) && headImg.getAdInfo() == null;
    }

    /**
     * Source "0" or "2" with a non-empty image URL; a null head image is never one.
     */
    public final boolean isImageAction(ImgAction headImg) {
        if (headImg == null) {
            return false;
        }
        return ("0".equals(headImg.getSource()) || "2".equals(headImg.getSource()))
                && !TextUtils.isEmpty(headImg.getImageUrl());
    }

    /**
     * Returns the first non-empty URL in list order, or "" for a null or empty list.
     */
    public static String getFirstActionUrl(List<ActionInfo> actionInfos) {
        if (DeviceUtil5.isEmpty(actionInfos)) {
            return "";
        }

        Optional<ActionInfo> optional = actionInfos.stream()
                .filter(s -> !TextUtils.isEmpty(s.getUrl()))
                .findFirst();
        // When no action has a URL, the result is the URL of a freshly constructed ActionInfo.
        ActionInfo actionInfo = optional.orElse(new ActionInfo());
        return actionInfo.getUrl();

    }

    /**
     * 将卡片样式转换为名称
     *
     * @param style String
     * @return String
     */
    public static String styleToName(String style) {
        // style is dereferenced directly, so callers must pass a non-null value; any style other
        // than "0" to "3", such as "4", maps to "content2".
        if (style.equals("0")) {
            return "banner";
        } else if (style.equals("1")) {
            return "banner_button";
        } else if (style.equals("2")) {
            return "content_list";
        } else if (style.equals(STYLE_CONTENT_BUTTON)) {
            return "content_button";
        } else {
            return "content2";
        }
    }

    public TopicCard getNewsFeedCard() {
        return newsFeedCard;
    }

    public void clearNewsFeedCard() {
        newsFeedCard = null;
    }

    public TopicCard getHomeFixedCard() {
        List<TopicCard> cards;
        // With no cards in memory the file is parsed into a local list, so topicCards stays empty,
        // though the ad cache is still loaded for the parsed cards.
        if (CollectionUtils2.isEmpty2(topicCards)) {
            // 尝试从SP文件加载卡片缓存数据
            String cardJSON = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, "");

            if (TextUtils.isEmpty(cardJSON)) {
                return null;
            }

            try {
                cards = JSON.parseArray(cardJSON, TopicCard.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                HiSearchLog.logInfo(TAG, "parse topic card string error");
                return null;
            }

            if (DeviceUtil5.isEmpty(cards)) {
                return null;
            }

            // 加载广告缓存到内存中
            TopicCardAdManager.getInstance().loadCacheFromSp(cards);
        }
        else {
            cards = topicCards;
        }

        // The first card whose home-fixed flag is "1" is returned; none gives null.
        Optional<TopicCard> cardOptional = cards.stream()
                .filter(s -> "1".equals(s.getIsHomeFixed()))
                .findFirst();
        return cardOptional.orElse(null);
    }

    /**
     * 是否存在样式4或7的卡片
     *
     * @return 是否存在
     */
    public final boolean hasSpecialStyle() {
        // Expects topicCards to be non-null; loadTopicCards calls it only after checking the list
        // is not empty.
        for (TopicCard topicCard : topicCards) {
            if (topicCard == null) {
                continue;
            }
            if ("4".equals(topicCard.getStyle())) {
                return true;
            }
            if ("7".equals(topicCard.getStyle())) {
                return true;
            }
        }
        return false;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * Writes the volatile flag; createTopicCardViews and clearCache set it back to true.
     */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * 移除指定快卡id的卡片并更新缓存
     *
     * @param cardId 卡片id
     */
    public void removeCard(String cardId) {
        // Matching is by the home page quick card id, not by the card id; cards without a quick
        // card are kept.
        if (TextUtils.isEmpty(cardId) || CollectionUtils2.isEmpty2(topicCards)) {
            HiSearchLog.logErrorMessage(TAG, "updateCache cardId or mTopicCardList is null");
            return;
        }

        try {
            // The list is edited in place and the result written back, so memory and the file stay
            // in step.
            topicCards.removeIf(topicCard -> {
                if (topicCard.getHomePageQuickCard() == null) {
                    return false;
                }
                return cardId.equals(topicCard.getHomePageQuickCard().getCardId());
            });
            // 更新SP文件中的数据
            SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, JSON.toJSONString(topicCards));
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logInfo(TAG, "updateCacheRefreshWindow parse topic card string error");
        }

        // 更新内存中的数据
        VIEWS.removeIf(v -> cardId.equals(v.getQuickCardId()));
    }

    /**查询缓存的信息流新闻*/
    public ExploreNews queryCachedNews() {
        String cardJSON;
        // Unlike getHomeFixedCard, this assigns the parsed list to topicCards, so a later view
        // build sees these cards.
        if (DeviceUtil5.isEmpty(topicCards)) { // 为null，则从SP获取
            // 尝试从SP文件加载卡片缓存数据
            cardJSON = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, "");
            try {
                topicCards = JSON.parseArray(cardJSON, TopicCard.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                HiSearchLog.logErrorMessage(TAG, "querySpTopicCachedNews parse topic card string error");
            }
        }
        if (topicCards == null) {
            return null;
        }
        ExploreNews topicCachedNow = null;
        // The loop does not stop at a match: if several news feed cards exist, the last one that
        // parses wins; a failed parse keeps the earlier result.
        for (TopicCard topicCard : topicCards) {
            if (topicCard.getNativeTemplateId() != null && NEWS_FEED_TEMP_Id.equals(topicCard.getNativeTemplateId())) {
                HiSearchLog.logInfo(TAG, "[NewsBox] querySpTopicCachedNews getNativeTemplateId: " + topicCard.getNativeTemplateId());
                try {
                    topicCachedNow = JSON.parseObject(topicCard.getNativeCardData().toString(), ExploreNews.class);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "querySpTopicCachedNews parse topic NativeCardData to ExploreNews error");
                }
            }
        }
        return topicCachedNow;
    }

    /**删除信息流卡片缓存中指定id的新闻，并将该卡片移到列表末尾
     * @param newsId 新闻id
     **/
    public void deleteNewsFeedItem(String newsId) {
        // Loads cards from the file into topicCards when memory is empty, the same way as
        // queryCachedNews.
        if (DeviceUtil5.isEmpty(topicCards)) {
            // 尝试从SP文件加载卡片缓存数据
            String cardJSON = SharedPrefsUtil.getString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, "");
            try {
                topicCards = JSON.parseArray(cardJSON, TopicCard.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                HiSearchLog.logErrorMessage(TAG, "deleteSpNewsFeedData parse topic card string error");
            }
        }

        if (topicCards == null) {
            return;
        }
        // j keeps the index of the last news feed card found; only that card is moved to the end.
        int j = 0;
        TopicCard topicCard = null;
        TopicCard newsFeedTopicCard = null;
        for (int i = 0; i < topicCards.size(); i++) {
            topicCard = topicCards.get(i);
            if (topicCards.get(i).getNativeTemplateId() != null && NEWS_FEED_TEMP_Id.equals(topicCard.getNativeTemplateId())) {
                try {
                    ExploreNews topicCachedNow = JSON.parseObject(topicCard.getNativeCardData().toString(), ExploreNews.class);
                    if (topicCachedNow != null && topicCachedNow.getData() != null) {
                        List<ExploreCard> exploreCards = topicCachedNow.getData().getCards();
                        // size is cached, so it must be lowered together with i1 when an item is
                        // removed. Example: ids [a, b, a] with newsId a leaves [b], since each
                        // removal shifts the next item into the same index.
                        for (int i1 = 0, size = exploreCards.size(); i1 < size; i1++) {
                            if (TextUtils.equals(exploreCards.get(i1).getNewsId(), newsId)) {
                                exploreCards.remove(i1);
                                size = size - 1;
                                i1 = i1 - 1;
                            }
                        }
                        topicCachedNow.getData().setCards(exploreCards);
                        topicCachedNow.setData(topicCachedNow.getData());
                        topicCard.setNativeCardData(JSON.toJSONString(topicCachedNow));
                    }
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "parse topic NativeCardData Json error");
                }
                // Recorded even when parsing failed, so a news feed card is still moved to the
                // end.
                j = i;
                newsFeedTopicCard = topicCard;
            }
        }
        // Example: [A, N, B] with N the news feed card becomes [A, B, N].
        if (newsFeedTopicCard != null) {
            topicCards.remove(j);
            topicCards.add(newsFeedTopicCard);
        }
        // Persisted on every call, even when nothing matched.
        SharedPrefsUtil.putString(SP_TOPIC_CARD_LIST_INFO, KEY_TOPIC_CARD_LIST, JSON.toJSONString(topicCards));
    }

    /**
     * Holds the trace id of the last response with cards, as set by updateCards or restored by
     * loadTopicCards.
     */
    public String getTraceId() {
        return traceId;
    }
}
