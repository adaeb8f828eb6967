/*
 * Connection that can also expose the SSL session it runs over.
 */
package unnamed;

import javax.net.ssl.SSLSession;

/**
 * Secure connection.
 */
public interface SecureConnection extends Connection, RemoteConnection {

    SSLSession getSslSession();

}
