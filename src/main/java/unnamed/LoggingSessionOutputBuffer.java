/*
 * Wraps an output buffer so that everything written is also copied to a wire log stream whenever
 * that stream is enabled. Each write goes to the wrapped buffer first and then to the log. Logged
 * lines get CRLF appended and are encoded with the given charset name, or with the default charset
 * when none is given. Flush and metrics pass straight through.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class LoggingSessionOutputBuffer implements OutputBuffer {

    public final OutputBuffer buffer;
    public final LogStream wire;
    public final String charsetName;

    public LoggingSessionOutputBuffer(final OutputBuffer buffer, final LogStream wire, final String charsetName) {
        this.buffer = buffer;
        this.wire = wire;
        this.charsetName = charsetName != null ? charsetName : StandardCharsets2.DEFAULT_CHARSET.name();
    }

    @Override
    public ProgressListener getMetrics() {
        return this.buffer.getMetrics();
    }

    @Override
    public void writeLine(final TextSource charbuffer) throws IOException {
        this.buffer.writeLine(charbuffer);
        if (this.wire.isEnabled()) {
            // Copies only the first length() chars of the backing array, and appends CRLF only to
            // the logged copy.
            final String s = new String(charbuffer.buffer(), 0, charbuffer.length()) + "\r\n";
            this.wire.write(s.getBytes(this.charsetName));
        }
    }

    @Override
    public void writeLine(final String s) throws IOException {
        this.buffer.writeLine(s);
        if (this.wire.isEnabled()) {
            final String tmp = s + "\r\n";
            this.wire.write(tmp.getBytes(this.charsetName));
        }
    }

    @Override
    public void flush() throws IOException {
        this.buffer.flush();
    }

    @Override
    public void write(final int b) throws IOException {
        this.buffer.write(b);
        if (this.wire.isEnabled()) {
            // Single bytes and byte ranges go to the log as they are, with no charset encoding.
            this.wire.write(b);
        }
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        this.buffer.write(b, off, len);
        if (this.wire.isEnabled()) {
            this.wire.write(b, off, len);
        }
    }

}
