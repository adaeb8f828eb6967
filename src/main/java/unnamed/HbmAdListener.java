/*
 * Turns an HBM ad response into ads keyed by position id, or into an error code. onResult checks
 * the result, the code and the content list in turn, then parses each JSON entry. A map is handed
 * to HbmAdCallback only if it ends up non-empty, and every other outcome goes to HbmErrorCallback.
 * Either callback may be unset, and then that outcome is dropped.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.hms.hbm.api.bean.rsp.AdContentInfos;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.IHbmListener;
import com.huawei.search.hbm.bean.HbmAd;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HbmAdListener implements IHbmListener<AdContentInfos> {

    public HbmErrorCallback callbackAd;

    public HbmAdCallback callback;

    public HbmErrorCallback getAdCallback() {
        return callbackAd;
    }

    @Override
    public void onResult(HbmResult<AdContentInfos> hbmResult) {
        // A null result, null payload or missing code is reported as -1.
        if (hbmResult != null && hbmResult.getResult() != null && hbmResult.getHbmCode() != null) {
            int code = hbmResult.getHbmCode().getCode();
            if (code != 0) {
                notifyFailure(code);
                return;
            }

            List<String> fillAdContents = hbmResult.getResult().getFillAdContentList();
            // The code is 0 at this point, so an empty content list is reported to the error
            // callback as 0.
            if (CollectionUtils.isEmptyList(fillAdContents)) {
                notifyFailure(code);
                return;
            }

            // Keeps list order. A later ad with the same position id replaces the earlier value
            // but keeps the earlier slot.
            Map<String, HbmAd> ads = new LinkedHashMap<>(16);
            for (String fillAdContent : fillAdContents) {
                // A parse failure skips only that entry; the rest are still read.
                try {
                    HbmAd hbmAd = JSON.parseObject(fillAdContent, HbmAd.class);
                    if (hbmAd != null && !TextUtils.isEmpty(hbmAd.getPositionId())) {
                        ads.put(hbmAd.getPositionId(), hbmAd);
                    }
                } catch (Exception e) {
                    HiSearchLog.logError("HbmReqListener", "onResult", "onResult Exception");
                }
            }

            // If no entry parsed with a position id, failure is reported with code 0.
            if (CollectionUtils.isEmpty(ads)) {
                notifyFailure(code);
                return;
            }

            notifyAds(ads);

            return;
        }

        notifyFailure(-1);
    }

    public void onCode(int code) {

    }

    public void onTimeout(long timeout) {

    }

    public final void notifyAds(Map<String, HbmAd> ads) {
        if (callback != null) {
            callback.onAdsLoaded(ads);
        }
    }

    public final void notifyFailure(int code) {
        if (callbackAd != null) {
            callbackAd.onError(code);
        }
    }

    public void setAdCallback(HbmErrorCallback adCallback) {
        this.callbackAd = adCallback;
    }

    public void setAdsCallback(HbmAdCallback callback) {
        this.callback = callback;
    }
}
