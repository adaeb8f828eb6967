package com.huawei.hianalytics.log;

/** Stand-in for the analytics SDK's log tag helper: the class's simple name. */
public final class LogTag {
    private LogTag() {
    }

    public static String get(Class<?> cls) {
        return cls.getSimpleName();
    }
}
