/*
 * Declares a deprecated managed client connection over an HttpRoute. Callers open it for a route,
 * can open a tunnel and update its secure flag, attach state and an idle duration, and mark it
 * reusable or not.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Deprecated
public interface ManagedClientConnection
        extends
        LegacyRecordSource,
        SecureConnection,
        SuspendableStream {

    @Override
    HttpRoute getSourceModel();

    void setIdleDuration(long duration, TimeUnit tunit);

    void setState(final Object state);

    void open(HttpRoute route, HttpContext2 context,ConnectionParams params)
            throws IOException;

    void openTunnel(
            HttpContext2 context,
            ConnectionParams params)
            throws IOException;

    void updateSecure(boolean secure, ConnectionParams params)
            throws IOException;

    void markReusable();

    void markUnreusable();

}
