/*
 * Sends a channel request through the shared call flow. On success, the reply JSON is read into a
 * ChannelRsp, which becomes the result body.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.ChannelReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.ChannelRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * channel相关接口
 */
public class ChannelApiCall extends HbmApiCall {

    public ChannelApiCall(ChannelReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return parseChannelRsp(response);
    }

    /**
     * Parses the full reply text, which the base class has already parsed once to read code and
     * pid.
     */
    public ChannelRsp parseChannelRsp(String response) {
        return JsonUtils.parseObject(response, ChannelRsp.class);
    }

    @Override
    public int getApiLevel() {
        // Returns the level that the base constructor copied from the request.
        return super.getApiLevel();
    }
}
