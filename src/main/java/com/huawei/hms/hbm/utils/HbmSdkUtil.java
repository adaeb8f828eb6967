/*
 * Provides thread dispatch and result delivery for SDK calls. callError and callResult hand an
 * HbmResult both to an optional listener and to an optional SettableFuture. The listener is called
 * through runOnThread on the background pool. The future is completed directly on the caller's
 * thread. runOnThread picks between running inline, on the shared pool, or posting to the main
 * looper.
 */
package com.huawei.hms.hbm.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.hbm.ErrorCodeException;
import com.huawei.hms.hbm.SettableFuture;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.IHbmListener;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HbmSdkUtil {

    public static final int KEEP_ALIVE_TIME = 30;

    public static final String TAG = "HbmSdkUtil";

    public static volatile Handler mainHandler;

    /**
     * A SynchronousQueue holds no tasks, so each task goes straight to an idle thread or a new
     * one, up to 50. Past that the rejection handler only logs, and the task is lost; a listener
     * callback dropped here never runs. Threads beyond the single core thread exit after 30 idle
     * seconds. Uncaught task exceptions are logged with the thread id only.
     */
    public static final Executor DEFAULT_EXECUTOR = new ThreadPoolExecutor(1, 50, 30,
        TimeUnit.SECONDS, new SynchronousQueue<>(), (ThreadFactory) runnable -> {
        Thread thread = new Thread(runnable, "hbm");
        thread.setUncaughtExceptionHandler((t, throwable) ->
            HbmLog.w("HbmSdkUtil", "Thread-" + t.getId() + "; error."));
        return thread;
    }, (RejectedExecutionHandler) (runnable, executor)
        -> HbmLog.e("HbmSdkUtil", "ERROR!!! task queue full, task discarded"));

    public static <T> void callError(Exception e, final IHbmListener<T> listener,
        final SettableFuture<HbmResult<T>> future) {
        // Any exception that is not an ErrorCodeException is reported with both codes set to -1.
        int errorCode = -1;
        int detailErrorCode = -1;
        if (e instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) e;
            errorCode = errorCodeException.getCode();
            detailErrorCode = errorCodeException.getDetailCode();
        }

        final HbmResult<T> hbmResult = HbmResult.create(HbmCode.create(errorCode, detailErrorCode));
        if (null != listener) {
            // The listener runs later on the pool while the future is set right away, so a future
            // waiter may see the result before the listener does.
            HbmSdkUtil.runOnThread(() -> listener.onResult(hbmResult), ThreadType.BackgroundThread);
        }
        if (null != future) {
            future.setResult(hbmResult);
        }
    }

    public static <T> void callResult(final HbmResult<T> hbmResult, final IHbmListener<T> listener,
        final SettableFuture<HbmResult<T>> future) {
        if (null != listener) {
            HbmSdkUtil.runOnThread(() -> listener.onResult(hbmResult), ThreadType.BackgroundThread);
        }

        if (null != future) {
            future.setResult(hbmResult);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnThread(Runnable task, ThreadType threadType) {
        if (threadType == ThreadType.CurrentThread) {
            task.run();
        } else if (threadType == ThreadType.BackgroundThread) {
            DEFAULT_EXECUTOR.execute(task);
        } else if (threadType == ThreadType.UiThread) {
            runOnUiThread(task);
        } else {
            // A null or unlisted type lands here, and the task never runs.
            Log.w(TAG, "Thread type not support: " + threadType);
        }
    }

    public static void runOnUiThread(Runnable task) {
        // The handler is bound to the main looper on first use, so posted tasks run on the UI
        // thread whatever thread calls this.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(task);
    }

    public enum ThreadType {
        CurrentThread,
        UiThread,
        BackgroundThread,
    }
}
