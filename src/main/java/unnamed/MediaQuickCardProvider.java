/*
 * Supplies quick-service cards per app id from an in-memory map, a local database and the
 * hot-words network request. saveQuickCardList takes the type 12 hot result, sorts each app's
 * cards by order, fills the cache and replaces the stored rows. getQuickCards reads the cache
 * first, falls back to the database, and then drops cards without a URL. shouldRefreshQuickCards
 * and markQuickCardRefreshTime share a stored timestamp that limits network refreshes.
 * requestQuickCardsFromNet runs the request and refreshes the hot-words cache on success.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.MediaMiddlePageInfo;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.net.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * 快捷服务卡片
 *
 */
public class MediaQuickCardProvider extends ListenerHost {
    /**
     * A concurrent map, since it is written both by saveQuickCardList and inside the database
     * observable.
     */
    public final Map<String, List<QuickCardInfo>> quickCardCache;

    public MediaQuickCardProvider() {
        super();
        quickCardCache = new ConcurrentHashMap<>();
    }

    /**
     * Copies the five card fields; the app id stays on the entity side only.
     */
    public final QuickCardInfo toQuickCardInfo(MediaQuickCardEntity model) {
        QuickCardInfo quickCardInfo = new QuickCardInfo();
        quickCardInfo.setQuickCardType(model.getQuickCardType());
        quickCardInfo.setQuickCardURL(model.getQuickCardUrl());
        quickCardInfo.setQuickCardID(model.getQuickCardId());
        quickCardInfo.setCardOrder(model.getCardOrder());
        quickCardInfo.setQuickCardContent(model.getQuickCardContent());
        return quickCardInfo;
    }

    /**
     * The inverse of toQuickCardInfo, which also adds the owning app id.
     */
    public final MediaQuickCardEntity toQuickCardModel(String appId, QuickCardInfo quickCardInfo) {
        MediaQuickCardEntity model = new MediaQuickCardEntity();
        model.setAppId(appId);
        model.setCardOrder(quickCardInfo.getCardOrder());
        model.setQuickCardId(quickCardInfo.getQuickCardID());
        model.setQuickCardType(quickCardInfo.getQuickCardType());
        model.setQuickCardUrl(quickCardInfo.getQuickCardURL());
        model.setQuickCardContent(quickCardInfo.getQuickCardContent());
        return model;
    }

    public final List<MediaQuickCardEntity> toQuickCardModels(String appId, List<QuickCardInfo> quickCardInfoList) {
        // Null cards are dropped before conversion.
        return quickCardInfoList.stream()
                .filter(Objects::nonNull)
                .map(quickCardInfo -> toQuickCardModel(appId, quickCardInfo))
                .collect(Collectors.toList());
    }

    /**
     * get quickCard
     *
     * @param appId app id
     * @return List<QuickCardInfo>
     */
    public Observable<List<QuickCardInfo>> getQuickCards(String appId) {
        // Emits the cached list only when it is non-empty. Completing without an item is what
        // triggers the database fallback.
        return Observable.<List<QuickCardInfo>>create(emitter -> {
            List<QuickCardInfo> quickCardInfoList = quickCardCache.get(appId);
            if (!CollectionUtils2.isEmpty2(quickCardInfoList)) {
                emitter.onNext(quickCardInfoList);
            }
            emitter.onComplete();
        }).switchIfEmpty(loadQuickCardsFromDb(appId)).flatMap(filterValidQuickCards());
    }

    /**
     * save quickCard to db
     *
     * @param hotResults hotResult list
     */
    public void saveQuickCardList(List<HotResult> hotResults) {
        if (CollectionUtils2.isEmpty2(hotResults)) {
            HiSearchLog.logError("MediaQuickCardProvider", "saveQuickCardList", "hotResult list empty");
            return;
        }

        // findAny takes one type 12 result; any others are ignored.
        HotResult mediaQuickCardResult = hotResults.stream()
                .filter(Objects::nonNull)
                .filter(hotResult -> hotResult.getType() == 12)
                .findAny()
                .orElse(null);
        // With no media result, the cache and the database stay unchanged.
        if (mediaQuickCardResult == null) {
            HiSearchLog.logError("MediaQuickCardProvider", "saveQuickCardList", "cannot find media quick card result");
            return;
        }

        List<MediaMiddlePageInfo> mediaMiddlePageInfos = mediaQuickCardResult.getMediaSearchMiddlePageInfos();
        if (CollectionUtils2.isEmpty2(mediaMiddlePageInfos)) {
            // An empty list from the server clears all stored cards.
            MediaQuickCardDao.deleteAll2();
            HiSearchLog.logError("MediaQuickCardProvider", "saveQuickCardList", "mediaMiddlePageInfos empty");
            return;
        }

        List<MediaQuickCardEntity> allQuickCardModels = new ArrayList<>();
        mediaMiddlePageInfos.forEach(mediaMiddlePageInfo -> {
            // Apps without cards are cached with an empty list and add no rows.
            List<QuickCardInfo> quickCardInfoList = CollectionUtils2.isEmpty2(mediaMiddlePageInfo.getQuickCardInfos())
                    ? Collections.emptyList() : mediaMiddlePageInfo.getQuickCardInfos();
            // Sorts the server list in place, so the cached list shares that order; for example,
            // orders 3, 1, 2 become 1, 2, 3.
            sortQuickCards(quickCardInfoList);
            quickCardCache.put(mediaMiddlePageInfo.getAppId(), quickCardInfoList);
            allQuickCardModels.addAll(toQuickCardModels(mediaMiddlePageInfo.getAppId(), quickCardInfoList));
        });

        // If no app has cards, the stored rows are kept as they were.
        if (!CollectionUtils2.isEmpty2(allQuickCardModels)) {
            MediaQuickCardDao.replaceAll(allQuickCardModels);
        }
    }

