/*
 * Deprecated source of managed client connections, polled with a timeout and closable.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface ResourcePool {
    void close();

    ManagedClientConnection poll(long timeout, TimeUnit timeUnit) throws InterruptedException, TaskTimeoutException;
}
