/*
 * Thread pool helpers: a blocking submit with a millisecond timeout, a factory for one-thread
 * pools whose threads run at a chosen Android priority, and an execute that runs a Callable on an
 * executor and hands the result to a consumer through a Handler.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 关于线程池的工具类
 *
 */
public class ThreadPoolUtil {
    /**
     * 使用线程池执行方法，支持线程超时控制. 注意，如果超时时间到了而任务还没完成，会抛出 {@code InterruptedException}
     *
     * @param threadPool Executor
     * @param job        需要运行的工作
     * @param timeout    超时时间，毫秒单位
     * @return 具体任务的返回结果
     * @throws InterruptedException if timout or interrupted by outer thread
     */
    public static <T> T submitWithTimeout(ExecutorService threadPool, final Callable<T> job, int timeout)
            throws InterruptedException {
        // A timeout is reported as InterruptedException("timeout") and a failure of the job as a
        // RuntimeException wrapping the ExecutionException; the future is not cancelled on
        // timeout, so the job may keep running.
        Future<T> future = threadPool.submit(job);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    public static ThreadPoolExecutor newPriorityThreadPool(String name, int priority, int keepAliveTimeout) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        // Core size 0, maximum 1 and an unbounded queue: tasks run one at a time in submission
        // order on at most one thread, and extra tasks wait in the queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1,
                keepAliveTimeout, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        // keepAliveTimeout must be greater than zero, or allowCoreThreadTimeOut throws
        // IllegalArgumentException.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public String threadName;
        public int priority;

        public NamedThreadFactory(String threadName, int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every thread from this factory gets the same name.
            return new PriorityThread(
                    r, threadName, priority);
        }

        public static class PriorityThread extends Thread {
            public final int priority;

            public PriorityThread(Runnable target, String name, int priority) {
                super(target, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Set inside run because Process.setThreadPriority applies to the calling thread;
                // calling it in newThread would change the thread that asked for the new one.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    public static <T> void execute(Executor executor, Callable<T> callable, ValueCallback2<T> consumer) {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so execute must be called from a Looper thread.
        Handler handler = new Handler();
        executor.execute(new CallableTask<>(handler, callable, consumer));
    }

    public static class CallableTask<T> implements Runnable {
        public Callable<T> callable;
        public ValueCallback2<T> consumer;
        public Handler handler;

        public CallableTask(Handler handler, Callable<T> callable, ValueCallback2<T> consumer) {
            this.callable = callable;
            this.consumer = consumer;
            this.handler = handler;
        }

        @Override
        public void run() {
            // An exception from the callable is logged and the consumer receives null, so null
            // can mean either failure or a null result.
            T value = null;
            try {
                value = callable.call();
            } catch (Exception e) {
                Log.e("ThreadPoolUtil", "callable failed", e);
            }
            final T finalValue = value;
            // The consumer always runs on the handler's thread, also after a failure.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    consumer.accept(finalValue);
                }
            });
        }
    }
}
