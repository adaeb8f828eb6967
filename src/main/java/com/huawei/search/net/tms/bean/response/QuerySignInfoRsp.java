/*
 * Gson response bean holding two lists parsed from the JSON keys signInfo and versionInfo,
 * alongside whatever BaseResponse carries; the getters and setters only read and replace the
 * public fields.
 */
package com.huawei.search.net.tms.bean.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.net.tms.bean.SignatureStatus;
import com.huawei.search.net.tms.bean.VersionInfo;

import java.util.List;

public class QuerySignInfoRsp extends BaseResponse {
    /**
     * Stays null when the JSON omits the key, because Gson leaves absent fields unset; callers
     * should check before iterating.
     */
    @SerializedName("signInfo")
    public List<SignatureStatus> signInfo;

    @SerializedName("versionInfo")
    public List<VersionInfo> versionInfo;

    public List<SignatureStatus> getSignInfo() {
        return signInfo;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setSignInfo(List<SignatureStatus> signInfo) {
        this.signInfo = signInfo;
    }

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
