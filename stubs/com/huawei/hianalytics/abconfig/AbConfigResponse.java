package com.huawei.hianalytics.abconfig;

/** Stand-in for the analytics SDK's A/B-config server answer. */
public class AbConfigResponse {
    public int code;
    public String message;
    public AbConfigResult result;
}
