package unnamed;

import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.RecommendInfo;

/**
 * Clicks on suggested apps and app ads: only logged, nothing is sent.
 */
public final class SuggReportUtil {
    private static final String TAG = "SuggReportUtil";

    private SuggReportUtil() {
    }

    public static void reportAppClick(RecommendInfo info, int position) {
        Log.i(TAG, "app click at " + position);
    }

    public static void reportAdClick(INativeAd nativeAd) {
        Log.i(TAG, "ad click");
    }
}
