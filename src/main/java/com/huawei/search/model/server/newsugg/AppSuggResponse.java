/*
 * Carries an ad request result: a code, a transaction id, and, for each of two sources, a slot id
 * plus the ad payload as a raw string.
 */
package com.huawei.search.model.server.newsugg;

/**
 * ad request base response.
 *
 */

public class AppSuggResponse {

    /**
     * Kept as an unparsed String; this class does no decoding, so any structure inside the payload
     * is left to the caller to read.
     */
    public String agdAdStr;

    public String agdSlotId;

    public int code;

    public String ppsAdStr;

    public String ppsSlotId;

    public String transId;

    public String getAgdAdStr() {
        return agdAdStr;
    }

    public String getAgdSlotId() {
        return agdSlotId;
    }

    public int getCode() {
        return code;
    }

    public String getPpsAdStr() {
        return ppsAdStr;
    }

    public String getPpsSlotId() {
        return ppsSlotId;
    }

    public String getTransId() {
        return transId;
    }

    public void setAgdAdStr(String agdAdStr) {
        this.agdAdStr = agdAdStr;
    }

    public void setAgdSlotId(String agdSlotId) {
        this.agdSlotId = agdSlotId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPpsAdStr(String ppsAdStr) {
        this.ppsAdStr = ppsAdStr;
    }

    public void setPpsSlotId(String ppsSlotId) {
        this.ppsSlotId = ppsSlotId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
