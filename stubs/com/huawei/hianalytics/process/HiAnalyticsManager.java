package com.huawei.hianalytics.process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the analytics SDK's collector registry: the collectors created here, by tag. */
public final class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();

    private HiAnalyticsManager() {
    }

    static HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance) {
        INSTANCES.put(tag, instance);
        return instance;
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return INSTANCES.get(tag);
    }
}
