/*
 * Holds an ad result returned by the ag interface: a type, an auto-download flag, a total count, a
 * type name, a sub return code and one nested RecommendInfo. Every numeric field is a primitive
 * int, so a value that is never set reads as 0 and cannot be told apart from an explicit 0.
 * recommendInfo stays null until it is set.
 */
package com.huawei.search.model.server;

/** ag接口返回的广告数据
 */
public class AdAg {
    /** type */
    public int type;

    /** autoDownload */
    public int autoDownload;

    /** 总数num */
    public int totalNum;

    /** typeName */
    public String typeName;

    /** subRtnCode */
    public int subRtnCode;

    /** 推荐信息 */
    public RecommendInfo recommendInfo;

    public int getAutoDownload() {
        return autoDownload;
    }

    /**
     * Returns the nested object itself rather than a copy, so changes made through it show up in
     * this ad.
     */
    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public int getSubRtnCode() {
        return subRtnCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setRecommendInfo(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public void setSubRtnCode(int subRtnCode) {
        this.subRtnCode = subRtnCode;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
