// Stand-in for the QuickCard engine's CardLogUtils: log lines go to android.util.Log and the added adapters.
package com.huawei.quickcard.base.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CardLogUtils {
    private static final List<ILogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();
    private static final List<IIdeLogAdapter> IDE_ADAPTERS = new CopyOnWriteArrayList<>();

    private CardLogUtils() {
    }

    public static void addEngineLogAdapter(ILogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void removeEngineLogAdapter(ILogAdapter adapter) {
        ADAPTERS.remove(adapter);
    }

    public static void addCardLogAdapter(IIdeLogAdapter adapter) {
        IDE_ADAPTERS.add(adapter);
    }

    public static void removeCardLogAdapter(IIdeLogAdapter adapter) {
        IDE_ADAPTERS.remove(adapter);
    }

    private static void log(int level, String tag, String msg) {
        Log.println(level, tag, String.valueOf(msg));
        for (ILogAdapter adapter : ADAPTERS) {
            adapter.print(level, tag, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /** Card-script console output. */
    public static void print2Ide(int level, String tag, String msg) {
        for (IIdeLogAdapter adapter : IDE_ADAPTERS) {
            adapter.print(level, tag, msg);
        }
    }
}
