package unnamed;

/**
 * Host and port of an HTTP peer; a negative port means the scheme's default.
 */
public final class HttpHost {
    private final String hostName;

    private final int port;

    public HttpHost(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    /** "host:port", or the bare host when the port is the default. */
    public String toHostString() {
        return port < 0 ? hostName : hostName + ":" + port;
    }

    @Override
    public String toString() {
        return toHostString();
    }
}
