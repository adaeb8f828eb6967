/*
 * Builds single-thread scheduled executors whose cancel-removal policy follows purgeEnabled. That
 * flag is read once, at class load, from the rx3.purge-enabled system property.
 * readBooleanProperty reads a property through a supplied accessor and maps an absent value or a
 * failure to defaults.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

/**
 * 创建调度线程池并读取purge配置
 */
public final class SchedulerPoolConfig {
    /**
     * An unset property or a read failure gives true; any value other than exactly "true" gives
     * false, so "TRUE" yields false.
     */
    public static final boolean purgeEnabled = SchedulerPoolConfig.readBooleanProperty(true, "rx3.purge-enabled", true, true, new SystemPropertyAccessor());

    /**
     * 创建ScheduledExecutorService线程池的工厂方法
     *
     * @param factory 用于创建线程的ThreadFactory
     * @return ScheduledThreadPoolExecutor的实例
     */
    public static ScheduledExecutorService newScheduledExecutor(ThreadFactory factory) {
        // A core size of 1 means scheduled tasks run one at a time on a single thread.
        ScheduledThreadPoolExecutor e = new ScheduledThreadPoolExecutor(1, factory);
        //取消任务时是否从队列中移除由purgeEnabled决定
        e.setRemoveOnCancelPolicy(purgeEnabled);
        return e;

    }

    /**
     * 通过propertyAccessor读取布尔属性；未找到或读取失败时返回defaultNotFound，condition为false时返回defaultNotEnabled
     */
    public static boolean readBooleanProperty(boolean condition, String propertyName,
                                              boolean defaultNotFound, boolean defaultNotEnabled, Function<String, String> propertyAccessor) {
        if (condition) {
            try {
                String value = propertyAccessor.apply(propertyName);
                if (value == null) {
                    return defaultNotFound;
                } else {
                    return "true".equals(value);
                }
            } catch (Throwable ex) {
                // Fatal errors are rethrown, and any other failure falls back to defaultNotFound.
                Exceptions.throwIfFatal(ex);
                return defaultNotFound;
            }
        }
        // When condition is false, the accessor is never called.
        return defaultNotEnabled;
    }

    public static final class SystemPropertyAccessor implements Function<String, String> {

        @Override
        public String apply(String v) {
            // System.getProperty returns null for an unset key, which maps to defaultNotFound.
            return System.getProperty(v);
        }
    }

}
