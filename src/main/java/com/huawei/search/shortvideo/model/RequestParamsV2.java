/*
 * Extends RecBaseParam with a refresh count kept as a string and a payload of any type.
 * NewsRequestParams builds on this class.
 */
package com.huawei.search.shortvideo.model;

public class RequestParamsV2 extends RecBaseParam {
    public String refreshTimes;

    public Object data;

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
