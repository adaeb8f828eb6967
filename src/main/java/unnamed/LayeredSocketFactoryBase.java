/*
 * Adapts a SocketFactory2 to the ProtocolSocketFactory interface by forwarding each of its three
 * calls to it, splitting socket addresses into the separate host, port and local-address arguments
 * it takes.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Offers an older-style SocketFactory2 as a ProtocolSocketFactory.
 */
@Deprecated
public class LayeredSocketFactoryBase implements ProtocolSocketFactory {
    public final SocketFactory2 factory;

    public LayeredSocketFactoryBase(final SocketFactory2 factory) {
        this.factory = factory;
    }

    @Override
    public Socket createSocket(final ConnectionParams params) throws IOException {
        // The connection params are not passed on; the wrapped factory's no-argument createSocket
        // supplies the socket.
        return this.factory.createSocket();
    }

    /**
     * The remote address is passed on as host name and port; no local address means any.
     */
    @Override
    public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress,
            final InetSocketAddress localAddress, final ConnectionParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        InetAddress local = null;
        int localPort = 0;
        if (localAddress != null) {
            local = localAddress.getAddress();
            localPort = localAddress.getPort();
        }
        // getHostName may do a reverse name lookup when the address was built from an IP literal,
        // before the connect is handed on.
        return this.factory.connectSocket(socket, remoteAddress.getHostName(), remoteAddress.getPort(), local,
                localPort, params);
    }

    @Override
    public boolean isSecure(final Socket socket) throws IllegalArgumentException {
        return this.factory.isSecure(socket);
    }
}
