package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.HbmIntent;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;

public class HbmIntentApiCall extends HbmApiCall<BaseKitResponse, Intent> {

    public HbmIntentApiCall(HbmIntent hbmIntent) {
        super(hbmIntent);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        // This always returns null, so a successful call carries only the status code and
        // parcelable.
        return null;
    }
}
