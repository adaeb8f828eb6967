/*
 * Holds the recommendation list the server returns, with its result code, total count, type, type
 * name and auto-download value. The Integer getters turn a missing value into 0, while the list
 * and the type name come back as stored, null included.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 服务器返回的推荐列表信息
 */
public class RecommendResult {
    /**
     * Type value 1. Since getType returns 0 when no type is set, a missing type never matches this
     * constant.
     */
    public static final int RECOMMEND_TYPE_APP_MARKET = 1;

    public Integer subRtnCode;

    public List<RecommendInfo> recommendInfos;
    /**
     * 个数
     */
    public Integer totalNum;

    public Integer type;
    public String typeName;
    public Integer autoDownload;

    /**
     * Example: a response without autoDownload gives 0, and an explicit 1 gives 1.
     */
    public Integer getAutoDownload() {
        return autoDownload == null ? 0 : autoDownload;
    }

    public List<RecommendInfo> getRecommendInfos() {
        return recommendInfos;
    }

    public Integer getSubRtnCode() {
        return subRtnCode == null ? 0 : subRtnCode;
    }

    /**
     * A missing count reads as 0; it is kept apart from the list, whose size can differ.
     */
    public Integer getTotalNum() {
        return totalNum == null ? 0 : totalNum;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAutoDownload(Integer autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setRecommendInfos(List<RecommendInfo> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }

    public void setSubRtnCode(Integer subRtnCode) {
        this.subRtnCode = subRtnCode;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
