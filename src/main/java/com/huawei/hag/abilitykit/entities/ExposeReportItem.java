/*
 * Tracks an item's exposure start time, with a flag for whether one is set, plus a running area
 * sum and a count of additions.
 */
package com.huawei.hag.abilitykit.entities;

public class ExposeReportItem {
    public long exposeStartTime = 0L;

    public volatile boolean isHaveStartTime = false;

    public int totalArea = 0;

    public int totalCount = 0;

    /**
     * Adds to the sum and counts the call; adding 30 then 50 gives totalArea 80 and totalCount 2.
     */
    public void addTotalArea(int area) {
        totalArea += area;
        totalCount += 1;
    }

    public long getExposeStartTime() {
        return exposeStartTime;
    }

    public int getTotalArea() {
        return totalArea;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHaveStartTime() {
        return isHaveStartTime;
    }

    public void resetExposeStartTime() {
        exposeStartTime = 0L;
        isHaveStartTime = false;
    }

    public void resetTotalArea() {
        totalArea = 0;
        totalCount = 0;
    }

    /**
     * Raises the flag even for 0, so isHaveStartTime, not the time value, tells whether a start
     * was recorded.
     */
    public void setExposeStartTime(long exposeStartTime) {
        this.exposeStartTime = exposeStartTime;
        isHaveStartTime = true;
    }

    /**
     * Leaves totalCount unchanged.
     */
    public void setTotalArea(int totalArea) {
        this.totalArea = totalArea;
    }
}
