package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * {@link InputStream} that represents the content of a session input buffer
 * used by the HTTP transport layer.
 */
public class SessionInputStream extends InputStream {

    public final SessionInputBuffer buffer;

    /**
     * Closing only sets this flag. The buffer itself is neither closed nor drained, and every read
     * afterwards returns -1.
     */
    public boolean closed;

    /**
     * Creates new instance of this class.
     *
     * @param buffer session input buffer.
     */
    public SessionInputStream(final SessionInputBuffer buffer) {
        super();
        Args.notNull(buffer, "Session input buffer");
        this.buffer = buffer;
        this.closed = false;
    }

    @Override
    public int available() throws IOException {
        // Only a BufferedSessionInput can report how many bytes it holds. For any other buffer
        // this reports 0.
        if (this.buffer instanceof BufferedSessionInput) {
            return ((BufferedSessionInput) this.buffer).length();
        } else {
            return 0;
        }
    }

    @Override
    public void close() throws IOException {
        this.closed = true;
    }

    @Override
    public int read() throws IOException {
        return this.closed ? -1 : this.buffer.read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return this.closed ? -1 : this.buffer.read(b, off, len);
    }

}
