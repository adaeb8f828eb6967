package com.huawei.hianalytics.abconfig.internal.server;

import com.huawei.hianalytics.abconfig.internal.bean.ConfigValue;

/** Stand-in for the analytics SDK's A/B-config store: no config is ever fetched here, so none is found. */
public final class AbConfigBackend {
    private AbConfigBackend() {
    }

    public static ConfigValue getConfigFromSP(String key) {
        return null;
    }
}
