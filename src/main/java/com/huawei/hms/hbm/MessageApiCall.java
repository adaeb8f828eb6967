/*
 * Sends a message management request through the shared call flow. On success, the reply JSON is
 * read into a MessageRsp, which becomes the result body.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.MessageReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.MessageRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * 消息管理
 */
public class MessageApiCall extends HbmApiCall {
    public MessageApiCall(MessageReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return parseMessageRsp(response);
    }

    /**
     * Reads the whole reply text, including the code and pid fields that the base class has
     * already checked.
     */
    public MessageRsp parseMessageRsp(String response) {
        return JsonUtils.parseObject(response, MessageRsp.class);
    }

    @Override
    public int getApiLevel() {
        // Returns the level stored from the request by the base constructor.
        return super.getApiLevel();
    }
}
