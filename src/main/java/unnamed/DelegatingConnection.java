/*
 * Forwards connection operations to a shared pool entry, which is held in a volatile field. Each
 * forwarding method reads the entry once into a local and checks it with ensureOpen before
 * delegating. invalidate() clears the entry, so later forwarded calls throw ClosedException.
 * close() and shutdown() release the entry when one is present, then act on the inherited
 * connection.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public abstract class DelegatingConnection extends AbstractSession {

    /**
     * Becomes null after invalidate(); readers go through getDelegate() and use the local copy, so
     * a concurrent invalidate cannot null it between the check and the call.
     */
    public volatile PoolEntry delegate;

    public DelegatingConnection(TaskScheduler tm, PoolEntry prenum) {
        super(tm, prenum.config);
        this.delegate = prenum;
    }

    @Override
    public HttpRoute getRoute() {
        PoolEntry cacheEntry = getDelegate();
        // Throws ClosedException if this session is closed or was invalidated.
        ensureOpen(cacheEntry);
        return (cacheEntry.routeInfo == null) ? null : cacheEntry.routeInfo.getRoute();
    }

    @Override
    public synchronized void invalidate() {
        // Cleared before super.invalidate() so that forwarded calls from other threads fail the
        // null check in ensureOpen from this point on.
        this.delegate = null;
        super.invalidate();
    }

    /**
     * @param message object passed on to the pool entry
     */
    @Override
    public void sendObject(Object message) {
        PoolEntry cacheEntry = getDelegate();
        ensureOpen(cacheEntry);
        cacheEntry.sendObject(message);
    }

    @Override
    public void bindContext(HttpContext2 prereq, ConnectionParams sysService) throws IOException {
        PoolEntry cacheEntry = getDelegate();
        ensureOpen(cacheEntry);
        cacheEntry.bindContext(prereq, sysService);
    }

    public void ensureOpen(PoolEntry cacheEntry) {
        // Shared guard for every forwarding method: a closed session and a missing entry are both
        // reported as ClosedException.
        if (isClosed() || cacheEntry == null) {
            throw new ClosedException();
        }
    }

    @Override
    public void openConnection(HttpRoute broadcastTimeoutMessage, HttpContext2 enrollmentParams, ConnectionParams baseMaterial) throws IOException {
        PoolEntry cacheEntry = getDelegate();
        ensureOpen(cacheEntry);
        cacheEntry.openConnection(broadcastTimeoutMessage, enrollmentParams, baseMaterial);
    }

    @Override
    public void setSecure(boolean dataKey, ConnectionParams checkTimer) throws IOException {
        PoolEntry cacheEntry = getDelegate();
        ensureOpen(cacheEntry);
        cacheEntry.setSecure(dataKey, checkTimer);
    }

    @Override
    public void close() throws IOException {
        PoolEntry cacheEntry = getDelegate();
        if (cacheEntry != null) {
            cacheEntry.release();
        }
        Connection conn = getConnection();
        if (conn != null) {
            conn.close();
        }
    }

    @Deprecated
    public PoolEntry getDelegate() {
        return this.delegate;
    }

    @Override
    public void shutdown() throws IOException {
        PoolEntry cacheEntry = getDelegate();
        if (cacheEntry != null) {
            cacheEntry.release();
        }
        Connection conn = getConnection();
        if (conn != null) {
            conn.shutdown();
        }
    }

}
