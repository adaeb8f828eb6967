/*
 * Writes log lines to rotating files through java.util.logging. The constructor opens a
 * FileHandler, and each log method maps its Android priority to a java.util.logging Level and
 * passes the text to write. write drops the message if it is below the threshold, and otherwise
 * publishes and flushes it. close releases the handler.
 */
package com.huawei.hms.videokit.player;

import android.util.Log;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Logger2 that writes messages at or above an Android log level to a file, rotating over count files.
 */
public final class FileLogger implements Logger2 {
    /**
     * Each file rotates after about 1 MiB (1,048,576 bytes).
     */
    private static final int FILE_LIMIT = 1024 * 1024;

    private final FileHandler handler;

    private final int level;

    /**
     * @throws IllegalArgumentException when the file cannot be opened or count is below 1
     */
    public FileLogger(String filePath, int level, int count) {
        try {
            // count sets how many files rotate, and true appends to existing files instead of
            // truncating them.
            handler = new FileHandler(filePath, FILE_LIMIT, count, true);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open log file " + filePath, e);
        }
        handler.setFormatter(new SimpleFormatter());
        this.level = level;
    }

    private void write(int priority, Level julLevel, String tag, String text) {
        // Android priorities rise with severity: with level Log.WARN (5), warnings (5) and errors
        // (6) pass and debug (3) is dropped.
        if (priority >= level) {
            LogRecord record = new LogRecord(julLevel, tag + ": " + text);
            record.setLoggerName(tag);
            handler.publish(record);
            // Flushing after every record keeps the file current even if close is never reached.
            handler.flush();
        }
    }

    @Override
    public void close() {
        handler.close();
    }

    @Override
    public void logInfo(String tag, Object message) {
        write(Log.INFO, Level.INFO, tag, String.valueOf(message));
    }

    @Override
    public void logError(String tag, Object message, Throwable error) {
        // The error text carries the stack trace itself, because the record is given no thrown
        // object.
        write(Log.ERROR, Level.SEVERE, tag, LogMessageFormatter.format(message, error));
    }

    @Override
    public void logWarning(String tag, Object message) {
        write(Log.WARN, Level.WARNING, tag, String.valueOf(message));
    }

    @Override
    public void logVerbose(String tag, Object message) {
        write(Log.VERBOSE, Level.FINEST, tag, String.valueOf(message));
    }

    @Override
    public void logDebug(String tag, Object message) {
        write(Log.DEBUG, Level.FINE, tag, String.valueOf(message));
    }
}
