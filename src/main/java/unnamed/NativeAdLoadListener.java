/*
 * Callback that receives loaded native ads grouped in a map by string key.
 */
package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdLoadListener {
    void onAdsLoaded(Map<String, List<INativeAd>> ads);
}
