package unnamed;

import javax.net.ssl.SSLSession;

/**
 * Secure connection.
 */
public interface SecureConnection extends HttpConnection, RemoteConnection {

    /**
     * Gives access to the TLS session, for example the peer certificates or the negotiated cipher
     * suite.
     */
    SSLSession getSslSession();

}
