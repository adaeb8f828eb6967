/*
 * Receives the loaded ads as a map from String keys to HbmAd.
 */
package unnamed;

import com.huawei.search.hbm.bean.HbmAd;

import java.util.Map;

public interface HbmAdCallback {
    void onAdsLoaded(Map<String, HbmAd> hbmAds);
}
