package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor message kit request base: which kit interface (uri) and request type, the calling
 * package, the API level, and the request's named values; sent as JSON.
 */
public class BaseKitRequest {
    private String uri;
    private String type;
    private String packageName;
    private int apiLevel = 1;
    private final Map<String, Object> params = new HashMap<>();

    static <T extends BaseKitRequest> T init(T req, Context context, String uri, String type) {
        BaseKitRequest base = req;
        base.uri = uri;
        base.type = type;
        base.packageName = context == null ? null : context.getPackageName();
        return req;
    }

    public static BaseKitRequest createConnectReq(Context context) {
        return init(new BaseKitRequest(), context, "base", "connect");
    }

    public static BaseKitRequest createInitReq(Context context) {
        return init(new BaseKitRequest(), context, "base", "init");
    }

    void put(String key, Object value) {
        params.put(key, value);
    }

    Object get(String key) {
        return params.get(key);
    }

    public String getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }

    public int getApiLevel() {
        return apiLevel;
    }
}
