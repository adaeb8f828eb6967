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
    public final LogWriter delegate;

    public static LogWriter getDelegate(AsyncFileLogger asyncFileLogger) {
        return asyncFileLogger.delegate;
    }

    public AsyncFileLogger(final LogWriter delegate) {
        // Core 0, max 1 and an unbounded queue: at most one thread, so delegate writes run in call
        // order, and the thread exits after 60 s idle.
        this.executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new PpsThreadFactory("FileLog"));
        this.delegate = delegate;
    }

    /**
     * 在后台线程写入委托日志，并同步传给下一个日志
     */
    @Override
    public LogWriter write(final String tag, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(AsyncFileLogger.this).write(tag, message);
            }
        });
        // The next logger runs on the caller's thread, so it may finish before the delegate's
        // queued write.
        LogWriter nextLogger = next;
        if (nextLogger != null) {
            nextLogger.write(tag, message);
        }
        return this;
    }

    @Override
    public void log(final LogEntry entry, final int level, final String module) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(AsyncFileLogger.this).log(entry, level, module);
            }
        });
        LogWriter nextLogger = next;
        if (nextLogger != null) {
            nextLogger.log(entry, level, module);
        }
    }
}
