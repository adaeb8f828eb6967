/*
 * Each run calls JsonUtils.headRequest with the stored context and options while holding its lock,
 * and logs and swallows any Throwable thrown by that call. The class also holds a single-thread
 * scheduled executor, a future slot, an interval of 43200 and a static volatile instance field.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;

import com.huawei.hianalytics.core.log.HiLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AbConfigTimer implements Runnable {
    public Context context;
    public ScheduledFuture future;
    public final ScheduledExecutorService executor;
    public long interval;
    public Lock lock;
    public HAAbConfigOptions options;
    public static volatile AbConfigTimer instance;

    public AbConfigTimer(Context context, HAAbConfigOptions options) {
        this.future = null;
        this.interval = 43200L;
        this.lock = new ReentrantLock();
        // With a single thread, runs handed to this executor never overlap.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.context = context;
        this.options = options;
    }


    // 定时任务内容
    @Override
    public void run() {
        try {
            lock.lock();
            try {
                // Errors are swallowed because a periodic task on a ScheduledExecutorService is
                // not run again once a run throws.
                JsonUtils.headRequest(this.context, options);
            } catch (Throwable e) {
                HiLog.w("AbConfigTimer", "exception occurred when tick");
            }
        } catch (Throwable e) {
            HiLog.w("AbConfigTimer", "exception2 occurred when tick");
        } finally {
            lock.unlock();
        }
    }

}
