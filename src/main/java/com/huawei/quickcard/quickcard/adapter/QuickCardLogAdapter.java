/*
 * Forwards engine log calls to android.util.Log, choosing the method from the level and printing
 * an empty string in place of a null message.
 */
package com.huawei.quickcard.quickcard.adapter;

import android.util.Log;

import com.huawei.quickcard.base.log.ILogAdapter;

/**
 * 快应用日志打印工具类
 */
public class QuickCardLogAdapter implements ILogAdapter {
    @Override
    public void print(int level, String tag, String msg, Throwable t) {
        String msgStr = msg != null ? msg : "";
        // Only the message reaches the log, and a level other than the six Log constants prints
        // nothing.
        switch (level) {
            case Log.INFO:
                Log.i(tag, msgStr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msgStr);
                break;
            case Log.WARN:
                Log.w(tag, msgStr);
                break;
            case Log.ERROR:
                Log.e(tag, msgStr);
                break;
            case Log.DEBUG:
                Log.d(tag, msgStr);
                break;
            // ASSERT has no shortcut method, so it goes through Log.println with the level itself.
            case Log.ASSERT:
                Log.println(level, tag, msgStr);
                break;
            default:
                break;
        }
    }
}
