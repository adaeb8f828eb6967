/*
 * Holds an int insertPosition, a long updateTime and an isFollowLocal value. isFollowLocal is a
 * String rather than a boolean, so callers compare its text instead of testing a flag. The numeric
 * fields read 0 when unset.
 */
package com.huawei.search.model.server;

public class FusionRankPosition {
    public int insertPosition;

    public long updateTime;

    public String isFollowLocal;

    public String getIsFollowLocal() {
        return isFollowLocal;
    }

    public void setIsFollowLocal(String isFollowLocal) {
        this.isFollowLocal = isFollowLocal;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }
}
