package unnamed;

import com.huawei.search.feed.ads.cache.CacheAds;

import java.util.List;

/**
 * The ads kept for one news channel, handed out by slot id.
 */
public interface AdsCache {
    List<CacheAds> takeAds(List<String> adsList);

    void savePpsAds();

    void saveAd(CacheAds data);
}
