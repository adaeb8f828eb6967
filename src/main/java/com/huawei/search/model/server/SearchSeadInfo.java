/*
 * Holds the time of a request as a long together with the list of SEADInfo entries, both stored
 * and returned as given with no checks.
 */
package com.huawei.search.model.server;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.List;

/**
 *  Sead 请求参数信息类
 */
public class SearchSeadInfo {
    /**
     * 广告请求时间
     */
    public long requestTime;

    /**
     * seadInfo列表
     */
    public List<SEADInfo> seadInfo;


    public long getRequestTime() {
        return requestTime;
    }

    public List<SEADInfo> getSeadInfo() {
        return seadInfo;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setSeadInfo(List<SEADInfo> seadInfo) {
        this.seadInfo = seadInfo;
    }
}
