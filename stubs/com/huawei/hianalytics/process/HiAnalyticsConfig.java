package com.huawei.hianalytics.process;

/** Stand-in for the analytics SDK's collector settings. */
public class HiAnalyticsConfig {
}
