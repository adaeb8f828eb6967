package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An HTTP entity that hands every call on to the entity it wraps.
 */
public class EntityWrapper implements HttpEntity {
    protected final HttpEntity wrappedEntity;

    public EntityWrapper(HttpEntity wrappedEntity) {
        this.wrappedEntity = java.util.Objects.requireNonNull(wrappedEntity, "Wrapped entity");
    }

    @Override
    public Cookie getContentEncoding() {
        return wrappedEntity.getContentEncoding();
    }

    @Override
    public InputStream getContent() throws IOException {
        return wrappedEntity.getContent();
    }

    @Override
    public long getContentLength() {
        return wrappedEntity.getContentLength();
    }

    @Override
    public Cookie getContentType() {
        return wrappedEntity.getContentType();
    }

    @Override
    public boolean isChunked() {
        return wrappedEntity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return wrappedEntity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return wrappedEntity.isStreaming();
    }

    /** Whether the content can only be streamed once; as isStreaming for a plain entity. */
    public boolean isStreamable() {
        return wrappedEntity.isStreaming();
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        wrappedEntity.writeTo(outputStream);
    }
}
