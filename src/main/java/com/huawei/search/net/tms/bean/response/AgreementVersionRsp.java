package com.huawei.search.net.tms.bean.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.net.tms.bean.VersionInfo;

import java.util.List;

/**
 * Answer of /user/getVersion: the latest version of each agreement asked for.
 */
public class AgreementVersionRsp extends BaseResponse {
    @SerializedName("versionInfo")
    public List<VersionInfo> versionInfo;

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }
}
