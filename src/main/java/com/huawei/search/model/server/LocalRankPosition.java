/*
 * A rank position as an int, which defaults to 0, plus a follow-local flag held as a String.
 */
package com.huawei.search.model.server;

public class LocalRankPosition {
    /**
     * A String flag, not a boolean. This class does not interpret it.
     */
    public String isFollowLocal;
    public int position;

    public LocalRankPosition() {
    }

    public String getIsFollowLocal() {
        return this.isFollowLocal;
    }

    public int getPosition() {
        return this.position;
    }

    public void setIsFollowLocal(String isFollowLocal) {
        this.isFollowLocal = isFollowLocal;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
