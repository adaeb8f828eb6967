package com.huawei.hianalytics.process;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/** Stand-in for the analytics SDK's event collector: records nothing, sends nothing. */
public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
    }

    public void onEvent(int type, String eventId, JSONObject data) {
    }

    public void onEvent(String eventId, LinkedHashMap<String, String> params) {
    }

    public void onEvent(Context context, String eventId, String value) {
    }

    public void onStreamEvent(int type, String eventId, JSONObject data) {
    }

    public void onReport(int type) {
    }

    /** Creates a collector under a tag. */
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The config is ignored here, while the SDK applies it to the collector it creates.
         */
        public Builder setOperConf(HiAnalyticsConfig config) {
            return this;
        }

        public HiAnalyticsInstance create(String tag) {
            return HiAnalyticsManager.register(tag, new HiAnalyticsInstance());
        }
    }
}
