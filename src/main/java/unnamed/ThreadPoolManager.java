/*
 * Holds the app's shared executors in one lazily created instance: a calculation pool sized from
 * the CPU count, an IO pool that gives every task a thread at once, a bounded search pool, a
 * single-thread card-load executor and a single-thread awareness executor built on first use.
 * Runnable tasks are wrapped in SafeRunnable before submission, and rejected submissions are
 * logged, with the returning methods giving null. Futures from submitIoTask and submitCalc are
 * kept in lists guarded by their own locks so cancelIoFutures and cancelAll can cancel them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Search thread manager: Provides many thread pool tools and search thread management
 */
public class ThreadPoolManager {
    public final Object ioFuturesLock = new Object();
    public final Object calcFuturesLock = new Object();
    public final List<Future<?>> ioFutures = new ArrayList<>();
    public final List<Future<?>> calcFutures = new ArrayList<>();
    public ExecutorService awarenessExecutor;
    public ExecutorService cardLoadExecutor;
    public ThreadPoolExecutor searchExecutor;
    public final ThreadPoolExecutor calcExecutor;
    public final ThreadPoolExecutor ioExecutor;

    private ThreadPoolManager() {
        int cupCount = Runtime.getRuntime().availableProcessors();
        // One fewer core thread than CPUs, kept between 2 and 8: 8 CPUs give 7 core and 17
        // maximum, 1 CPU gives 2 and 3, 16 CPUs give 8 and 33.
        int corePoolSize = Math.max(2, Math.min(cupCount - 1, 8));
        // The calculation pool's queue is unbounded, so ThreadPoolExecutor queues tasks once core
        // threads are busy instead of adding threads, and that pool stays at core size; the IO
        // pool's SynchronousQueue holds nothing, so each task goes to an idle thread or a new one.
        int maximumPoolSize = cupCount * 2 + 1;
        HiSearchLog.logInfo("ThreadPoolManager", "init, cupCount:%s, corePoolSize:%s, maximumPoolSize:%s", cupCount, corePoolSize, maximumPoolSize);

        // Calculation tasks thread pool
        calcExecutor =
                createThreadPool(corePoolSize, maximumPoolSize, new LinkedBlockingQueue<>(), "thread_pool#Cal_Thread" +
                        "_");

        // IO tasks thread pool
        ioExecutor =
                createThreadPool(0, Integer.MAX_VALUE, new SynchronousQueue<>(), "thread_pool#IO_Thread_");

        // Tasks on this executor run one at a time in submission order.
        cardLoadExecutor = Executors.newSingleThreadExecutor(createThreadFactory("card_load_thread"));

        // First 12 tasks get core threads, the next 15 wait in the queue, then up to 3 more
        // threads start; beyond that DiscardOldestPolicy drops the oldest queued task to admit the
        // new one.
        searchExecutor = createThreadPool(12, 15, new LinkedBlockingQueue<>(15), "thread_pool#Search_Thread_");
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * synchronized so two first calls cannot each create an executor; after shutdownAwareness
     * clears the field, the next call creates a new one.
     */
    public synchronized Future<?> submitAwareness(Callable<?> task) {
        try {
            // 延迟创建意感控制线程
            if (awarenessExecutor == null) {
                awarenessExecutor = Executors.newSingleThreadExecutor(createThreadFactory("awareness_request_thread"));
            }
            return awarenessExecutor.submit(task);
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute awareness load task, RejectedExecutionException");
        }
        return null;
    }

    /**
     * Idle threads, core ones included, end after 30 seconds because of allowCoreThreadTimeOut, so
     * an idle pool drops to no threads.
     */
    public final ThreadPoolExecutor createThreadPool(int corePoolSize, int maximumPoolSize, BlockingQueue<Runnable> queue,
                                                String threadNamePrefix) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30L, TimeUnit.SECONDS, queue,
                createThreadFactory(threadNamePrefix), new ThreadPoolExecutor.DiscardOldestPolicy());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * The handler given to the factory logs the thread name and exception message of any uncaught
     * exception.
     */
    public final NamedThreadFactory createThreadFactory(String nameFormat) {
        return new NamedThreadFactory(nameFormat, (t, e) -> HiSearchLog.logErrorMessage("ThreadPoolManager",
            "uncaughtException, thread:" + t.getName() + " ," + "msg:" + e.getMessage()));
    }

