package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/**
 * Stand-in for the vendor message kit channel request: the request type, and the switch value when
 * setting it.
 */
public class ChannelReq extends BaseKitRequest {
    public static ChannelReq create(Context context, String type) {
        return init(new ChannelReq(), context, "channel", type);
    }

    public void setEnable(boolean enable) {
        put("enable", enable);
    }
}
