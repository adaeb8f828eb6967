package unnamed;

import android.util.Log;

/**
 * 日志打印类<br>
 */
public class MarketLog {
    /**
     * 用于MarketInstallService模块打印Debug级别的日志
     *
     * @param tag String 日志tag
     * @param msg String 日志消息
     * @return Integer 日志长度
     */
    public static int logDebug(String tag, String msg) {
        // Returns the value of Log.d when debug output is on, otherwise -1. A -1 means the message
        // was suppressed, not that it was written empty.
        if (MarketLogConfig.isDebugEnabled()) {
            // All module output goes under the single tag "MarketInstallService". The caller's tag
            // is folded into the message as "tag:msg", e.g. "Install:start".
            return Log.d("MarketInstallService", tag + ":" + msg);
        } else {
            return -1;
        }
    }

    /**
     * 用于MarketInstallService模块打印Error级别的日志
     *
     * @param tag String 日志tag
     * @param msg String 日志消息
     * @return Integer 日志长度
     */
    public static int logError(String tag, String msg) {
        if (MarketLogConfig.isWarnEnabled()) {
            return Log.e("MarketInstallService", tag + ":" + msg);
        } else {
            return -1;
        }
    }

    /**
     * 用于MarketInstallService模块打印Info级别的日志
     *
     * @param tag String 日志tag
     * @param msg String 日志消息
     * @return Integer 日志长度
     */
    public static int logInfo(String tag, String msg) {
        if (MarketLogConfig.isInfoEnabled()) {
            return Log.i("MarketInstallService", tag + ":" + msg);
        } else {
            return -1;
        }
    }

    /**
     * 用于MarketInstallService模块打印Warning级别的日志
     *
     * @param tag String 日志tag
     * @param msg String 日志消息
     * @return Integer 日志长度
     */
    public static int logWarn(String tag, String msg) {
        if (MarketLogConfig.isWarnEnabled()) {
            return Log.w("MarketInstallService", tag + ":" + msg);
        } else {
            return -1;
        }
    }

    /**
     * 用于MarketInstallService模块打印Error级别的带Throwable的日志
     *
     * @param tag String 日志tag
     * @param msg String 日志消息
     * @param t Throwable 日志对应的Throwable
     * @return Integer 日志长度
     */
    public static int logErrorWithThrowable(String tag, String msg, Throwable t) {
        if (MarketLogConfig.isWarnEnabled()) {
            // Passes t through so the stack trace is logged after the message.
            return Log.e("MarketInstallService", tag + ":" + msg, t);
        } else {
            return -1;
        }
    }
}
