/*
 * Runs work on the calling thread. Direct scheduling runs a task at once or after sleeping the
 * caller through the delay. Each worker keeps a priority queue ordered by due time, then by
 * enqueue count; the first schedule call drains it in a loop, while calls made during that drain,
 * including from running tasks, only queue their task and get a handle that can remove it. Delayed
 * worker tasks are wrapped in SleepingRunnable, which blocks until its due time when its turn
 * comes.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Scheduler.Worker;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class TrampolineScheduler extends Scheduler {

    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Blocks the caller for the whole delay; on interrupt the flag is restored, the error goes
        // to RxJavaPlugins and the task is skipped.
        try {
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Worker implements Disposable {
        public final PriorityBlockingQueue<TimedRunnable> queue;

        public volatile boolean disposed;

        /**
         * Drain guard: 0 means no loop is active; each enqueue adds one and the draining caller
         * subtracts what it has seen before stopping.
         */
        public final AtomicInteger wip = new AtomicInteger();

        public final AtomicInteger counter = new AtomicInteger();

        public TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<>();
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // E.g. now 1000 ms and a 2 s delay give execTime 3000.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, Long.valueOf(execTime), counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the caller that moves wip from 0 runs the loop; the rest return at once,
            // leaving their task to it.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        // Disposing the worker during a drain drops every remaining task.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();

                    if (polled == null) {
                        // If more tasks arrived meanwhile, wip stays above zero and the loop polls
                        // again rather than leaving them unrun.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                    } else if (!polled.disposed) {
                        polled.action.run();
                    }
                }

                return EmptyDisposable.INSTANCE;
            }

            // Disposing this handle marks the task and takes it out of the queue.
            return Disposable.fromRunnable(new RemoveFromQueue(timedRunnable));
        }

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class RemoveFromQueue implements Runnable {
            public final TimedRunnable timedRunnable;

            public RemoveFromQueue(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag also makes the loop skip a task that was polled before removal but
                // checked after.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable action;

        public final long execTime;

        public final int count;

        public volatile boolean disposed;

        public TimedRunnable(Runnable action, Long execTime, int count) {
            this.action = action;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // E.g. tasks due at 1000 with counts 3 and 4 run 3 first, and one due at 900 runs
            // before both.
            int result = Long.compare(execTime, o.execTime);
            if (result == 0) {
                return Integer.compare(count, o.count);
            }
            return result;
        }
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable delegate;

        public final TrampolineWorker worker;

        public final long execTime;

        public SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Sleeps only while the due time is ahead of the worker's clock and rechecks disposal
            // after waking; an interrupt restores the flag, reports to RxJavaPlugins and skips the
            // delegate.
            if (!worker.disposed) {
                // 1. Wait until the scheduled time
                long now = worker.now(TimeUnit.MILLISECONDS);
                long t = execTime;
                if (t > now) {
                    try {
                        Thread.sleep(t - now);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(ex);
                        return;
                    }
                }

                // 2. Still not disposed?
                if (worker.disposed) {
                    return;
                }

                // 3. Run the delegate
                delegate.run();
            }
        }
    }
}
