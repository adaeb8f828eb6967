package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/** Stand-in for the vendor message kit page intent: an action and its string extras. */
public class HbmIntent extends BaseKitRequest {
    private String action;

    public static HbmIntent create(Context context, String action) {
        HbmIntent intent = init(new HbmIntent(), context, "intent", "intent");
        intent.action = action;
        return intent;
    }

    public HbmIntent putExtra(String key, String value) {
        put(key, value);
        return this;
    }

    public String getAction() {
        return action;
    }
}
