package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/** Stand-in for the vendor message kit information request. */
public class KitInfoReq extends BaseKitRequest {
    public static KitInfoReq create(Context context) {
        return init(new KitInfoReq(), context, "kitInfo", "kit_info");
    }
}
