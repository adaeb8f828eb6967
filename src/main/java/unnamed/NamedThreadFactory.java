package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named by the prefix and a running number, each with the given handler for uncaught
 * exceptions.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    private final String prefix;

    private final Thread.UncaughtExceptionHandler handler;

    public NamedThreadFactory(String prefix, Thread.UncaughtExceptionHandler handler) {
        this.prefix = prefix;
        this.handler = handler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + count.getAndIncrement());
        thread.setUncaughtExceptionHandler(handler);
        return thread;
    }
}
