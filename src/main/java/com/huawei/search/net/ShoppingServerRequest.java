/*
 * Declares the shopping calls for the network kit's REST client, each returning a Submit the
 * caller runs. The two data calls share ShoppingBaseRequest as body and take caller-supplied
 * headers.
 */
package com.huawei.search.net;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.search.model.server.ShoppingBaseRequest;
import com.huawei.search.model.server.ShoppingHomeRsp;
import com.huawei.search.model.server.ShoppingProductRsp;
import com.huawei.search.model.server.taocommand.TaoCommandReq;
import com.huawei.search.model.server.taocommand.TaoCommandResp;

import java.util.Map;

/**
 * Shopping channel calls on "<shopping host>/sc-client/v1/". The paths are unknown: each is named
 * after its method.
 */
public interface ShoppingServerRequest {
    @POST("getShoppingHomeData")
    Submit<ShoppingHomeRsp> getShoppingHomeData(@HeaderMap Map<String, String> header, @Body ShoppingBaseRequest req);

    @POST("getShoppingRecommendData")
    Submit<ShoppingProductRsp> getShoppingRecommendData(@HeaderMap Map<String, String> header,
        @Body ShoppingBaseRequest req);

    /**
     * Unlike the two calls above, it takes no header map, so no per-call headers can be added.
     */
    @POST("getTaoCommandInfo")
    Submit<TaoCommandResp> getTaoCommandInfo(@Body TaoCommandReq req);
}
