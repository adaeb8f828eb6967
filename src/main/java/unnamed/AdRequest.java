/*
 * A per-request bridge that the ad SDK calls as its NativeAdListener. It forwards loaded ads to
 * the load listener and failures to the failure listener. Either listener may be left unset, in
 * which case that outcome is dropped.
 */
package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

/**
 * One native-ad load: handed to the ad loader as its listener, it passes the loaded ads or the
 * failure code on to the caller's listeners.
 */
public class AdRequest implements NativeAdListener {
    private NativeAdLoadListener loadListener;
    private AdFailureListener failureListener;
    private long requestTime;
    private int adType;
    private int retryCount;

    public void setLoadListener(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setFailureListener(AdFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
        // Listeners must be set before the load starts; one set later misses any callback already
        // delivered.
        if (loadListener != null) {
            loadListener.onAdsLoaded(ads);
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (failureListener != null) {
            failureListener.onAdFailed(errorCode);
        }
    }
}
