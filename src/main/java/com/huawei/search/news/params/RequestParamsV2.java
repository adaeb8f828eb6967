package com.huawei.search.news.params;

import com.huawei.search.model.server.RecBaseParam;

/**
 * Adds an untyped data payload and a refreshTimes string to RecBaseParam, each with a plain getter
 * and setter and no checks.
 */
public class RequestParamsV2 extends RecBaseParam {
    public Object data;

    public String refreshTimes;

    public Object getData() {
        return data;
    }

    public String getRefreshTimes() {
        return refreshTimes;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setRefreshTimes(String refreshTimes) {
        this.refreshTimes = refreshTimes;
    }

}
