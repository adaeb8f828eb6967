package com.huawei.hianalytics.abconfig;

/** Stand-in for the analytics SDK's A/B-config entry class (named here only for its log tag). */
public final class HiAnalyticsAbConfig {
    private HiAnalyticsAbConfig() {
    }
}
