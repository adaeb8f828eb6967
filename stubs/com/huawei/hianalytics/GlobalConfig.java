package com.huawei.hianalytics;

/** Stand-in for the analytics SDK's process-wide settings. */
public class GlobalConfig {
    public String uuid;
    public String packageName;
    public String channel;
    public String publicKeyTimeInterval;
    public String publicKeyTimeLast;
}
