package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.AdContentReq;
import com.huawei.hms.hbm.api.bean.rsp.AdContentRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * Ad content request: the response's content is the JSON of the ads.
 */
public class AdContentApiCall extends HbmApiCall<AdContentRsp, Intent> {

    public AdContentApiCall(AdContentReq req) {
        super(req);
    }

    @Override
    public AdContentRsp parseResponse(String response) {
        return JsonUtils.parseObject(response, AdContentRsp.class);
    }
}
