/*
 * Wraps an input stream so that it is released at most once, through one of three paths: end of
 * stream, an orderly close, or an abort after an I/O error. A strategy object can veto the close
 * on each path: matchesPrimary, matchesSecondary or matchesTertiary decides whether the wrapped
 * stream is closed, and with no strategy it always closes. On every path the reference is then
 * dropped, so later reads return -1 and available returns 0. Once close, suspend or resume has set
 * the closed flag, reads and available throw instead.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ManagedInputStream extends InputStream implements SuspendableStream {

    public final StreamFormatMatcher closeStrategy;
    /**
     * Set to null by each release path; null means nothing is left to read or close.
     */
    public InputStream wrappedStream;
    /**
     * Set only by close, suspend and resume. It differs from a null stream, which end of stream
     * alone can produce: reading after end of stream returns -1, while reading after close throws.
     */
    public boolean closed;

    public ManagedInputStream(final InputStream in, final StreamFormatMatcher closeStrategy) {
        super();
        Args.notNull(in, "Wrapped stream");
        this.wrappedStream = in;
        this.closed = false;
        this.closeStrategy = closeStrategy;
    }

    @Override
    public int available() throws IOException {
        int n = 0;
        if (ensureOpen()) {
            final InputStream in = this.wrappedStream;
            try {
                n = in.available();
            } catch (final IOException e) {
                // A failure takes the abort path before being rethrown, so a broken stream is
                // released even if the caller never closes it.
                abortWrapped();
                throw e;
            }
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // The flag is set before releasing, so even if closing the wrapped stream throws, later
        // reads fail with the closed-stream error.
        this.closed = true;
        closeWrapped();
    }

    public void closeOnEndOfStream(final int n) throws IOException {
        final InputStream in = this.wrappedStream;
        // Only a negative n, meaning end of stream, triggers release. For example, read()
        // returning -1 releases the stream, while a read of 0 bytes does not.
        if ((in != null) && (n < 0)) {
            try {
                final boolean matches = this.closeStrategy != null ? this.closeStrategy.matchesPrimary(in) : true;
                if (matches) {
                    in.close();
                }
            } finally {
                // Dropping the reference in finally means a failing close still leaves nothing to
                // release a second time.
                this.wrappedStream = null;
            }
        }
    }

    @Override
    public int read() throws IOException {
        int n = -1;
        if (ensureOpen()) {
            final InputStream in = this.wrappedStream;
            try {
                n = in.read();
                // If closing at end of stream throws, the catch below runs the abort path, which
                // finds the reference already cleared and does nothing.
                closeOnEndOfStream(n);
            } catch (final IOException e) {
                abortWrapped();
                throw e;
            }
        }
        return n;
    }

    @Override
    public int read(final byte buf[]) throws IOException {
        // Delegates with the whole array; a null array throws NullPointerException before the open
        // check.
        return read(buf, 0, buf.length);
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        int l = -1;
        if (ensureOpen()) {
            final InputStream in = this.wrappedStream;
            try {
                l = in.read(b, off, len);
                closeOnEndOfStream(l);
            } catch (final IOException e) {
                abortWrapped();
                throw e;
            }
        }
        return l;
    }

    /**
     * Releasing the stream is closing it.
     */
    @Override
    public void suspend() throws IOException {
        close();
    }

    @Override
    public void resume() throws IOException {
        // Marks the stream closed first, then takes the abort path with its tertiary strategy
        // check rather than the close path used by suspend.
        this.closed = true;
        abortWrapped();
    }

    public void abortWrapped() throws IOException {
        final InputStream in = this.wrappedStream;
        if (in != null) {
            try {
                final boolean matches = this.closeStrategy != null ? this.closeStrategy.matchesTertiary(in) : true;
                if (matches) {
                    in.close();
                }
            } finally {
                this.wrappedStream = null;
            }
        }
    }

    public void closeWrapped() throws IOException {
        final InputStream in = this.wrappedStream;
        if (in != null) {
            try {
                final boolean matches = this.closeStrategy != null ? this.closeStrategy.matchesSecondary(in) : true;
                if (matches) {
                    in.close();
                }
            } finally {
                this.wrappedStream = null;
            }
        }
    }

    public boolean ensureOpen() throws IOException {
        if (this.closed) {
            throw new IOException("Attempted read on closed stream.");
        }
        // False means the stream was already released at end of stream; callers then return -1 or
        // 0 without touching it.
        return this.wrappedStream != null;
    }

}
