/*
 * Top level of the nested ad beans: a list of AgdAdStrDetailBean entries together with a request
 * id, a return code and description, and a defaultData flag.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

/**
 * agd ad str list
 *
 */

public class AgdAdStrListBean {
    /**
     * Never initialized, so an unset bean returns null rather than an empty list; the list is
     * stored and returned by reference, not copied.
     */
    public List<AgdAdStrDetailBean> adInfos;
    public int defaultData;
    public String requestId;
    public int rtnCode;
    public String rtnDesc;

    public List<AgdAdStrDetailBean> getAdInfos() {
        return adInfos;
    }

    public int getDefaultData() {
        return defaultData;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setAdInfos(List<AgdAdStrDetailBean> adInfos) {
        this.adInfos = adInfos;
    }

    public void setDefaultData(int defaultData) {
        this.defaultData = defaultData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }
}
