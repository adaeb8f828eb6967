package unnamed;

import java.util.concurrent.Executor;

/**
 * Shared dispatchers; each one is created through a supplier and passed through the RxPlugins hooks.
 */
public final class Dispatchers {
    public static final Dispatcher2 PRIVATE_LIGHTWEIGHT_DISPATCHER = RxPlugins.e(new LightweightSupplier());

    public static final Dispatcher2 PRIVATE_IO_DISPATCHER = RxPlugins.b(new IoSupplier());

    public static final Dispatcher2 PRIVATE_BACKGROUND_DISPATCHER = RxPlugins.c(new BackgroundSupplier());

    /**
     * Unlike the other four, this one is taken as is, with no RxPlugins call, and
     * getDirectExecutor returns it unchanged.
     */
    public static final Dispatcher2 PRIVATE_DIRECT_DISPATCHER = TrampolineScheduler.getInstance();

    public static final Dispatcher2 PRIVATE_NETWORK_DISPATCHER =
        RxPlugins.d(new NetworkSupplier());

    public static Dispatcher2 getIoExecutor() {
        return RxPlugins.a(PRIVATE_IO_DISPATCHER);
    }

    /**
     * Same as newFairExecutor with both flags false.
     */
    public static Dispatcher2 newExecutor(Executor executor) {
        return newFairExecutor(executor, false, false);
    }

    public static Dispatcher2 newInterruptibleExecutor(Executor executor,
        boolean interruptibleWorker) {
        // fairExecution is always false here.
        return newFairExecutor(executor, interruptibleWorker, false);
    }

    public static Dispatcher2 newFairExecutor(Executor executor, boolean interruptibleWorker,
        boolean fairExecution) {
        return RxPlugins.a(executor, interruptibleWorker, fairExecution);
    }

    public static Dispatcher2 getBackgroundExecutor() {
        return RxPlugins.b(PRIVATE_BACKGROUND_DISPATCHER);
    }

    public static Dispatcher2 getNetworkExecutor() {
        return RxPlugins.c(PRIVATE_NETWORK_DISPATCHER);
    }

    public static Dispatcher2 getLightweightExecutor() {
        return RxPlugins.d(PRIVATE_LIGHTWEIGHT_DISPATCHER);
    }

    public static Dispatcher2 getDirectExecutor() {
        return PRIVATE_DIRECT_DISPATCHER;
    }

    /**
     * The JVM creates instance on first access to this holder class, at most once and
     * thread-safely. Each scheduler is therefore built only when its supplier's get is first
     * called.
     */
    public static final class LightweightHolder {
        public static final Dispatcher2 instance = new SingleScheduler();
    }

    /**
     * Returns the same scheduler on every call.
     */
    public static final class LightweightSupplier
        implements ThrowingSupplier<Dispatcher2> {
        @Override
        public Dispatcher2 get() {
            return LightweightHolder.instance;
        }
    }

    public static final class IoHolder {
        public static final Dispatcher2 instance = new IoScheduler();
    }

    public static final class IoSupplier implements ThrowingSupplier<Dispatcher2> {
        @Override
        public Dispatcher2 get() {
            return IoHolder.instance;
        }
    }

    public static final class BackgroundHolder {
        public static final Dispatcher2 instance = new BackgroundScheduler();
    }

    public static final class BackgroundSupplier
        implements ThrowingSupplier<Dispatcher2> {
        @Override
        public Dispatcher2 get() {
            return BackgroundHolder.instance;
        }
    }

    public static final class NetworkHolder {
        public static final Dispatcher2 instance = new NetworkScheduler();
    }

    public static final class NetworkSupplier
        implements ThrowingSupplier<Dispatcher2> {
        @Override
        public Dispatcher2 get() {
            return NetworkHolder.instance;
        }
    }
}
