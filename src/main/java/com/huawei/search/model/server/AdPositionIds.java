/*
 * Groups a list of ad positions with an update time.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 广告位数组
 */
public class AdPositionIds {
    public Long updateTime;

    public List<AdPosition> adPositionList;

    public List<AdPosition> getAdPositionList() {
        return adPositionList;
    }

    public Long getUpdateTime() {
        // Reports a null update time as 0L, so an unset time reads like the epoch value 0.
        return updateTime == null ? 0L : updateTime;
    }

    public void setAdPositionList(List<AdPosition> adPositionList) {
        this.adPositionList = adPositionList;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
