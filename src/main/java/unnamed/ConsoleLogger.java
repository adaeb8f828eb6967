/*
 * Wraps android.util.Log as a Logger2 that writes every message under one fixed tag, "APM" unless
 * another is given. Each level method goes through one filter that drops messages whose priority
 * is below the current threshold.
 */
package unnamed;

import android.util.Log;

/**
 * Logger2 that prints to logcat under one tag, skipping messages below the level set.
 */
public class ConsoleLogger implements Logger2 {
    public final String tag;

    /**
     * Log priorities rise from VERBOSE to ERROR, so this default lets every message through;
     * volatile makes a setLevel call on one thread visible to loggers on others.
     */
    public volatile int level = Log.VERBOSE;

    public ConsoleLogger() {
        this("APM");
    }

    public ConsoleLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void info(String message) {
        print(Log.INFO, message);
    }

    @Override
    public void debug(String message) {
        print(Log.DEBUG, message);
    }

    @Override
    public void warn(String message) {
        print(Log.WARN, message);
    }

    @Override
    public void error(String message) {
        print(Log.ERROR, message);
    }

    private void print(int priority, String message) {
        // With level set to Log.WARN, info and debug are dropped while warn and error are printed.
        if (priority >= level) {
            // String.valueOf turns a null message into the text "null".
            Log.println(priority, tag, String.valueOf(message));
        }
    }
}
