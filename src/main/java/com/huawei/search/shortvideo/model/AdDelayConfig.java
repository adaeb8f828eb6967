package com.huawei.search.shortvideo.model;

/**
 *  Adverts are requested for the configuration
 */
public class AdDelayConfig {

    /**
     * Whether the flag is enabled
     */
    public boolean enable = false;

    /**
     * Beginning of request location
     */
    public int delayReqPos = -1;
    /**
     * The starting position of the load
     */
    public int delayStartPos = -1;

    /**
     * The -1 defaults mean not configured. VideoAdDelayReqHelper clamps the request position to at
     * least 1, so -1 becomes 1.
     */
    public int getDelayReqPos() {
        return this.delayReqPos;
    }

    /**
     * Returned unclamped, so -1 can reach callers.
     */
    public int getDelayStartPos() {
        return this.delayStartPos;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setDelayReqPos(int delayReqPos) {
        this.delayReqPos = delayReqPos;
    }

    public void setDelayStartPos(int delayStartPos) {
        this.delayStartPos = delayStartPos;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
