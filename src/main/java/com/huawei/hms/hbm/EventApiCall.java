/*
 * Sends an event report. On success, the reply JSON is read again as a plain BaseKitResponse and
 * returned as the body beside the Intent parcelable.
 */
package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.EventReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * 事件上报
 */
public class EventApiCall extends HbmApiCall<BaseKitResponse, Intent> {

    public EventApiCall(EventReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return JsonUtils.parseObject(response, BaseKitResponse.class);
    }
}
