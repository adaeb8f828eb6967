/*
 * Sends a kit info request. On success, the reply JSON is read into a KitInfoRsp and returned as
 * the result body.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.KitInfoReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.KitInfoRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * kit信息同步
 */
public class KitInfoApiCall extends HbmApiCall {

    public KitInfoApiCall(KitInfoReq req) {
        super(req);
    }

    @Override
    public BaseKitResponse parseResponse(String response) {
        return JsonUtils.parseObject(response, KitInfoRsp.class);
    }
}
