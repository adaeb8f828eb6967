/*
 * Binds an AgreementReq to the AgreementRsp type: the request is handed to the HbmApiCall
 * superclass, and parseResponse maps the kit's JSON reply onto AgreementRsp through JsonUtils.
 */
package com.huawei.hms.hbm;

import android.content.Intent;

import com.huawei.hms.hbm.api.bean.req.AgreementReq;
import com.huawei.hms.hbm.api.bean.rsp.AgreementRsp;
import com.huawei.hms.hbm.utils.JsonUtils;

/**
 * Agreement request: the response carries the agreement state and content.
 */
public class AgreementApiCall extends HbmApiCall<AgreementRsp, Intent> {

    public AgreementApiCall(AgreementReq req) {
        super(req);
    }

    @Override
    public AgreementRsp parseResponse(String response) {
        return JsonUtils.parseObject(response, AgreementRsp.class);
    }
}
