/*
 * Socket address that also keeps the HttpHost it belongs to, so toString shows the host name and
 * port instead of the resolved address.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@Deprecated
public class HttpInetSocketAddress extends InetSocketAddress {
    public static final long serialVersionUID = -6650701828361907957L;
    public final HttpHost httphost;

    public HttpInetSocketAddress(HttpHost httpHost, InetAddress inetAddress, int port) {
        super(inetAddress, port);
        Args.notNull(httpHost, "HTTP host");
        this.httphost = httpHost;
    }

    public HttpHost getHttpHost() {
        return this.httphost;
    }

    @Override
    public String toString() {
        // For example, a host named api.local on port 443 prints as api.local:443.
        return this.httphost.getHostName() + ":" + getPort();
    }
}
