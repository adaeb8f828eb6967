package com.huawei.search.net;

import com.huawei.search.model.server.ObpBaseReqBean;
import com.huawei.search.model.server.ObpRspBean;
import com.huawei.search.model.server.RedEnvelopeRainBean;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Operation-platform calls on "<search host>/app_resource/", POSTing the bean. The path is
 * unknown: it is named after the method.
 */
public interface ObpServerRequest {
    @POST("getRedEnvelopeRain")
    Observable<ObpRspBean<RedEnvelopeRainBean>> getRedEnvelopeRain(@Body ObpBaseReqBean req);
}
