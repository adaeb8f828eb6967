package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * Hooks of the main-thread scheduler; no hook is installed, so values pass through unchanged.
 */
public final class SchedulerFactory {
    public static Scheduler lazy(Supplier<Scheduler> supplier) {
        try {
            return supplier.get();
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static Scheduler getValue(Scheduler scheduler) {
        return scheduler;
    }
}
