package com.huawei.hms.support.hwid.request;

/** Stand-in for the HMS account API's sign-in request parameters. */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams();
}
