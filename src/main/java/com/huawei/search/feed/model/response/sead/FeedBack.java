package com.huawei.search.feed.model.response.sead;

/**
 * No Gson annotations, so any JSON mapping goes by the Java field names as written.
 */
public class FeedBack {

    public String rcmId;
    public String reqId;
    /**
     * Kept as text. Compare it as a String, not as a number.
     */
    public String resultCode;
    /**
     * Get Method
     *
     * @return rcmId
     */
    public String getRcmId() {
        return rcmId;
    }

    /**
     * Get Method
     *
     * @return reqId
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * Get result code
     *
     * @return resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * Set Method
     *
     * @param rcmId rcmId
     */
    public void setRcmId(String rcmId) {
        this.rcmId = rcmId;
    }

    /**
     * Set Method
     *
     * @param reqId reqId
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Set Method
     *
     * @param resultCode Status feedback
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
