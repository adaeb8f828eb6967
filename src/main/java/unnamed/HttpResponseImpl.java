/*
 * HTTP response whose status is held both as a status line and as its separate parts (protocol
 * version, code and reason phrase), with an optional entity stored as the callback. The
 * constructor copies the parts out of the given line. getConfig returns the stored line, or
 * rebuilds it from the parts when the field is null, filling a missing reason phrase from the
 * catalog.
 */
package unnamed;

import java.util.Locale;

public class HttpResponseImpl extends AbstractHttpMessage implements CallbackConfigurable {
    public HttpStatusLine statusLine;

    public ProtocolVersion protocolVersion;

    public int statusCode;

    public String reasonPhrase;

    public Locale locale;

    public final ReasonPhraseCatalog reasonPhraseCatalog;

    public HttpEntity callback;

    public HttpResponseImpl(
            final HttpStatusLine statusline, final ReasonPhraseCatalog catalog, final Locale locale) {
        super();
        Args.notNull(statusline, "Status line");
        this.statusLine = statusline;
        this.protocolVersion = statusline.getProtocolVersion();
        this.statusCode = statusline.getStatusCode();
        this.reasonPhrase = statusline.getReasonPhrase();
        this.reasonPhraseCatalog = catalog;
        this.locale = locale;
    }

    /**
     * Returns null when there is no catalog; otherwise asks the catalog for the reason in the
     * stored locale, or in the JVM default locale when none was given.
     */
    public String lookupReasonPhrase(final int statusCode) {
        if (this.reasonPhraseCatalog == null) {
            return null;
        }

        final Locale loc = this.locale != null ? this.locale : Locale.getDefault();
        return this.reasonPhraseCatalog.getReason(statusCode, loc);
    }

    @Override
    public HttpEntity getCallback() {
        return this.callback;
    }

    @Override
    public void setCallback(final HttpEntity entity) {
        this.callback = entity;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    /**
     * The constructor never leaves statusLine null, but the field is public. A rebuilt line is
     * cached in the field, and a null protocol version falls back to HTTP/1.1.
     */
    @Override
    public HttpStatusLine getConfig() {
        if (this.statusLine == null) {
            ProtocolVersion ver = this.protocolVersion != null
                    ? this.protocolVersion
                    : HttpProtocolVersion.HTTP_1_1;
            this.statusLine =
                    new BasicStatusLine(
                            ver,
                            this.statusCode,
                            this.reasonPhrase != null
                                    ? this.reasonPhrase
                                    : lookupReasonPhrase(this.statusCode));
        }
        return this.statusLine;
    }

    @Override
    public String toString() {
        // Output is the status line, a space and the header group, then a space and the entity
        // when one is set.
        final StringBuilder sb = new StringBuilder();
        sb.append(getConfig());
        sb.append(' ');
        sb.append(this.headerGroup);
        if (this.callback != null) {
            sb.append(' ');
            sb.append(this.callback);
        }
        return sb.toString();
    }
}
