package com.huawei.hms.videokit.player;

/**
 * Record information
 */
public interface Logger2 {
    /**
     * shut down
     */
    void close();

    /**
     * information
     *
     * @param tag     log tag
     * @param message Log content
     */
    void logInfo(String tag, Object message);

    /**
     * error
     *
     * @param tag     log tag
     * @param message Log content
     * @param error   throwable instance to log
     */
    void logError(String tag, Object message, Throwable error);

    /**
     * Warn
     *
     * @param tag     log tag
     * @param message Log content
     */
    void logWarning(String tag, Object message);

    /**
     * detail
     *
     * @param tag     log tag
     * @param message Log content
     */
    void logVerbose(String tag, Object message);

    /**
     * debug
     *
     * @param tag     log tag
     * @param message Log content
     */
    void logDebug(String tag, Object message);
}
