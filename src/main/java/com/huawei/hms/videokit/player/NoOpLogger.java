package com.huawei.hms.videokit.player;

/**
 * No information is recorded
 */
public final class NoOpLogger implements Logger2 {
    /**
     * One stateless instance shared everywhere. LogManager uses it as its starting delegate and as
     * the fallback when a file logger cannot be built.
     */
    public static final Logger2 INSTANCE = new NoOpLogger();

    public static Logger2 get() {
        return INSTANCE;
    }

    /**
     * Closing does nothing, so calling it repeatedly or before any use is harmless.
     */
    @Override
    public void close() {
        // do nothing
    }

    @Override
    public void logInfo(String tag, Object message) {
        // do nothing
    }

    @Override
    public void logError(String tag, Object message, Throwable error) {
        // do nothing
    }

    @Override
    public void logWarning(String tag, Object message) {
        // do nothing
    }

    @Override
    public void logVerbose(String tag, Object message) {
        // do nothing
    }

    @Override
    public void logDebug(String tag, Object message) {
        // do nothing
    }
}
