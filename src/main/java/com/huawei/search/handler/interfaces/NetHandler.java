/*
 * Contract for the network side of search: one method builds a SearchReq from the caller's
 * parameters, and the other sends a SearchReq and returns a SearchResultRsp.
 */
package com.huawei.search.handler.interfaces;

import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;

public interface NetHandler {

    /**
     * 执行搜索请求
     */
    SearchResultRsp search(SearchReq mSearchReqBean);

    /**
     * 根据外部不同的请求参数构造搜索请求参数对象
     */
    SearchReq generateSearchReqBean(String query, int startIdx, int num, String recommName, String token, String marketName, int mShowStyle);
}
