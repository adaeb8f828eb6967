package unnamed;

import java.io.IOException;

/**
 * The buffered input side of an HTTP connection, read byte by byte or in blocks.
 */
public interface SessionInputBuffer {
    int read() throws IOException;

    int read(byte[] b, int off, int len) throws IOException;
}
