package com.huawei.hianalytics;

/** Stand-in for the analytics SDK's settings of one report type. */
public class TypeConfig {
    public String channel;
    public String configValue;
}
