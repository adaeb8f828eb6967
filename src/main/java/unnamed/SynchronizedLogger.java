/*
 * Passes each call to a ConsoleLogger delegate while holding one shared lock, so threads never
 * call the delegate at the same time.
 */
package unnamed;

/**
 * Multi-Threads Safe Logger.
 */
public class SynchronizedLogger implements Logger2 {
    /**
     * Every method holds this one monitor, so a level change cannot interleave with a message
     * being logged.
     */
    public final Object lock = new Object();

    public Logger2 delegate;

    public SynchronizedLogger() {
        delegate = new ConsoleLogger();
    }

    @Override
    public void setLevel(int level) {
        synchronized (lock) {
            delegate.setLevel(level);
        }
    }

    @Override
    public void debug(String message) {
        synchronized (lock) {
            delegate.debug(message);
        }
    }

    @Override
    public void error(String message) {
        synchronized (lock) {
            delegate.error(message);
        }
    }

    @Override
    public void info(String message) {
        synchronized (lock) {
            delegate.info(message);
        }
    }

    @Override
    public void warn(String message) {
        synchronized (lock) {
            delegate.warn(message);
        }
    }
}
