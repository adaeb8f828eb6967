/*
 * Forwards each log call to a wrapped delegate on a background thread, and passes the same call
 * synchronously to the next logger in the chain. The executor has at most one thread and an
 * unbounded queue, so delegate writes run one at a time in submission order. The idle thread is
 * released after 60 seconds.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步文件日志
 */
public class AsyncFileLogger extends ChainedLogger {

    public final Executor executor;
    public final Logger3 delegate;

    public static Logger3 getDelegate(AsyncFileLogger asyncFileLogger) {
        return asyncFileLogger.delegate;
    }

    public AsyncFileLogger(final Logger3 delegate) {
        this.executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new PpsThreadFactory("FileLog"));
        this.delegate = delegate;
    }

    /**
     * 在后台线程写入委托日志，并同步传给下一个日志
     */
    @Override
    public Logger3 append(final String tag, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(AsyncFileLogger.this).append(tag, message);
            }
        });
        // The next logger is read once into a local, so the null check and the call use the same
        // reference.
        Logger3 nextLogger = next;
        if (nextLogger != null) {
            nextLogger.append(tag, message);
        }
        return this;
    }

    @Override
    public void write(final LogEntry entry, final int level, final String module) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(AsyncFileLogger.this).write(entry, level, module);
            }
        });
        Logger3 nextLogger = next;
        if (nextLogger != null) {
            nextLogger.write(entry, level, module);
        }
    }
}
