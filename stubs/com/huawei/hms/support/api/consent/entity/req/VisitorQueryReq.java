package com.huawei.hms.support.api.consent.entity.req;

import com.huawei.hms.support.api.consent.entity.ConsentQueryInformation;

import java.util.List;

/** Stand-in for the HMS consent API's visitor consent query. */
public class VisitorQueryReq {
    private String aaid;
    private String clientVersion;
    private int deviceType;
    private List<ConsentQueryInformation> consentQueryInformation;

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setConsentQueryInformation(List<ConsentQueryInformation> information) {
        this.consentQueryInformation = information;
    }
}
