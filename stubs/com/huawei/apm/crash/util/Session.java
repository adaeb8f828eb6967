package com.huawei.apm.crash.util;

/** Stand-in for the APM crash SDK's app session: nothing is collected or sent for it. */
public final class Session {
    private Session() {
    }

    public static Session create() {
        return new Session();
    }
}
