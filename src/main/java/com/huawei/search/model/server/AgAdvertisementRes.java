/*
 * Holds an ad response as an ag slot id and a list of RecommendInfo entries. The list is stored
 * and returned as given and stays null until it is set.
 */
package com.huawei.search.model.server;

import java.util.List;

/** 广告协议
 */
public class AgAdvertisementRes {
    /** agSlotId */
    public String agSlotId;

    /** recommendInfos */
    public List<RecommendInfo> recommendInfos;

    public String getAgSlotId() {
        return agSlotId;
    }

    public List<RecommendInfo> getRecommendInfos() {
        return recommendInfos;
    }

    public void setAgSlotId(String agSlotId) {
        this.agSlotId = agSlotId;
    }

    public void setRecommendInfos(List<RecommendInfo> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }
}
