/*
 * Deprecated contract for per-route scheduling, delayed connection scheduling, stats and shutdown.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface TaskScheduler {
    ResourcePool schedule(HttpRoute route, Object state);

    void scheduleWithDelay(ManagedClientConnection connection, long duration, TimeUnit unit);

    HttpContext getStats();

    void shutdown();
}
