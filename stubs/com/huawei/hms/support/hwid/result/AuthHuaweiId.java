package com.huawei.hms.support.hwid.result;

/** Stand-in for the HMS account API's signed-in account; nobody signs in here, so none is made. */
public class AuthHuaweiId {
    private String accessToken;
    private String uid;
    private String displayName;
    private String avatarUriString;
    private String serviceCountryCode;
    private int ageRangeFlag;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public int getAgeRangeFlag() {
        return ageRangeFlag;
    }
}
