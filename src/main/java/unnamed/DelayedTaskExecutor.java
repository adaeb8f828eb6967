/*
 * Runs callers' tasks after a delay in milliseconds on one shared scheduled pool, which is built
 * once when the class loads. The pool's single core thread comes from a counting factory and may
 * exit when idle.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 延时任务辅助类
 */
public class DelayedTaskExecutor {
    public static final ScheduledExecutorService executor;

    static {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(
                1, new NamedThreadFactory());
        // Paired with allowCoreThreadTimeOut, the one core thread ends after 10 s with nothing to
        // run, and the next scheduled task starts a new one.
        scheduledThreadPoolExecutor.setKeepAliveTime(10, TimeUnit.SECONDS);
        scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = scheduledThreadPoolExecutor;
    }

    /**
     * 执行延时任务
     *
     * @param runnable 需要执行的任务
     * @param delay    延时时间（毫秒）
     */
    public static void scheduleDelayed(Runnable runnable, long delay) {
        executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Numbers threads from 0 upward; because the core thread can time out and be replaced, the
         * numbers keep growing.
         */
        public final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Core thread #" + threadCounter.getAndIncrement());
        }
    }
}
