package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

import com.huawei.hms.hbm.api.bean.rsp.PersonalizedInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the vendor message kit ad-content request: slots, device ids and, for the switch
 * variant, the user's settings.
 */
public class AdContentReq extends BaseKitRequest {
    public static AdContentReq createAdDistributeReq(Context context, List<String> adSlotIds, String oaid,
            String appId, int requestType, String seadVersion) {
        AdContentReq req = init(new AdContentReq(), context, "adContent", "ad_distribute");
        req.put("adSlotIds", adSlotIds);
        req.put("oaid", oaid);
        req.put("appId", appId);
        req.put("requestType", requestType);
        req.put("seadVersion", seadVersion);
        return req;
    }

    public static AdContentReq createAdSwitchReq(Context context, List<String> adSlotIds, String oaid, String appId,
            int requestType, String seadVersion, HashMap<String, String> ouId, PersonalizedInfo userInfo) {
        AdContentReq req = createAdDistributeReq(context, adSlotIds, oaid, appId, requestType, seadVersion);
        init(req, context, "adContent", "ad_switch");
        req.put("ouId", ouId);
        req.put("userInfo", userInfo);
        return req;
    }
}
