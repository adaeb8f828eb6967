/*
 * Pairs a detail id with a partner id. The only constructor takes both, so every instance starts
 * with both values set, though null may be passed and the setters can later replace either.
 */
package com.huawei.search.model.server.newsugg;

/**
 * apk download parameter from agd
 *
 */

public class AgdAdDownloadParam {
    public String detailId;
    public String partnerId;

    public AgdAdDownloadParam(String detailId, String partnerId) {
        this.detailId = detailId;
        this.partnerId = partnerId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
