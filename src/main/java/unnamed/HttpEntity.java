/*
 * Contract for an HTTP message body: its content stream, length, type and encoding headers,
 * whether it is chunked, repeatable or streaming, and writing it out.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HttpEntity {
    Cookie getContentEncoding();

    InputStream getContent() throws IOException, UnsupportedOperationException;

    long getContentLength();

    Cookie getContentType();

    boolean isChunked();

    boolean isRepeatable();

    boolean isStreaming();

    void writeTo(OutputStream outputStream) throws IOException;
}
