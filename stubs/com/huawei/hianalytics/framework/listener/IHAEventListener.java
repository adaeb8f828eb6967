package com.huawei.hianalytics.framework.listener;

/** Stand-in for the analytics SDK's internal event listener. */
public interface IHAEventListener {
    void onEvent(String tag, String eventId, String value);
}
