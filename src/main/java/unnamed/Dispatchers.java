/*
 * Holds five process-wide RxJava schedulers and factory methods that wrap an Executor as a
 * scheduler. Four of the schedulers are built at class initialization by passing a supplier to the
 * matching RxJavaPlugins init call. Their getters pass the stored scheduler through the matching
 * RxJavaPlugins hook on every call, so a hook installed later changes what callers get. Each
 * supplier returns the instance held by a nested holder class, which is created when that holder
 * is first touched. The direct dispatcher is the shared trampoline instance, taken with no hook.
 */
package unnamed;

import java.util.concurrent.Executor;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Shared dispatchers; each one is created through a supplier and passed through the RxJavaPlugins hooks.
 */
public final class Dispatchers {
    /**
     * When no init handler is set, RxJavaPlugins calls the supplier and requires a non-null
     * result; when a handler is set, it receives the supplier and decides the scheduler.
     */
    public static final Scheduler PRIVATE_LIGHTWEIGHT_DISPATCHER = RxJavaPlugins.initSingleScheduler(new LightweightSupplier());

    public static final Scheduler PRIVATE_IO_DISPATCHER = RxJavaPlugins.initIoScheduler(new IoSupplier());

    public static final Scheduler PRIVATE_BACKGROUND_DISPATCHER = RxJavaPlugins.initComputationScheduler(new BackgroundSupplier());

    /**
     * Unlike the other four, this one is taken as is, with no RxJavaPlugins call, and
     * getDirectExecutor returns it unchanged.
     */
    public static final Scheduler PRIVATE_DIRECT_DISPATCHER = TrampolineScheduler.instance();

    public static final Scheduler PRIVATE_NETWORK_DISPATCHER =
        RxJavaPlugins.initNewThreadScheduler(new NetworkSupplier());

    public static Scheduler getIoExecutor() {
        return RxJavaPlugins.onIoScheduler(PRIVATE_IO_DISPATCHER);
    }

    /**
     * Passes false for both worker interruption and fair execution.
     */
    public static Scheduler newExecutor(Executor executor) {
        return newFairExecutor(executor, false, false);
    }

    public static Scheduler newInterruptibleExecutor(Executor executor,
        boolean interruptibleWorker) {
        return newFairExecutor(executor, interruptibleWorker, false);
    }

    /**
     * Schedulers.from wraps the executor: interruptibleWorker lets disposing a task interrupt its
     * running thread, and fairExecution makes a worker hand its queued tasks to the executor one
     * at a time.
     */
    public static Scheduler newFairExecutor(Executor executor, boolean interruptibleWorker,
        boolean fairExecution) {
        return Schedulers.from(executor, interruptibleWorker, fairExecution);
    }

    public static Scheduler getBackgroundExecutor() {
        return RxJavaPlugins.onComputationScheduler(PRIVATE_BACKGROUND_DISPATCHER);
    }

    public static Scheduler getNetworkExecutor() {
        return RxJavaPlugins.onNewThreadScheduler(PRIVATE_NETWORK_DISPATCHER);
    }

    public static Scheduler getLightweightExecutor() {
        return RxJavaPlugins.onSingleScheduler(PRIVATE_LIGHTWEIGHT_DISPATCHER);
    }

    public static Scheduler getDirectExecutor() {
        return PRIVATE_DIRECT_DISPATCHER;
    }

    /**
     * The holder defers building the SingleScheduler until LightweightSupplier.get first reads
     * this field.
     */
    public static final class LightweightHolder {
        public static final Scheduler instance = new SingleScheduler();
    }

    public static final class LightweightSupplier
        implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return LightweightHolder.instance;
        }
    }

    /**
     * Same deferred creation as the lightweight holder, here for the IoScheduler.
     */
    public static final class IoHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.instance;
        }
    }

    public static final class BackgroundHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class BackgroundSupplier
        implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return BackgroundHolder.instance;
        }
    }

    public static final class NetworkHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class NetworkSupplier
        implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NetworkHolder.instance;
        }
    }
}
