package com.huawei.hianalytics.framework;

/** Stand-in for the analytics SDK's report result hook: records nothing. */
public class ReportResultHandler {
    public void reportSuccess(String type) {
    }

    public void reportFailure(String type) {
    }
}
