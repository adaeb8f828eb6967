/*
 * Declares a deprecated contract for opening a SocketConnection to an HttpHost, through two
 * openConnection overloads that differ only in whether a local InetAddress is given.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;

@Deprecated
public interface ConnectionOperator {

    SocketConnection getState();

    void openConnection(
            SocketConnection conn,
            HttpHost target, 
            InetAddress local,
            HttpContext2 context, 
            ConnectionParams params) throws IOException ;

    void openConnection(
            SocketConnection conn,
            HttpHost target, 
            HttpContext2 context, 
            ConnectionParams params) throws IOException ;

}
