/*
 * Handle to a pending task whose pool entry can be awaited with a timeout or cancelled.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface TimedTaskHandle {
    ExpiringPoolEntry awaitResult(long j, TimeUnit timeUnit) throws TaskTimeoutException, InterruptedException;

    void cancel();
}
