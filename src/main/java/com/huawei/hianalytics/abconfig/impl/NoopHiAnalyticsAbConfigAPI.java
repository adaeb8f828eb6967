/*
 * Fallback implementation that HAAbConfigAgent holds before init succeeds and after setImpl is
 * given null. Every method does nothing except getValueAsString, which hands back the caller's
 * default. Code that uses the agent can therefore run unchanged when AB config is not set up.
 */
package com.huawei.hianalytics.abconfig.impl;

import com.huawei.hianalytics.abconfig.AbInfoModel;
import com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoopHiAnalyticsAbConfigAPI implements HiAnalyticsAbConfigAPI {
    public static final String TAG = "NoopHiAnalyticsAbConfigAPI";

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void clearAll() {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void fetch(long period) {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public String getValueAsString(String key, String defaultValue) {
        // Returns defaultValue as given, even when it is null, which matches what the real
        // implementation returns when AB test config is disabled.
        return defaultValue;
    }

    /**
     * Events are dropped rather than queued, so events recorded before init are never sent later.
     */
    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void onEvent(int type, String eventId, JSONObject data) {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void onEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void onReport() {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void onStreamEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo) {
    }

    @Override // com.huawei.hianalytics.abconfig.HiAnalyticsAbConfigAPI
    public void saveCloudAbConfigInfo(List<AbInfoModel> list) {
    }
}
