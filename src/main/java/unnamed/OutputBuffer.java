package unnamed;

import java.io.IOException;

/**
 * A session output buffer: bytes and CRLF-terminated lines, with transfer metrics.
 */
public interface OutputBuffer {
    void write(int b) throws IOException;

    void write(byte[] b, int off, int len) throws IOException;

    void writeLine(TextSource line) throws IOException;

    void writeLine(String line) throws IOException;

    void flush() throws IOException;

    ProgressListener getMetrics();
}
