package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

/** Stand-in for the HMS account API's sign-in parameter builder. */
public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setUid() {
        return this;
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopes) {
        return this;
    }

    /**
     * Unlike HMS, setters and given params are ignored here.
     */
    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
