/*
 * Sends a notify manager request. On success, the reply JSON is read as a plain BaseKitResponse
 * and returned as the body with the Intent parcelable.
 */
package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.NotifyManagerReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.utils.JsonUtils;

public class NotifyManagerApiCall extends HbmApiCall<BaseKitResponse, Intent> {
    public NotifyManagerApiCall(NotifyManagerReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        // This is the second parse of the same reply; handleResponse has already read it once for
        // code and pid.
        return JsonUtils.parseObject(response, BaseKitResponse.class);
    }
}
