package com.huawei.android.hms.agent.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an SDK thread helper (short names as the callers use them): a(..) runs work off the
 * main thread, b(..) on it.
 */
public final class o {
    public static final o a = new o();

    private final Executor worker = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public void a(Runnable task) {
        worker.execute(task);
    }

    public void b(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
