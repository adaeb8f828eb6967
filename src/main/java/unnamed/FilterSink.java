package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes (compressed) bytes on to the entry stream beneath; finish ends the entry's data.
 */
public class FilterSink extends OutputStream {
    protected final OutputStream out;

    public FilterSink(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void finish() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
