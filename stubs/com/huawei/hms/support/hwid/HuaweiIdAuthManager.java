package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import unnamed.ResultSource;
import unnamed.Task;

/** Stand-in for the HMS account API's entry point: there is no account service, the user is signed out. */
public final class HuaweiIdAuthManager {
    /** The status the app treats as final (no retry): not signed in. */
    public static final int NOT_SIGNED_IN = 2002;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent intent) {
        ResultSource<AuthHuaweiId> source = new ResultSource<>();
        source.setException(new ApiException(NOT_SIGNED_IN, "not signed in"));
        return source.getTask();
    }
}
