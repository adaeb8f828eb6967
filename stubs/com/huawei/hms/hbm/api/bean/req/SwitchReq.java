/*
 * Each factory starts a request for one switch operation; both setters also store the enable flag.
 */
package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/**
 * Stand-in for the vendor message kit switch request: read or set the personalisation and third-party
 * switches.
 */
public class SwitchReq extends BaseKitRequest {
    private static SwitchReq of(Context context, String type) {
        return init(new SwitchReq(), context, "switch", type);
    }

    public static SwitchReq createPersonalSwitch(Context context, boolean enable) {
        SwitchReq req = of(context, "personalize_switch");
        req.put("enable", enable);
        return req;
    }

    public static SwitchReq createGetPersonalSwitch(Context context) {
        return of(context, "get_personalize_switch");
    }

    public static SwitchReq createSetThirdSwitch(Context context, boolean enable) {
        SwitchReq req = of(context, "third_switch");
        req.put("enable", enable);
        return req;
    }

    public static SwitchReq createGetThirdSwitch(Context context) {
        return of(context, "get_third_switch");
    }
}
