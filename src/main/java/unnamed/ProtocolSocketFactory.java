/*
 * Declares a deprecated socket factory: createSocket builds a socket from ConnectionParams, and
 * connectSocket connects a socket to a remote address with a local address, possibly failing with
 * ConnectTimeoutException. isSecure reports on a given socket.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface ProtocolSocketFactory {

    Socket createSocket(ConnectionParams params)
            throws IOException;

    Socket connectSocket(
            Socket socket,
            InetSocketAddress remoteAddress,
            InetSocketAddress localAddress,
            ConnectionParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException;

    boolean isSecure(Socket socket) throws IllegalArgumentException;

}
