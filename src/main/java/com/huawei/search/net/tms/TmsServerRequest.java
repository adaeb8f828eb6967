/*
 * Declares the two POST calls to TMS through the HMS REST client. Each takes its full address from
 * the @Url argument, and the helper passes an empty URL for the agreement sign calls.
 */
package com.huawei.search.net.tms;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;
import com.huawei.search.net.tms.bean.request.AgreementVersionReq;
import com.huawei.search.net.tms.bean.response.AgreementVersionRsp;

public interface TmsServerRequest {
    @POST("")
    Submit<String> requestUserAgreementService(@Url String url, @Body String body);

    @POST("")
    Submit<AgreementVersionRsp> getAgreementVersion(@Url String url, @Body AgreementVersionReq bean);
}
