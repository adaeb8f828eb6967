/*
 * API call that carries a SwitchReq and turns the reply JSON into a SwitchRsp through JsonUtils.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.hbm.api.bean.req.SwitchReq;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.SwitchRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * Switch request class; parses the reply into a {@link SwitchRsp}.
 */
public class SwitchRequest extends HbmApiCall {

    public SwitchRequest(SwitchReq req) {
        super(req);
    }

    public SwitchRsp parseSwitchRsp(String data) {
        return JsonUtils.parseObject(data, SwitchRsp.class);
    }

    /**
     * Delegates to parseSwitchRsp, so a caller holding the base type still gets a SwitchRsp back.
     */
    @Override
    public BaseKitResponse parseResponse(String data) {
        return parseSwitchRsp(data);
    }

    /**
     * Only passes through, so the level is whatever HbmApiCall reports.
     */
    @Override
    public int getApiLevel() {
        return super.getApiLevel();
    }
}
