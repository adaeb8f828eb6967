/*
 * Three logging hooks for ad and configuration requests. Each writes one info line with the ids or
 * switch count, the outcome and the time taken in ms.
 */
package unnamed;

import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.TypeSwitch;

import java.util.List;
import java.util.Map;

/**
 * Outcome of ad and configuration requests: only logged, nothing is sent.
 */
public final class AdReportUtil {
    private static final String TAG = "AdReportUtil";

    private AdReportUtil() {
    }

    public static void reportAdsRequestSuccess(List<String> adIds, long costTime, Map<String, List<INativeAd>> ads) {
        // A null ad map counts as 0 slots; ids [a, b] loaded in 120 ms with one slot log "ads [a,
        // b] loaded in 120 ms, 1 slots".
        Log.i(TAG, "ads " + adIds + " loaded in " + costTime + " ms, " + (ads == null ? 0 : ads.size()) + " slots");
    }

    public static void reportAdsRequestFailed(List<String> adIds, String errorCode, long costTime) {
        Log.i(TAG, "ads " + adIds + " failed with " + errorCode + " after " + costTime + " ms");
    }

    public static void reportRequest(List<TypeSwitch> typeSwitches, CommonConfigRsp rsp, String error, long costTime) {
        // Success is judged only by a non-null rsp; the error text appears only when rsp is null.
        Log.i(TAG, "config request of " + (typeSwitches == null ? 0 : typeSwitches.size()) + " switches "
            + (rsp != null ? "succeeded" : "failed: " + error) + " in " + costTime + " ms");
    }
}
