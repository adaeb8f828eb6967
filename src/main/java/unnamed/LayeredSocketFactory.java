/*
 * Adds to a socket factory a method that builds a new socket layered over an existing socket for a
 * given host and port.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface LayeredSocketFactory extends ProtocolSocketFactory {

    Socket createLayeredSocket(Socket socket, String host, int port, ConnectionParams connParams) throws IOException, UnknownHostException;

}
