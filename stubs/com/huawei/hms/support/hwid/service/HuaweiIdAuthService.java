package com.huawei.hms.support.hwid.service;

import com.huawei.hms.support.feature.service.AuthService;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import unnamed.ResultSource;
import unnamed.Task;

/** Stand-in for the HMS account API's sign-in service: the user is signed out; silent sign-in fails. */
public class HuaweiIdAuthService extends AuthService {
    public Task<AuthHuaweiId> silentSignIn() {
        ResultSource<AuthHuaweiId> source = new ResultSource<>();
        source.setException(new ApiException(HuaweiIdAuthManager.NOT_SIGNED_IN, "not signed in"));
        return source.getTask();
    }
}
