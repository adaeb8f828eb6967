/*
 * Provides executors for background work and for the main thread. createThreadPool builds a fresh
 * pool sized from the processor count, and getMainThreadExecutor returns the shared instance's
 * executor, which posts tasks to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {

    public final static int CORE_POOL_SIZE;
    public final static int MAX_POOL_SIZE;

    public final static AppExecutors INSTANCE = new AppExecutors();
    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    static {
        // CPU_COUNT must be declared above this block, because the block reads it. With 4
        // processors the core size is 5 and the maximum is 9.
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    }

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    public AppExecutors() {
    }

    public static ExecutorService createThreadPool() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        // Core threads also end after one idle second, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }
}
