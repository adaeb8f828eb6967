package com.huawei.search.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagged tasks delayed on the main thread; a later task or removeTask with the same tag cancels
 * the pending one.
 */
public class SearchUiUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<String, Runnable> TASKS = new HashMap<>();

    public static synchronized void postTask(Runnable task, String tag, long delayMillis) {
        removeTask(tag);
        final Runnable[] self = new Runnable[1];
        Runnable wrapped = () -> {
            synchronized (SearchUiUtils.class) {
                TASKS.remove(tag, self[0]);
            }
            task.run();
        };
        self[0] = wrapped;
        TASKS.put(tag, wrapped);
        MAIN.postDelayed(wrapped, delayMillis);
    }

    public static synchronized void removeTask(String tag) {
        Runnable pending = TASKS.remove(tag);
        if (pending != null) {
            MAIN.removeCallbacks(pending);
        }
    }
}
