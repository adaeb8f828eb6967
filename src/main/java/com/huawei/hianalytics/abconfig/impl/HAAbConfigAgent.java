/*
 * Static facade that forwards each AB config call to one shared implementation. It starts with a
 * no-op implementation until setImpl installs another. Reads and writes of that implementation go
 * through IMPL_LOCK, and each forwarding method fetches it once per call.
 */
package com.huawei.hianalytics.abconfig.impl;

import com.huawei.hianalytics.abconfig.AbInfoModel;
import com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI;

import java.util.List;
import java.util.Map;

public class HAAbConfigAgent {
    public static final Object IMPL_LOCK = new Object();
    public static final HiAnalyticsAbConfigAPI NOOP_AGENT_IMPL = new NoopHiAnalyticsAbConfigAPI();
    public static final String VERSION = "3.2.0.500";
    /**
     * Starts as the no-op implementation, so calls made before init return defaults and record
     * nothing.
     */
    public static HiAnalyticsAbConfigAPI impl = NOOP_AGENT_IMPL;

    public static void clearAll() {
        getImpl().clearAll();
    }

    public static void fetch(long period) {
        getImpl().fetch(period);
    }

    /**
     * Copies the reference under the lock and makes the call outside it, so a slow call on the
     * implementation does not hold IMPL_LOCK.
     */
    public static HiAnalyticsAbConfigAPI getImpl() {
        HiAnalyticsAbConfigAPI currentImpl;
        synchronized (IMPL_LOCK) {
            currentImpl = impl;
        }
        return currentImpl;
    }

    public static String getValueAsString(String key, String defaultValue) {
        return getImpl().getValueAsString(key, defaultValue);
    }

    public static String getVersion() {
        // The same string that init logs at startup.
        return VERSION;
    }

    public static void onEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
        getImpl().onEventWithAbInfo(type, eventId, map, withAbInfo);
    }

    public static void onReport() {
        getImpl().onReport();
    }

    public static void onStreamEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
        getImpl().onStreamEventWithAbInfo(type, eventId, map, withAbInfo);
    }

    public static void saveCloudAbConfigInfo(List<AbInfoModel> list) {
        getImpl().saveCloudAbConfigInfo(list);
    }

    /**
     * A null argument resets the agent to the no-op implementation instead of storing null, so
     * getImpl does not return null through this path.
     */
    public static void setImpl(HiAnalyticsAbConfigAPI api) {
        synchronized (IMPL_LOCK) {
            if (api == null) {
                api = NOOP_AGENT_IMPL;
            }
            impl = api;
        }
    }
}
