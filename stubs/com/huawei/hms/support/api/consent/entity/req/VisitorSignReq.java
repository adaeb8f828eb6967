package com.huawei.hms.support.api.consent.entity.req;

import com.huawei.hms.support.api.consent.entity.ConsentSignInformation;

import java.util.List;

/** Stand-in for the HMS consent API's visitor consent signing. */
public class VisitorSignReq {
    private String aaid;
    private String clientVersion;
    private int deviceType;
    private List<ConsentSignInformation> consentInformationList;

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setConsentInformationList(List<ConsentSignInformation> list) {
        this.consentInformationList = list;
    }
}
