/*
 * Pool entry that records its creation and last update times. Its expiry can move with each update
 * but never past the hard expiry fixed at construction.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Pooled connection and its associated state.
 */
@Deprecated
public class ExpiringPoolEntry extends PoolEntry {

    public final long created;
    public long updated;
    public long   expiry;
    public final long   hardExpiry;

    public ExpiringPoolEntry(final ConnectionOperator connectionOperator, final HttpRoute route, final long hardExpiry,
                             final TimeUnit timeUnit) {
        super(connectionOperator, route);
        ArgumentChecks.notNull(route, "HTTP route");
        created = System.currentTimeMillis();
        // A non-positive limit means no hard expiry; e.g. created at 1000 ms with 5 seconds gives
        // 6000.
        this.hardExpiry = hardExpiry > 0? created + timeUnit.toMillis(hardExpiry) : Long.MAX_VALUE;
        expiry = this.hardExpiry;
    }

    public void updateExpiry(final long expiry, final TimeUnit timeUnit) {
        updated = System.currentTimeMillis();
        final long newExpiry = expiry > 0? updated + timeUnit.toMillis(expiry) : Long.MAX_VALUE;
        // Capped by the hard limit, e.g. hard 6000 and an update at 2000 ms for 10 seconds gives
        // 6000, not 12000.
        this.expiry = Math.min(hardExpiry, newExpiry);
    }

    /**
     * Determines whether this pooled connection has expired.
     *
     * @param now current time in milliseconds since the Epoch.
     */
    public boolean isExpired(final long now) {
        // The entry counts as expired at the exact expiry instant.
        return now >= expiry;
    }

    @Override
    public void close() {
        super.close();
    }

    public final SocketConnection getConnection() {
        return connection;
    }

    public final HttpRoute getRoute() {
        return route;
    }

}
