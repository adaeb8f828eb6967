package unnamed;

import java.net.InetAddress;

/**
 * (Socket) connection endpoint.
 */
public interface RemoteConnection extends Connection {

    /**
     * Returns the Internet Protocol (IP) address of the remote host.
     * @return the Internet Protocol address
     */
    InetAddress getRemoteAddress();

    /**
     * Returns the remote port number to which this socket is connected.
     * @return the remote port number
     */
    int getRemotePort();

}
