/*
 * Creates layered sockets by asking the wrapped SocketFactory2 to build one over an existing
 * socket for the given target host and port.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public class SslLayeredSocketFactory extends LayeredSocketFactoryBase implements LayeredSocketFactory {

    public final SocketFactory2 socketFactory;

    public SslLayeredSocketFactory(SocketFactory2 socketFactory) {
        super(socketFactory);
        this.socketFactory = socketFactory;
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, ConnectionParams params)
            throws IOException, UnknownHostException {
        // The connection params are not consulted here.
        return socketFactory.createSocket(socket, target, port, true);
    }

}
