/*
 * Contract for creating an unconnected socket and then connecting a socket to a host and port,
 * optionally bound to a local address and port under the given connection params, plus a check on
 * whether a socket is secure.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface HostNameSocketFactory {

    Socket connectSocket(
        final Socket sock,
        final String host,
        final int port,
        final InetAddress localAddress,
        final int localPort,
        final ConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException;

    Socket createSocket() throws IOException;

    boolean isSecure(Socket sock) throws IllegalArgumentException;

}
