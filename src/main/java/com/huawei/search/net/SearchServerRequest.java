package com.huawei.search.net;

import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;
import com.huawei.search.forcerefresh.model.ConfigChangeLog;
import com.huawei.search.forcerefresh.model.ForceRefreshReq;
import com.huawei.search.model.server.AssWordsReqBean;
import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.CommonConfigReq;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.FixedNewsPageReq;
import com.huawei.search.model.server.FixedNewsPageRsp;
import com.huawei.search.model.server.GuessSearchReq;
import com.huawei.search.model.server.GuessSearchResp;
import com.huawei.search.model.server.HotAppSuggestReq;
import com.huawei.search.model.server.HotAppSuggestRsp;
import com.huawei.search.model.server.HotWordsReq;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.NewsFeedbackRequestV2Params;
import com.huawei.search.model.server.NewsRequestV3Params;
import com.huawei.search.model.server.ReqAd360;
import com.huawei.search.model.server.ReqBean;
import com.huawei.search.model.server.RspAd360;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.model.server.ServiceRegionByIp;
import com.huawei.search.model.server.ShortCutSearchResult;
import com.huawei.search.model.server.ShortCutreq;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.server.SysParamRes;
import com.huawei.search.model.server.docword.DocWordRequest;
import com.huawei.search.model.server.docword.DocWordResult;
import com.huawei.search.model.server.file.FileDataEntity;
import com.huawei.search.model.server.file.FileReqBean;
import com.huawei.search.model.server.newsugg.AppSugg;
import com.huawei.search.net.bean.ApiResult;
import com.huawei.search.net.bean.Result;
import com.huawei.search.shortvideo.model.PublicResponse;
import com.huawei.search.shortvideo.model.AntiTheftResponse;
import com.huawei.search.shortvideo.model.RequestAntiTheftParams;
import com.huawei.weblibrary.bean.CheckRequest;
import com.huawei.weblibrary.bean.CheckResponse;

import java.util.List;
import java.util.Map;

/**
 * The search cloud's calls, made through the network kit on the base "<search host>/search/rest/v1/"
 * (or the global search base). Paths are relative to it; calls given a full @Url go elsewhere (HiBoard,
 * OBS files, report links). A leading String traceId is not annotated: it is not sent, only the
 * body's traceId is. Where no path is known the path is the method's name.
 */
public interface SearchServerRequest {
    @POST("token")
    @Headers("client_header_token: no_token")
    Submit<AuthResult> requestAuthToken(String traceId, @Body ReqBean reqBean);

    @POST("search")
    Submit<SearchResultRsp> search(String traceId, @Body SearchReq searchReq, @HeaderMap Map<String, String> header);

    @POST("getShortCuts")
    Submit<ShortCutSearchResult> searchShortcutFromServer(String traceId, @Body ShortCutreq req);

    @POST("getHotWords")
    Submit<HotWordsRsp> getHotWordsFromServer(String traceId, @Body HotWordsReq req);

    /** Path unknown: named after the method. */
    @POST("getAssWordsSuggestions")
    Submit<ApiResult<List<SugInfo>>> getAssWordsSuggestions(String traceId, @Body AssWordsReqBean bean,
        @HeaderMap Map<String, String> header);

    /** The answer is a FlatBuffers AppSuggResponseFb, read by the caller from the raw body. */
    @POST("queryAppSugg")
    Submit<ResponseBody> queryAppSugg(@HeaderMap Map<String, String> header, @Body AppSugg appSugg);

    @POST("querySuggestSearch")
    Submit<HotAppSuggestRsp> requestHotQuerySuggest(@Body HotAppSuggestReq req, @HeaderMap Map<String, String> header);

    @POST("/v1/doc2query")
    Submit<DocWordResult> getDocWord(@Body DocWordRequest req, @HeaderMap Map<String, String> header);

    /** Path unknown: named after the method. */
    @POST("getGuessSerachWords")
    Submit<GuessSearchResp> getGuessSerachWords(@Body GuessSearchReq req);

    /** Path unknown: named after the method. */
    @POST("getCommonConfig")
    Submit<CommonConfigRsp> getCommonConfig(String traceId, @Body CommonConfigReq req);

    /** Path unknown: named after the method. */
    @POST("getConfigChangeLog")
    Submit<ConfigChangeLog> getConfigChangeLog(String traceId, @Body ForceRefreshReq req);

    /** Path unknown: named after the method. */
    @POST("getServiceRegionByIp")
    Submit<ServiceRegionByIp> getServiceRegionByIp(String traceId, @Body ReqBean req);

    /** Path unknown: named after the method. */
    @POST("getFixedNewsPerPageFromServer")
    Submit<FixedNewsPageRsp> getFixedNewsPerPageFromServer(@Body FixedNewsPageReq req);

    /** Path unknown: named after the method. */
    @POST("getFuncFileData")
    Submit<FileDataEntity> getFuncFileData(@Body FileReqBean req);

    @GET("")
    Submit<ResponseBody> requestFile(@Url String url);

    @POST("")
    Submit<Result<Object>> queryCardListV3(@Url String url, @Body NewsRequestV3Params params);

    @POST("")
    Submit<PublicResponse> sendNewsFeedBack(@Url String url, @Body NewsFeedbackRequestV2Params params);

    @POST("")
    Submit<AntiTheftResponse> queryVideoAntiTheftUrl(@Url String url, @Body RequestAntiTheftParams params);

    @POST("")
    Submit<CheckResponse> checkUrl(@Url String url, @Body CheckRequest req, @HeaderMap Map<String, String> header);

    /** Path unknown: named after the method. */
    @POST("getCloudConfig")
    Submit<ApiResult<SysParamRes>> getCloudConfig(@Body ReqBean req);

    /** Path unknown: named after the method. */
    @POST("getGlobalSearchToken")
    Submit<AuthResult> getGlobalSearchToken(@Body ReqBean req);

    @POST("")
    Submit<ResponseBody> requestPushToken(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> header);

    @GET("")
    Submit<ResponseBody> clickReport(@Url String url);

    /** Path unknown: named after the method. */
    @POST("getAd360")
    Submit<RspAd360> getAd360(@Body ReqAd360 req);

    @GET("")
    Submit<ResponseBody> ad360ReportClick(@Url String url);

    @GET("")
    Submit<ResponseBody> ad360ReportExpose(@Url String url);

    @GET("")
    Submit<ResponseBody> reportMailRuEvent(@Url String url);
}
