/*
 * Names one app related to a donation config; saveCardMixSortInfo reads only relatedAppPkgName,
 * the key under which the donating cp joins that app's list in DONATE_CARD_FOR_FUSION.
 */
package com.huawei.common.odmf.donationcard;

/**
 * 关联应用信息类
 *
 */
public class RelationAppInfo {
    /**
     * 关联应用包名
     */
    public String relatedAppPkgName;
    /**
     * 关联应用名
     */
    public String relatedAppName;

    public String getRelatedAppPkgName() {
        return relatedAppPkgName;
    }

    public void setRelatedAppPkgName(String relatedAppPkgName) {
        this.relatedAppPkgName = relatedAppPkgName;
    }

    public String getRelatedAppName() {
        return relatedAppName;
    }

    public void setRelatedAppName(String relatedAppName) {
        this.relatedAppName = relatedAppName;
    }
}
