/*
 * Declares the search server calls as annotated interface methods, each a POST to a path under
 * /search/rest/v1/. In every call the @Body argument is the request bean to send and the
 * @HeaderMap argument carries the request headers. The reply is typed through Response with the
 * matching result model, so callers pick a method by endpoint and get parsed data back.
 */
package com.huawei.search.net;

import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.HotWordsReq;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.ReqBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.model.server.ShortCutSearchResult;
import com.huawei.search.model.server.ShortCutreq;
import com.huawei.search.net.http.Response;
import com.huawei.search.net.http.annotation.Body;
import com.huawei.search.net.http.annotation.HeaderMap;
import com.huawei.search.net.http.annotation.POST;

import java.util.Map;

public interface ISearchServerRequest {
    /**
     * Authentication service
     *
     * @param requestBean Request Body
     * @return Response structure
     */
    @POST("/search/rest/v1/token")
    Response<AuthResult> requestAuthToken(@Body ReqBean requestBean, @HeaderMap Map<String, String> header);

    /**
     * Visit the search server
     *
     * @param searchReq - Search parameters of request body
     * @return Response - the search result of response body
     */
    @POST("/search/rest/v1/search")
    Response<SearchResultRsp> searchFromServer(@Body SearchReq searchReq, @HeaderMap Map<String, String> header);

    /**
     * Fetches shortcut results, using the same body-plus-header-map pattern as the search call but
     * with its own request and result types.
     */
    @POST("/search/rest/v1/getShortCuts")
    Response<ShortCutSearchResult> searchShortcutFromServer(@Body ShortCutreq shortCutReq, @HeaderMap Map<String, String> header);

    /**
     * Fetches hot words for the given HotWordsReq body, with the reply parsed into HotWordsRsp.
     */
    @POST("/search/rest/v1/getHotWords")
    Response<HotWordsRsp> getHotWordsFromServer(@Body HotWordsReq HotWordsReq, @HeaderMap Map<String, String> header);


}
