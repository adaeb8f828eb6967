/*
 * RxJava scheduler that runs all its work on one executor, made per instance by
 * SchedulerPoolConfig from a thread factory. Direct tasks, periodic tasks and every worker read
 * that executor from executorRef. When the executor rejects a task, the error goes to
 * RxJavaPlugins.onError and EmptyDisposable is returned. Each worker keeps its tasks in a
 * CompositeDisposable, so disposing the worker cancels only its own tasks.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Scheduler.Worker;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Scheduler that reuses a single thread.
 *
 * 这个调度器负责执行单独分配的线程上执行任务。
 */
public final class SingleScheduler extends Scheduler {

    /**
     * Executor that is shut down right after it is created.
     */
    public static final ScheduledExecutorService shutdownExecutor;

    public static final RxThreadFactory singleThreadFactory;

    static {
        // A zero-core pool shut down at once; any task submitted to it is rejected with
        // RejectedExecutionException.
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();
        // The system property is clamped to the range 1 to 10: 20 becomes 10, -3 becomes 1, and
        // with no property the value is 5.
        int priority = Math.max(
                Thread.MIN_PRIORITY, Math.min(
                        Thread.MAX_PRIORITY,
                        Integer.getInteger("rx3.single-priority",
                                Thread.NORM_PRIORITY)));

        // Default factory for the scheduler's threads, named with this prefix and using the
        // clamped priority.
        singleThreadFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    /**
     * Holds the executor that runs the scheduled tasks.
     */
    public final AtomicReference<ScheduledExecutorService> executorRef;

    /**
     * Constructs the scheduler with the default thread factory.
     */
    public SingleScheduler() {
        this(singleThreadFactory);
    }

    /**
     * Constructs the scheduler with the given factory to create the single thread for the pool.
     *
     * @param threadFactory the thread factory
     */
    public SingleScheduler(ThreadFactory threadFactory) {
        // Each schedule method reads the executor from here with get().
        executorRef = new AtomicReference<>();
        executorRef.lazySet(createExecutor(threadFactory));
    }

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolConfig.newScheduledExecutor(threadFactory);
    }

    /*
     * 在指定时间执行周期性任务
     */
    @Override
    public Disposable schedulePeriodicallyDirect(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // The plugin hook may wrap the runnable before anything is scheduled.
        runnable = RxJavaPlugins.onSchedule(runnable);

        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less, so
        // that case goes to a PeriodicTask instead. The task is given the executor, and its first
        // future is set below.
        if (period <= 0L) {
            ScheduledExecutorService executor = executorRef.get();
            PeriodicTask periodicTask = new PeriodicTask(runnable, executor);
            try {
                Future<?> future;
                // A delay of zero or less is submitted at once rather than scheduled.
                if (initialDelay <= 0L) {
                    future = executor.submit(periodicTask);
                } else {
                    future = executor.schedule(periodicTask, initialDelay, unit);
                }
                periodicTask.setFirstFuture(future);
                return periodicTask;
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(runnable, true);
        try {
            // Fixed rate: an initial delay of 0 and a period of 100 ms give runs at 0, 100 and 200
            // ms, measured from the start of the schedule.
            Future<?> f = executorRef.get().scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Zero or negative delays are submitted at once; the future is stored on the task so that
        // disposing it can cancel the work.
        RunnableFutureTask task = new RunnableFutureTask(RxJavaPlugins.onSchedule(run), true);
        try {
            Future f = delay <= 0 ? executorRef.get().submit(task)
                    : executorRef.get().schedule(task, delay, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Worker createWorker() {
        // Every worker shares this executor but tracks its own tasks, so disposing a worker leaves
        // the executor and the other workers running.
        return new SingleWorker(executorRef.get());
    }

    /**
     * 线程池执行器 {@link ScheduledExecutorService} 的包装类
     * 内部持有 {@link CompositeDisposable}，管理 disposable。
     */
    public static final class SingleWorker extends Worker {
        /**
         * Volatile because schedule reads it from any calling thread without a lock.
         */
        public volatile boolean disposed;
        /**
         * Shared with the scheduler and other workers; the worker never shuts it down.
         */
        public final ScheduledExecutorService executor;
        /**
         * Tracks this worker's pending tasks so that dispose cancels them all.
         */
        public final CompositeDisposable tasks;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            tasks = new CompositeDisposable();
        }

        /**
         * Repeat calls do nothing because of the flag; only the first call disposes tasks.
         */
        @Override
        public void dispose() {
            // After this, schedule always returns an empty disposable.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        /**
         * The runnable is added to tasks before submission, so a dispose that happens before it
         * runs still cancels it. tasks is also passed to it as its parent.
         */
        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            action = RxJavaPlugins.onSchedule(action);

            ScheduledRunnable run = new ScheduledRunnable(action, tasks);
            tasks.add(run);
            try {
                Future<?> future;
                if (delayTime <= 0) {
                    // ScheduledRunnable is submitted as a Callable; the Future returned for it is
                    // linked back through setFuture.
                    future = executor.submit((Callable) run);
                } else {
                    future = executor.schedule((Callable) run, delayTime, unit);
                }
                // Linking the future lets disposing the returned runnable cancel the task inside
                // the executor.
                run.setFuture(future);
                return run;
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so every later schedule call returns an
                // empty disposable at once.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }
    }
}
