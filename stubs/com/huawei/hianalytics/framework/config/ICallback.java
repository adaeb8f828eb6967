package com.huawei.hianalytics.framework.config;

/** Stand-in for the analytics SDK's ICallback. */
public interface ICallback {
}
