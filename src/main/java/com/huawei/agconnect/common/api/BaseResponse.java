package com.huawei.agconnect.common.api;

import com.huawei.agconnect.credential.obs.ResponseResult;

/**
 * General response model carrying the response result.
 *
 */
public class BaseResponse {
    public ResponseResult ret;

    /**
     * Get network response
     *
     * @return response result
     */
    public ResponseResult getRet() {
        // Returns null until ret is set; the field is public and can be set directly.
        return ret;
    }
}
