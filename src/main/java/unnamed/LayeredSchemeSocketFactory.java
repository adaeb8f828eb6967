package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A socket factory that can also layer a socket (TLS) over an already connected one.
 */
@Deprecated
public interface LayeredSchemeSocketFactory extends ProtocolSocketFactory {
    Socket createLayeredSocket(Socket socket, String target, int port, boolean autoClose)
            throws IOException, UnknownHostException;
}
