/*
 * Sends a follow relation request through the shared call flow. On success, the reply JSON is read
 * into a RelationRsp, which becomes the result body.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.RelationReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.RelationRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * 关注关系相关接口
 */
public class RelationApiCall extends HbmApiCall {
    public RelationApiCall(RelationReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return parseRelationRsp(response);
    }

    /**
     * Reads the whole reply into a RelationRsp, which parseResponse returns as the body.
     */
    public RelationRsp parseRelationRsp(String response) {
        return JsonUtils.parseObject(response, RelationRsp.class);
    }

    @Override
    public int getApiLevel() {
        // Returns the level that the base constructor took from the request.
        return super.getApiLevel();
    }
}
