package com.huawei.search.net.tms.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Result code shared by the TMS agreement answers; 0 is success.
 */
public class BaseResponse {
    @SerializedName("errorCode")
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
