/*
 * Forwards every write to a wrapped stream and keeps a running byte total, while exposing position
 * and segment details when the wrapped stream is a SegmentedOutputStream. All write overloads
 * funnel into the offset/length form, so the total grows once per call. The position getters
 * prefer the wrapped stream's own position over that total. The segment queries return zero unless
 * isCountable holds.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream implements SegmentAwareOutput {
    public long count = 0;
    public OutputStream out;

    public CountingOutputStream(OutputStream output) {
        this.out = output;
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    public boolean replayAt(int index) throws SegmentException {
        // Short-circuits to false without calling reserve when the wrapped stream is not
        // segmented, so the cast is reached only for a SegmentedOutputStream.
        return isCountable() && ((SegmentedOutputStream) this.out).reserve(index);
    }

    @Override
    public int getLimit() {
        if (isCountable()) {
            return ((SegmentedOutputStream) this.out).getSegmentNumber();
        }
        return 0;
    }

    @Override
    public long getCount() throws IOException {
        OutputStream outputStream = this.out;
        // The local count is ignored for any SegmentedOutputStream, even one that is not
        // segmented; getBytesWritten and getTotalWritten make the same choice.
        return outputStream instanceof SegmentedOutputStream ? ((SegmentedOutputStream) outputStream).getPosition() : this.count;
    }

    public long getBytesWritten() throws IOException {
        OutputStream outputStream = this.out;
        return outputStream instanceof SegmentedOutputStream ? ((SegmentedOutputStream) outputStream).getPosition() : this.count;
    }

    public long getTotalWritten() throws IOException {
        OutputStream outputStream = this.out;
        return outputStream instanceof SegmentedOutputStream ? ((SegmentedOutputStream) outputStream).getPosition() : this.count;
    }

    public long getBufferedCount() {
        if (isCountable()) {
            return ((SegmentedOutputStream) this.out).getSegmentSize();
        }
        return 0;
    }

    @Override
    public void write(int oneByte) throws IOException {
        write(new byte[]{(byte) oneByte});
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.out.write(buffer, offset, length);
        // Added only after the delegate write returns, so a write that throws leaves the total
        // unchanged.
        this.count += (long) length;
    }

    public boolean isCountable() {
        OutputStream outputStream = this.out;
        return (outputStream instanceof SegmentedOutputStream) && ((SegmentedOutputStream) outputStream).isSegmented();
    }
}
