package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

/**
 * Told of the ads loaded for a list of ad slot ids, or of the failure.
 */
public interface AdLoadListener {
    void onError(int code, String message);

    void onAdsLoaded(Map<String, List<INativeAd>> ads, List<String> adIds);
}
