package com.huawei.hms.searchopenness.seadhub.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the search-ads hub SDK's shared background thread pool. */
public final class AsyncTaskUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private AsyncTaskUtils() {
    }

    public static ExecutorService getPoolExecutor() {
        return POOL;
    }
}
