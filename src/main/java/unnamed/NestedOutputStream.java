package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes messages in their immutable form.
 */
public class NestedOutputStream extends MessageOutputStream {

    /**
     * 从输出流构建
     *
     * @param output 输出流
     */
    public NestedOutputStream(final OutputStream output) {
        super(output);
    }

    /**
     * {@inheritDoc}
     *
     * @param message {@inheritDoc}
     * @param mutable {@inheritDoc}
     * @throws IOException 当发生错误的时候
     */
    @Override
    public void writeMessage(final WireMessage message, final boolean mutable)
            throws IOException {
        // Always writes the immutable form of the message. The mutable flag is passed through to
        // writeFields.
        message.getImmutable().writeFields(this, mutable);
    }

    @Override
    public NestedOutputStream getNestedStream() {
        // Nested writes go to this same stream.
        return this;
    }
}
