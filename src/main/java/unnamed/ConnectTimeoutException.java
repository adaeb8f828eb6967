package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * "Connection timeout" <表示连接超时>
 */
public class ConnectTimeoutException extends InterruptedIOException {

    public static final long serialVersionUID = -4816682903149535989L;

    /**
     * 导致超时的主机地址
     */
    public final HttpHost host;

    /**
     * 创建异常
     */
    public ConnectTimeoutException() {
        super();
        this.host = null;
    }

    /**
     * 创建异常
     *
     * @param host 导致超时的主机地址，可能为“null”
     * @param cause The underlying cause of the exception, may be {@code null}
     */
    public ConnectTimeoutException(final IOException cause, final HttpHost host, final InetAddress ... remoteAddresses) {
        // The message is "Connect to" plus the host, then the address list when any were given,
        // then "timed out", or "failed:" with the cause's message when it has one. A null host
        // reads "remote host".
        super("Connect to " + (host != null ? host.toHostString() : "remote host") +
            (remoteAddresses != null && remoteAddresses.length > 0
            ? " " + Arrays.asList(remoteAddresses) : "") +
            ((cause == null || cause.getMessage() == null)
            ? " timed out": " failed: " + cause.getMessage()));
        this.host = host;
        initCause(cause);
    }

    /**
     * 创建异常
     * @param message the exception detail message
     */
    public ConnectTimeoutException(final String message) {
        super(message);
        this.host = null;
    }

    /**
     * 获取连接超时的主机地址
     * @return the host, may be {@code null}
     */
    public HttpHost getHost() {
        return this.host;
    }

}
