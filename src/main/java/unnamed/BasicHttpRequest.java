/*
 * Holds an HTTP request whose method and URI are copied from a request line when it is built. The
 * string constructor wraps its arguments in a BasicRequestLine and delegates. The request line is
 * returned as the config, and the protocol version is read through that line.
 */
package unnamed;

public class BasicHttpRequest extends AbstractHttpMessage implements
    ConfigSource {
    public final String method;
    public final String uri;

    public RequestLine requestLine;

    public BasicHttpRequest(final RequestLine requestLine) {
        super();
        this.requestLine = Args.notNull(requestLine, "Request line");
        this.method = requestLine.getMethod();
        this.uri = requestLine.getUri();
    }

    /**
     * BasicHttpRequest
     *
     * @param method
     * @param uri
     * @param ver
     */
    public BasicHttpRequest(final String method, final String uri,
                            final ProtocolVersion ver) {
        this(new BasicRequestLine(method, uri, ver));
    }

    /**
     * return RequestLine
     *
     * @return RequestLine
     */
    @Override
    public RequestLine getConfig2() {
        // requestLine is public and can be set to null after construction. In that case a new line
        // is rebuilt from the copied method and uri, using HTTP/1.1.
        if (this.requestLine == null) {
            this.requestLine = new BasicRequestLine(this.method, this.uri,
                HttpProtocolVersion.HTTP_1_1);
        }
        return this.requestLine;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return getConfig2().getProtocolVersion();
    }

    @Override
    public String toString() {
        return this.method + " " + this.uri + " " + this.headergroup;
    }

}
