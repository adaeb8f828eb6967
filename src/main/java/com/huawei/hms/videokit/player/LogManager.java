package com.huawei.hms.videokit.player;

import unnamed.StringUtil;

import java.io.File;

/**
 * Log management
 */
public final class LogManager implements Logger2 {
    /**
     * The single shared instance. open() replaces its delegate and path in place and always
     * returns this same object, so every holder sees the current file logger.
     */
    public static final LogManager INSTANCE = new LogManager();
    public static final Logger2 consoleLogger = ConsoleLogger.get();

    /**
     * Starts as the no-op logger, so messages logged before a successful open() reach only the
     * console.
     */
    public Logger2 delegate = NoOpLogger.get();

    public String cachedPath = null;

    /**
     * Opens file logging at the given path, keeping the current file logger if the path is unchanged and the file
     * exists
     *
     * @param filePath log path
     * @return log system
     */
    public static LogManager open(String filePath, int level, int count) {
        // An empty path changes nothing: the current delegate and cached path stay as they are.
        if (StringUtil.isEmpty(filePath)) {
            return INSTANCE;
        } else {
            if (StringUtil.isEmpty(INSTANCE.cachedPath)) {
                // do nothing
            } else if (INSTANCE.cachedPath.compareTo(filePath) == 0 && new File(INSTANCE.cachedPath).exists()) {
                return INSTANCE;
            }
        }

        try {
            // replace delegated logger
            INSTANCE.delegate.close();
            INSTANCE.delegate = new FileLogger(filePath, level, count);
            INSTANCE.cachedPath = filePath;
        } catch (IllegalArgumentException e) {
            INSTANCE.delegate = NoOpLogger.get();
            INSTANCE.cachedPath = null;
        }

        return INSTANCE;
    }

    /**
     * close the delegated logger
     */
    @Override
    public void close() {
        delegate.close();
    }

    /**
     * information
     *
     * @param tag     log tag
     * @param message Log content
     */
    @Override
    public void logInfo(String tag, Object message) {
        // The console gets each message first, then the delegate. String.valueOf turns a null
        // message into "null" rather than throwing.
        consoleLogger.logInfo(tag, String.valueOf(message));
        delegate.logInfo(tag, String.valueOf(message));
    }

    /**
     * error
     *
     * @param tag     log tag
     * @param message Log content
     * @param error   throwable instance to log
     */
    @Override
    public void logError(String tag, Object message, Throwable error) {
        consoleLogger.logError(tag, LogMessageFormatter.format(message, error), null);
        delegate.logError(tag, LogMessageFormatter.format(message, error), null);
    }

    /**
     * warning
     *
     * @param tag     log tag
     * @param message Log content
     */
    @Override
    public void logWarning(String tag, Object message) {
        consoleLogger.logWarning(tag, String.valueOf(message));
        delegate.logWarning(tag, String.valueOf(message));
    }

    /**
     * detail
     *
     * @param tag     log tag
     * @param message Log content
     */
    @Override
    public void logVerbose(String tag, Object message) {
        consoleLogger.logVerbose(tag, String.valueOf(message));
        delegate.logVerbose(tag, String.valueOf(message));
    }

    /**
     * debug
     *
     * @param tag     log tag
     * @param message Log content
     */
    @Override
    public void logDebug(String tag, Object message) {
        consoleLogger.logDebug(tag, String.valueOf(message));
        delegate.logDebug(tag, String.valueOf(message));
    }
}
