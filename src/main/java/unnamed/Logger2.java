/*
 * Declares an instance logging contract with a settable level and four severities, plus static
 * tag-based helpers that each forward directly to HiSearchLog. Several helpers are aliases: error
 * and logErrorMessage both reach HiSearchLog.logErrorMessage, info and logInfo both reach logInfo,
 * and warn and logWarn both reach logWarn.
 */
package unnamed;

public interface Logger2 {
    void setLevel(int level);

    void info(String message);

    void debug(String message);

    void warn(String message);

    void error(String message);

    // Static tag-and-message calls: they log through HiSearchLog, like the rest of the app.

    static void logErrorMessage(String tag, String msg) {
        HiSearchLog.logErrorMessage(tag, msg);
    }

    static void logError(String tag, String method, String msg) {
        HiSearchLog.logError(tag, method, msg);
    }

    static void error(String tag, String msg) {
        HiSearchLog.logErrorMessage(tag, msg);
    }

    /**
     * The format and arguments are passed through as given, so any formatting happens inside
     * HiSearchLog.
     */
    static void logInfo(String tag, String msgFormat, Object... args) {
        HiSearchLog.logInfo(tag, msgFormat, args);
    }

    static void info(String tag, String msgFormat, Object... args) {
        HiSearchLog.logInfo(tag, msgFormat, args);
    }

    static void logWarn(String tag, String msg) {
        HiSearchLog.logWarn(tag, msg);
    }

    static void warn(String tag, String msg) {
        HiSearchLog.logWarn(tag, msg);
    }

    static void logVerbose(String tag, String msgFormat, Object... args) {
        HiSearchLog.logVerbose(tag, msgFormat, args);
    }

    static void debug(String tag, String msg) {
        HiSearchLog.debug(tag, msg);
    }

    /**
     * The three-argument form keeps the method name separate from the message, as logError does.
     */
    static void debug(String tag, String method, String msg) {
        HiSearchLog.debug(tag, method, msg);
    }
}
