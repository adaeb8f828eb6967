package com.huawei.hag.abilitykit.utils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Stand-in for the ability kit SDK's task pool: a small pool that takes waiting tasks by priority. */
public class PriorityThreadPoolUtil {
    private static final ThreadPoolExecutor POOL =
        new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    public static void executor(PriorityRunnable task) {
        POOL.execute(task);
    }
}
