/*
 * Holds four animation integers: start, end, duration and delay. Each setter stores, and each
 * getter returns, the intValue of ResultUtils.commonSetFunction applied to the value. A value
 * written straight to a public field therefore still goes through that step when it is read.
 */
package com.huawei.search.shortvideo.model;

public class AnimatorModel {
    public int start;
    public int end;
    public int duration;
    public int delay;

    public int getDelay() {
        return ResultUtils.commonSetFunction(this.delay).intValue();
    }

    public int getDuration() {
        return ResultUtils.commonSetFunction(this.duration).intValue();
    }

    public int getEnd() {
        return ResultUtils.commonSetFunction(this.end).intValue();
    }

    public int getStart() {
        return ResultUtils.commonSetFunction(this.start).intValue();
    }

    /**
     * Sets all four values in this order through their own setters, so each one gets the same
     * conversion as a single set.
     */
    public void setAnimatorValues(int start, int end, int duration, int delay) {
        setStart(start);
        setEnd(end);
        setDuration(duration);
        setDelay(delay);
    }

    public void setDelay(int delay) {
        this.delay = ResultUtils.commonSetFunction(delay).intValue();
    }

    public void setDuration(int duration) {
        this.duration = ResultUtils.commonSetFunction(duration).intValue();
    }

    public void setEnd(int end) {
        this.end = ResultUtils.commonSetFunction(end).intValue();
    }

    public void setStart(int start) {
        this.start = ResultUtils.commonSetFunction(start).intValue();
    }
}
