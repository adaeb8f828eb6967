package com.huawei.search.sync;

/** The lock guarding the merged search result map shared by the result producers. */
public final class ResultLock {
    public static final Object LOCK = new Object();

    private ResultLock() {
    }
}
