package com.huawei.search.handler.interfaces;

import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;

/**
 * The web handler abstract class
 * To obtain data from the server
 */

public interface INetHandler {
    /**
     * Generating a request body
     *
     * @param query     queryStr
     * @param offset   offset
     * @param count     count
     * @param sessionId sessionId
     * @param requestId requestId
     * @return SearchReq
     */
    SearchReq generateSearchReqBean(String query, int offset, int count, String sessionId, String requestId);

    /**
     * Request data from the server
     *
     * @param searchReq Request Body
     * @return SearchResultRsp
     */
    SearchResultRsp searchFromServer(SearchReq searchReq);

}
