/*
 * Holds a request's URI, protocol version and config through plain setters, and builds its request
 * line from the subclass's method, the version and the URI. The version falls back to one read
 * from getParams() when none was set. The request line and toString both read through the getters,
 * so a subclass that overrides them changes both.
 */
package unnamed;

import java.net.URI;

public abstract class AbstractHttpRequest extends AbortableRequest implements HttpRequestInfo, ConfigProvider {
    public ConfigData config;
    public ProtocolVersion protocolVersion;
    public URI uri;

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public void setConfig(ConfigData config) {
        this.config = config;
    }

    public void setProtocolVersion(ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    @Override
    public RequestLine getRequestLine() {
        String method = getMethod();
        ProtocolVersion version = getProtocolVersion();
        URI requestUri = getUri();
        String asciiString = requestUri != null ? requestUri.toASCIIString() : null;
        // A null or empty URI becomes "/", so a GET with no URI yields the line "GET / " followed
        // by the version.
        if (asciiString == null || asciiString.isEmpty()) {
            asciiString = "/";
        }
        return new BasicRequestLine(method, asciiString, version);
    }

    @Override
    public ConfigData getConfig() {
        return this.config;
    }

    @Override
    public abstract String getMethod();

    @Override
    public ProtocolVersion getProtocolVersion() {
        ProtocolVersion version = this.protocolVersion;
        return version != null ? version : ProtocolParams.getVersion(getParams());
    }

    @Override
    public URI getUri() {
        return this.uri;
    }

    @Override
    public String toString() {
        // Unlike the request line, a missing URI prints here as "null".
        return getMethod() + " " + getUri() + " " + getProtocolVersion();
    }
}
