/*
 * Forwards each socket operation of the LayeredSocketFactory interface to one wrapped
 * LayeredSchemeSocketFactory, returning its results and letting its exceptions pass through
 * unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 提供分层socket工厂的适配器。 将一个{@link LayeredSchemeSocketFactory}包装为{@link LayeredSocketFactory}使用
 */
@Deprecated
public class LayeredSocketFactoryAdapter implements LayeredSocketFactory {

    /**
     * 被适配的工厂，所有调用都委托给它
     */
    public final LayeredSchemeSocketFactory delegate;

    /**
     * 创建一个LayeredSocketFactoryAdapter实例，包装给定的工厂
     *
     * @param factory 被适配的工厂
     */
    public LayeredSocketFactoryAdapter(final LayeredSchemeSocketFactory factory) {
        // The factory is stored as given and never replaced, so every later call goes to this same
        // object.
        this.delegate = factory;
    }

    /**
     * Pure pass-through. Exceptions from the delegate, including ConnectTimeoutException, propagate unchanged.
     */
    @Override
    public Socket connectSocket(
            final Socket sock,
            final InetSocketAddress remoteAddress,
            final InetSocketAddress localAddress,
            final ConnectionParams connectionParams
    ) throws IOException, UnknownHostException, ConnectTimeoutException {
        return this.delegate.connectSocket(sock, remoteAddress, localAddress, connectionParams);
    }

    /**
     * The connectionParams argument is not passed on here; only the socket, target host and port
     * reach the delegate, whatever parameters the caller supplied.
     */
    @Override
    public Socket createLayeredSocket(
            final Socket sock,
            final String target,
            final int port,
            final ConnectionParams connectionParams
    ) throws IOException, UnknownHostException {
        // The delegate is always called with true as its last argument.
        return this.delegate.createLayeredSocket(sock, target, port, true);
    }

    @Override
    public Socket createSocket(final ConnectionParams connectionParams) throws IOException {
        // Socket creation is left entirely to the delegate, which receives the same parameters
        // object.
        return this.delegate.createSocket(connectionParams);
    }

    @Override
    public boolean isSecure(final Socket sock) throws IllegalArgumentException {
        // Whether a socket counts as secure is decided by the delegate alone, and any
        // IllegalArgumentException it throws reaches the caller.
        return this.delegate.isSecure(sock);
    }
}
