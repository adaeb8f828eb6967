package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * An older-style socket factory: connects to a host name and port, and layers TLS over a
 * connected socket.
 */
@Deprecated
public interface SocketFactory2 {
    Socket createSocket() throws IOException;

    Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
            ConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException;

    boolean isSecure(Socket socket) throws IllegalArgumentException;

    Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException;
}
