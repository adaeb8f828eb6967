package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/** Stand-in for the vendor message kit publisher-information request. */
public class PubInfoReq extends BaseKitRequest {
    public static PubInfoReq createPubInfoReq(Context context, String pubId) {
        PubInfoReq req = init(new PubInfoReq(), context, "pubInfo", "pub_info");
        req.put("pubId", pubId);
        return req;
    }

    public static PubInfoReq createOaidReq(Context context) {
        return init(new PubInfoReq(), context, "pubInfo", "oaid");
    }
}
