package com.huawei.android.hms.agent.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for an SDK thread helper (short names as the callers use them): a(..) runs work off the main thread, b(..) on it. */
public final class o {
    public static final o a = new o();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void a(Runnable task) {
        worker.execute(task);
    }

    public void b(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