    public void cancelIoFutures() {
        synchronized (ioFuturesLock) {
            cancelFutures(ioFutures);
        }
    }

    public void executeCalc(Runnable task) {
        try {
            calcExecutor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute calculate task, RejectedExecutionException");
        }
    }

    /**
     * Not synchronized itself, so callers hold the lock guarding the list; cancel(false) does not
     * interrupt tasks already running, and the list is cleared whether or not each future was
     * cancelled.
     */
    public final void cancelFutures(List<Future<?>> futuresList) {
        int n = futuresList.size();
        for (int i = 0; i < n; i++) {
            if (!futuresList.get(i).isDone()) {
                futuresList.get(i).cancel(false);
            }
        }
        futuresList.clear();
    }

    /**
     * The future is not recorded, so cancelIoFutures and cancelAll do not cancel it.
     */
    public <T> Future<T> submitIo(Callable<T> task) {
        try {
            return ioExecutor.submit(task);
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute load task, RejectedExecutionException");
        }
        return null;
    }

    /**
     * Takes the two locks one after the other, never both at once.
     */
    public void cancelAll() {
        synchronized (ioFuturesLock) {
            cancelFutures(ioFutures);
        }
        synchronized (calcFuturesLock) {
            cancelFutures(calcFutures);
        }
    }

    public void executeIo(Runnable task) {
        try {
            ioExecutor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute IO task, RejectedExecutionException");
        }
    }

    public ThreadPoolExecutor getCalcExecutor() {
        return calcExecutor;
    }

    /**
     * The future is recorded under calcFuturesLock so cancelAll can cancel it; executeCalc records
     * nothing.
     */
    public void submitCalc(Runnable task) {
        synchronized (calcFuturesLock) {
            Future<?> future = calcExecutor.submit(new SafeRunnable(task));
            try {
                calcFutures.add(future);
            } catch (RejectedExecutionException e) {
                HiSearchLog.logErrorMessage("ThreadPoolManager", "submit calculate task, RejectedExecutionException");
            }
        }
    }

    public ExecutorService getCardLoadExecutor() {
        return cardLoadExecutor;
    }

    public Future<?> submitCardLoad(Runnable task) {
        try {
            return this.cardLoadExecutor.submit(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute load task, RejectedExecutionException");
        }
        return null;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Submission and recording both happen under ioFuturesLock, so a concurrent cancelIoFutures
     * sees neither or both; on rejection nothing is recorded.
     */
    public void submitIoTask(Runnable task) {
        synchronized (ioFuturesLock) {
            try {
                Future<?> future = ioExecutor.submit(new SafeRunnable(task));
                ioFutures.add(future);
            } catch (RejectedExecutionException e) {
                HiSearchLog.logErrorMessage("ThreadPoolManager", "submit IO Task, RejectedExecutionException");
            }
        }
    }

    public ExecutorService getSearchExecutor() {
        return searchExecutor;
    }

    public Future<?> submitSearch(Runnable task) {
        try {
            return searchExecutor.submit(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            HiSearchLog.logErrorMessage("ThreadPoolManager", "execute load task, RejectedExecutionException");
        }
        return null;
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones before a new single-thread
     * executor takes the field.
     */
    public void resetCardLoadExecutor() {
        if (cardLoadExecutor != null) {
            cardLoadExecutor.shutdownNow();
        }
        cardLoadExecutor = Executors.newSingleThreadExecutor(createThreadFactory("card_load_thread"));
    }

    /**
     * Rebuilt with the same 12, 15 and queue-of-15 settings as the constructor.
     */
    public void resetSearchExecutor() {
        if (searchExecutor != null) {
            searchExecutor.shutdownNow();
        }
        searchExecutor = createThreadPool(12, 15, new LinkedBlockingQueue<>(15), "thread_pool#Search_Thread_");
    }


    /**
     * Uses shutdown rather than shutdownNow, so tasks already submitted still run.
     */
    public synchronized void shutdownAwareness() {
        if (awarenessExecutor != null) {
            awarenessExecutor.shutdown();
        }
        awarenessExecutor = null;
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used, so construction happens once,
     * on the first getInstance call, without explicit locking.
     */
    public static class SingletonHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager get() {
            return INSTANCE;
        }
    }
}
