/*
 * Response of a news data query: a NewsModel list with request id, strategy id, content type and
 * an extra string. These sit on top of PublicResponse's fields.
 */
package com.huawei.search.shortvideo.model;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

public class QueryNewsDataResponse extends PublicResponse {
    public String requestId;

    public String strategyId;

    public String contentType;

    /**
     * Starts as an empty string rather than null.
     */
    public String ext = "";

    /**
     * Starts null. getData and setData read and write this field despite the different name, so
     * callers must null-check before iterating.
     */
    public List<NewsModel> datas = null;

    public String getContentType() {
        return contentType;
    }

    public List<NewsModel> getData() {
        return datas;
    }

    public String getExt() {
        return ext;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setData(List<NewsModel> datas) {
        this.datas = datas;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }
}
