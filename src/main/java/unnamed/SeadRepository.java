package unnamed;

import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfoImp;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.server.TopicCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * Memory cache of the SEAD hub ads of the topic cards, keyed by ad (slot) id. Requests go through
 * SeadHubManager; an entry without any ad (type -1) is not kept.
 */
public class SeadRepository {
    private static final String TAG = "SeadRepository";
    private static final SeadRepository INSTANCE = new SeadRepository();

    private final Map<String, HybridSEADInfoImp> cachedAds = new ConcurrentHashMap<>();

    public static SeadRepository getInstance() {
        return INSTANCE;
    }

    public Map<String, HybridSEADInfoImp> getCachedAds() {
        return cachedAds;
    }

    public Map<String, HybridSEADInfo> getAdMap() {
        return new HashMap<>(cachedAds);
    }

    /** An ad shown by the template renderer: the hub gave a type but no SEAD ad list. */
    public static boolean isHybridAd(String adId) {
        HybridSEADInfoImp info = adId == null ? null : INSTANCE.cachedAds.get(adId);
        return info != null && (info.getSEADInfo() == null || info.getSEADInfo().isEmpty());
    }

    /** A collection card: one slot that brought back several ads, drawn together by the renderer. */
    public static boolean isCollectionAd(String adId) {
        HybridSEADInfoImp info = adId == null ? null : INSTANCE.cachedAds.get(adId);
        return info != null && info.getSEADInfo() != null && info.getSEADInfo().size() > 1;
    }

    /** The first SEAD ad cached under the id, or null. */
    public static SEADInfo getSeadInfo(String adId) {
        HybridSEADInfoImp info = adId == null ? null : INSTANCE.cachedAds.get(adId);
        return info == null || info.getSEADInfo() == null || info.getSEADInfo().isEmpty()
            ? null : info.getSEADInfo().get(0);
    }

    /** Requests the ads of the given ids, caches them and emits the whole cache (once, never an error). */
    public Observable<Map<String, HybridSEADInfoImp>> loadAds(List<String> adIds, String traceId) {
        return Observable.create(emitter -> {
            if (adIds == null || adIds.isEmpty()) {
                emitter.onNext(cachedAds);
                emitter.onComplete();
                return;
            }
            SeadHubManager.requestHybridAds(adIds, (code, result) -> {
                HiSearchLog.logInfo(TAG, "loadAds " + traceId + " result:" + code, new Object[0]);
                if (result != null) {
                    for (Map.Entry<String, HybridSEADInfo> entry : result.entrySet()) {
                        if (entry.getValue() instanceof HybridSEADInfoImp && entry.getValue().getSEADInfoType() != -1) {
                            cachedAds.put(entry.getKey(), (HybridSEADInfoImp) entry.getValue());
                        }
                    }
                }
                emitter.onNext(cachedAds);
                emitter.onComplete();
            });
        });
    }

    /** Requests the SEAD ads of all the cards; emits true when the answer is cached. */
    public Observable<Boolean> requestSeadAds(List<TopicCard> cards, String traceId) {
        List<String> ids = new ArrayList<>();
        if (cards != null) {
            for (TopicCard card : cards) {
                if (card != null) {
                    ids.addAll(TopicCardManager.getInstance().collectAdIds(card));
                }
            }
        }
        return loadAds(ids, traceId).map(map -> true);
    }

    /** Refreshes the ads already known, so the cards find them at once. */
    public void preload() {
        loadAds(new ArrayList<>(cachedAds.keySet()), "preload").subscribe();
    }
}
