/*
 * Wraps any base kit request in the shared call flow; a successful reply yields the status code
 * and Intent parcelable, with no parsed body.
 */
package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.BaseKitRequest;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;

public class BaseRequestApiCall extends HbmApiCall<BaseKitResponse, Intent> {

    public BaseRequestApiCall(BaseKitRequest req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        // The result body stays null, because handleResponse puts this return value straight into
        // the ApiResult2.
        return null;
    }
}
