/*
 * Groups a list of ad positions under an ad type and a cp flag, together with an update time.
 * Unlike AdPositionIds, the update time here is a primitive long, so it is 0 when unset rather
 * than null.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 广告位数组
 */
public class AdPositionSet {
    /**
     * 广告类型
     */
    public int adType;

    /**
     * cpFlag
     */
    public String cpFlag;

    /**
     * Primitive long, so it never holds null and needs no null check on read.
     */
    public long updateTime;

    public List<AdPosition> adPositionList;

    public List<AdPosition> getAdPositionList() {
        return adPositionList;
    }

    public int getAdType() {
        return adType;
    }

    public String getCpFlag() {
        return cpFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAdPositionList(List<AdPosition> adPositionList) {
        this.adPositionList = adPositionList;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCpFlag(String cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
