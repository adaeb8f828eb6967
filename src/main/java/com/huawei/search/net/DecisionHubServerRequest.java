/*
 * Declares a Retrofit service with four POST endpoints: one requests an auth token, and the other
 * three delete collected data, fetch a device list and fetch search contents. Each method pairs a
 * request body object with a header map supplied by the caller. Each returns a Call that does
 * nothing until the caller executes or enqueues it.
 */
package com.huawei.search.net;

import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.DecisionHubDeviceRequest;
import com.huawei.search.model.server.DecisionReqBean;
import com.huawei.search.model.server.DeleteDataReq;
import com.huawei.search.model.server.DeviceResponse;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DecisionHubServerRequest {
    @POST("/da-edge/v1/gettoken")
    Call<AuthResult> requestAuthToken(@Body DecisionReqBean decisionReqBean,@HeaderMap Map<String, String> map);

    @POST("/hs-service/v1/deletecollect")
    Call<RspBean> deletCustomerData(@Body DeleteDataReq deleteDataReq,@HeaderMap Map<String, String> map);

    @POST("/hs-service/v1/getdevices")
    Call<DeviceResponse> getDevicesListFromServer(@Body DecisionHubDeviceRequest deviceResponseBean,@HeaderMap Map<String, String> map);

    @POST("/hs-service/v1/getcontents")
    Call<SearchResultRsp> searchFromServer(@Body SearchReq searchReq,@HeaderMap Map<String, String> map);
}
