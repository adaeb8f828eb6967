/*
 * Builds an HTTP request from a method, URI, headers, an entity or form parameters, a charset, a
 * protocol version and a config. copyFrom loads these values from an existing request, setUri can
 * override the target, and build combines them. Form parameters become a body for POST and PUT
 * requests without an entity; otherwise they are added to the URI query. The request class is
 * chosen by whether a body ends up present.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

public class RequestBuilder2 {
    /**
     * Defaults to DEFAULT_CHARSET. copyFrom replaces it with the charset of a form-encoded entity,
     * which may be null.
     */
    public Charset charset;
    public ConfigData config;
    public HeaderGroup headers;
    public HttpEntity entity;
    public List<HeaderParam> parameters;
    public ProtocolVersion protocolVersion;
    public URI uri;
    public String method;

    public RequestBuilder2() {
        this(null);
    }

    public RequestBuilder2(String str) {
        this.charset = StandardCharsets2.DEFAULT_CHARSET;
        this.method = str;
    }

    public static RequestBuilder2 create(ConfigSource httpCallbackRequest2) {
        // Null input is rejected here, so copyFrom's own null check matters only when it is called
        // directly.
        Args.notNull(httpCallbackRequest2, "HTTP request");
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.copyFrom(httpCallbackRequest2);
        return requestBuilder;
    }

    public final RequestBuilder2 copyFrom(ConfigSource httpCallbackRequest2) {
        if (httpCallbackRequest2 == null) {
            return this;
        }
        this.method = httpCallbackRequest2.getConfig2().getMethod();
        this.protocolVersion = httpCallbackRequest2.getConfig2().getProtocolVersion();
        // The header group is created once and cleared, so repeated copies replace the headers
        // rather than add to them.
        if (this.headers == null) {
            this.headers = new HeaderGroup();
        }
        this.headers.clear();
        this.headers.setHeaders(httpCallbackRequest2.getAllHeaders());
        // Reset so that an entity or parameters from an earlier copy do not carry over.
        entity = null;
        parameters = null;
        if (httpCallbackRequest2 instanceof ExposureAware) {
            HttpEntity exposureEntity = ((ExposureAware) httpCallbackRequest2).getExposureData();
            ContentType contentType = ContentType.get(exposureEntity);
            // An entity that has no content type or is not form-encoded is kept as it is. A
            // form-encoded entity is decoded into parameters so that build can re-encode it or
            // move it into the query.
            if (contentType == null || !contentType.getMimeType().equals(ContentType.APPLICATION_FORM_URLENCODED.getMimeType())) {
                entity = exposureEntity;
            } else {
                try {
                    charset = contentType.getCharset();
                    List<HeaderParam> list = UrlEncodedUtils.parse(exposureEntity);
                    // When parsing yields nothing or throws IOException, entity and parameters
                    // both stay null, so the built request has no body.
                    if (!list.isEmpty()) {
                        parameters = list;
                    }
                } catch (IOException e) {
                }
            }
        }
        if (httpCallbackRequest2 instanceof HttpRequestInfo) {
            uri = ((HttpRequestInfo) httpCallbackRequest2).getUri2();
        } else {
            // URI.create throws IllegalArgumentException when the config's URI string is
            // malformed.
            uri = URI.create(httpCallbackRequest2.getConfig2().getUri());
        }
        if (httpCallbackRequest2 instanceof ConfigProvider) {
            config = ((ConfigProvider) httpCallbackRequest2).getConfig();
        } else {
            config = null;
        }
        return this;
    }

    public RequestBuilder2 setUri(URI uri) {
        this.uri = uri;
        return this;
    }

    public HttpRequestInfo build() {
        RequestBase request;
        // A missing URI becomes "/".
        URI requestUri = uri != null ? uri : URI.create("/");
        HttpEntity httpEntity = entity;
        List<HeaderParam> list = parameters;
        if (list != null && !list.isEmpty()) {
            // Example: a POST with parameters a=1 and no entity gets a form body. A GET with the
            // same parameters gets "?a=1" added to its URI.
            if (httpEntity == null && ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method))) {
                httpEntity = new UrlEncodedFormEntity(parameters, charset != null ? charset : HttpDefaults.DEFAULT_CONTENT_CHARSET);
            } else {
                try {
                    UriBuilder uriBuilder = new UriBuilder(requestUri);
                    uriBuilder.setCharset(charset);
                    uriBuilder.addParameters(parameters);
                    requestUri = uriBuilder.build();
                } catch (URISyntaxException e) {
                    // the URI is kept without the parameters
                }
            }
        }
        // Without a body the request is a PlainRequest; with one it is an EnclosingRequest
        // carrying the entity.
        if (httpEntity == null) {
            request = new PlainRequest(method);
        } else {
            EnclosingRequest enclosingRequest = new EnclosingRequest(method);
            enclosingRequest.setEntity(httpEntity);
            request = enclosingRequest;
        }
        request.setProtocolVersion(protocolVersion);
        request.setUri(requestUri);
        // headers stays null until copyFrom has run, and then no headers are set.
        if (headers != null) {
            request.setHeaders(headers.getAllHeaders());
        }
        request.setConfig(config);
        return request;
    }

    @Override
    public String toString() {
        return "RequestBuilder [method=" + method + ", charset=" + charset + ", version=" + protocolVersion + ", uri=" + uri + ", headerGroup=" + headers + ", entity=" + entity + ", parameters=" + parameters + ", config=" + config + "]";
    }

    /**
     * A request without a body whose method is fixed at construction.
     */
    public static class PlainRequest extends RequestBase {

        public final String method;

        public PlainRequest(final String method) {
            this.method = method;
        }

        @Override
        public String getMethod() {
            return this.method;
        }
    }

    /**
     * A request that carries an entity, with its method fixed at construction.
     */
    public static class EnclosingRequest extends EntityEnclosingRequestBase {
        public final String method;

        public EnclosingRequest(final String method) {
            this.method = method;
        }

        @Override
        public String getMethod() {
            return this.method;
        }
    }
}
