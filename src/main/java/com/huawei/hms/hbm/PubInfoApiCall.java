/*
 * Sends a pub info request through the shared call flow. On success, the reply JSON is read into a
 * PubInfoRsp, which becomes the result body.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.PubInfoReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.PubInfoRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * pub管理
 */
public class PubInfoApiCall extends HbmApiCall {
    public PubInfoApiCall(PubInfoReq request) {
        super(request);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return parsePubInfoRsp(response);
    }

    /**
     * Parses the full reply text, after the base class has confirmed a success code or a reply
     * that did not parse.
     */
    public PubInfoRsp parsePubInfoRsp(String response) {
        return JsonUtils.parseObject(response, PubInfoRsp.class);
    }

    @Override
    public int getApiLevel() {
        // Returns the level copied from the request when the call was built.
        return super.getApiLevel();
    }
}
