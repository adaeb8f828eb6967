package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * A connection that uses a {@link Socket}.
 */
@Deprecated
public interface SocketConnection extends Connection, RemoteConnection {

    /**
     * Binds this connection to a socket and target host.
     *
     * @param socket the socket for communication
     * @param target the host to which the socket is connected
     *
     * @throws IOException in case of a socket error
     */
    void bindSocket(Socket socket, HttpHost target) throws IOException;

    /**
     * Returns this connection's socket.
     *
     * @return the socket used for communication
     */
    Socket getSocket();

    /**
     * Checks whether this connection uses a secured socket.
     *
     * @return <code>true</code> if connected via a secured socket,
     *         <code>false</code> otherwise
     */
    boolean isSecure();

    /**
     * Updates the secure state of this connection.
     *
     * @param secure whether the connection is secure
     * @param params the HTTP parameters
     *
     * @throws IOException in case of a socket error
     */
    void upgradeToSecure(boolean secure, ConnectionParams params)
        throws IOException;

    /**
     * Binds this connection to a socket and target host.
     *
     * @param secure socket to be set
     * @param target the host to which the socket is connected
     * @param secured whether the connection is secure
     * @param params the HTTP parameters
     *
     * @throws IOException in case of a socket error
     */
    void bindSocketSecure(Socket secure, HttpHost target, boolean secured, ConnectionParams params) throws IOException;
}
