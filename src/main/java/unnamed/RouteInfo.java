/*
 * Describes a connection route, covering the target, local address, proxy hops and whether it is
 * tunnelled, layered or secure. Enums name the tunnel and layer kinds.
 */
package unnamed;

import java.net.InetAddress;

public interface RouteInfo {
    enum TunnelType {

        PLAIN,
        TUNNELLED

    } 

    enum LayerType {

        PLAIN,
        LAYERED

    } 

    HttpHost getTargetHost();

    InetAddress getLocalAddress();

    int getHopCount();

    HttpHost getHopAt(int hop);

    HttpHost getProxyHost();

    boolean isTunnelled();

    boolean isLayered();

    boolean isSecure();

}
