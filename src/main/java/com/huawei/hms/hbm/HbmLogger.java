/*
 * Logging sink with one method per level, each taking a tag and a message.
 */
package com.huawei.hms.hbm;

public interface HbmLogger {
    void logVerbose(String tag, String logMessage);

    void logDebug(String tag, String logMessage);

    void logInfo(String tag, String logMessage);

    void logWarn(String tag, String logMessage);

    void logError(String tag, String logMessage);
}
