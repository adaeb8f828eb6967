package com.huawei.search.feed.model.response.sead;

import java.util.List;

/**
 * Top-level ad response. With no Gson annotations, JSON keys must match these field names exactly.
 */
public class SeadDisplayAds {

    public String resultCode;

    public String reqId;

    public String rcmId;

    // List of slot ads
    public List<SlotAd> adList;

    /**
     * SeadDisplayAds
     */
    public SeadDisplayAds() {
    }

    /**
     * Get adList
     *
     * @return adList
     */
    public List<SlotAd> getAdList() {
        // Returns the stored list itself, which is null when the response had no adList.
        return adList;
    }

    /**
     * Get rcmId
     *
     * @return rcmId
     */
    public String getRcmId() {
        return rcmId;
    }

    /**
     * Get reqId
     *
     * @return reqId
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * Get resultCode
     *
     * @return resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * Set adList
     *
     * @param adList adList
     */
    public void setAdList(List<SlotAd> adList) {
        this.adList = adList;
    }

    /**
     * Set rcmId
     *
     * @param rcmId rcmId
     */
    public void setRcmId(String rcmId) {
        this.rcmId = rcmId;
    }

    /**
     * Set reqId
     *
     * @param reqId reqId
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Set resultCode
     *
     * @param resultCode resultCode
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
