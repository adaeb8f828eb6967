package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/** Stand-in for the vendor message kit agreement request: the request type names the question. */
public class AgreementReq extends BaseKitRequest {
    public static AgreementReq create(Context context, String type) {
        return init(new AgreementReq(), context, "agreement", type);
    }
}