    public final Observable<List<QuickCardInfo>> loadQuickCardsFromDb(String appId) {
        return Observable.<List<QuickCardInfo>>create(emitter -> {
            // Maps the stored rows back to cards and caches the result under this app id.
            List<QuickCardInfo> quickCardInfos = MediaQuickCardDao.queryByAppId(appId).stream()
                    .filter(Objects::nonNull)
                    .map(this::toQuickCardInfo)
                    .collect(Collectors.toList());
            quickCardCache.put(appId, quickCardInfos);
            emitter.onNext(quickCardInfos);
        });
    }

    public final void sortQuickCards(List<QuickCardInfo> quickCardList) {
        final String logCategory = "sortQuickCard";
        if (CollectionUtils2.isEmpty2(quickCardList)) {
            HiSearchLog.logError("MediaQuickCardProvider", logCategory, "sortQuickCard quickCardList isEmpty");
            return;
        }
        // List.sort is stable, so cards with equal order keep their relative position.
        quickCardList.sort(Comparator.comparingInt(QuickCardInfo::getCardOrder));
    }

    public final Function<List<QuickCardInfo>, Observable<List<QuickCardInfo>>> filterValidQuickCards() {
        return quickCardList -> {
            // Null or empty input becomes an empty list, so each input still yields one list,
            // possibly empty.
            quickCardList = CollectionUtils2.isEmpty2(quickCardList) ? Collections.emptyList() :
                    quickCardList.stream()
                            .filter(Objects::nonNull)
                            .filter(t -> {
                                boolean isEmpty = TextUtils.isEmpty(t.getQuickCardURL());
                                if (isEmpty) {
                                    HiSearchLog.logInfo("MediaQuickCardProvider", "quickCard %s: url is null", t.getQuickCardID());
                                }
                                return !isEmpty;
                            })
                            .collect(Collectors.toList());
            return Observable.just(quickCardList);
        };
    }

    /**
     * 判断当前请求快捷服务卡是否有效
     *
     * @return true 有效
     */
    public boolean shouldRefreshQuickCards() {
        long lastTime = SharedPrefsUtil.getLong("HotDataCommonInfo", "media_quick_card_last_time", 0L);
        long timeFromPreRecord = System.currentTimeMillis() - lastTime;
        // 1800000 ms is 30 minutes. A zero or negative gap, such as after the clock moves back,
        // also counts as due. With nothing stored, lastTime is 0 and a refresh is due.
        return (timeFromPreRecord >= 1800000L) || timeFromPreRecord <= 0L;
    }

    /**
     * 将当前时间记录到本地
     */
    public void markQuickCardRefreshTime() {
        // Stamps the time that shouldRefreshQuickCards reads.
        SharedPrefsUtil.putLong("HotDataCommonInfo", "media_quick_card_last_time", System.currentTimeMillis());
    }

    public Observable<Boolean> requestQuickCardsFromNet() {
        return Observable.<Boolean>create(emitter -> {
            Optional<HotWordsRsp> resultOptional = HotRequestUtil.requestHotWordsDefault("000000000001");
            // A missing response surfaces as an error rather than as false.
            if (!resultOptional.isPresent()) {
                HiSearchLog.logError("MediaQuickCardProvider", "requestCardInfoFromNet", "result is null");
                emitter.onError(ApiException.RESPONSE_BODY_EMPTY);
                return;
            }
            final int successCode = 0;
            HotWordsRsp hotWordsRsp = resultOptional.get();
            // Any return code other than 0 becomes an ApiException carrying that code.
            if (hotWordsRsp.getRtnCode() != successCode) {
                HiSearchLog.logError("MediaQuickCardProvider", "requestCardInfoFromNet", "requestFromNet error, code:" + hotWordsRsp.getRtnCode());
                emitter.onError(new ApiException(hotWordsRsp.getRtnCode()));
                return;
            }
            // The cache is refreshed before true is emitted.
            HotRequestUtil.refreshHotWordsCache(hotWordsRsp);
            emitter.onNext(true);
        });
    }
}
