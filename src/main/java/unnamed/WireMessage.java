/*
 * Abstract base for messages that subclasses size, write field by field and compare by content.
 * getProvider returns the message itself, so equals accepts any ResultProvider and compares this
 * message with that provider through contentEquals.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class WireMessage extends AbstractEncodable {

    @Override
    public final WireMessage getProvider() {
        return this;
    }

    public abstract int getSerializedSize(boolean memoize) throws IOException;

    public void writeTo(OutputStream outputStream) throws IOException {
        // Each call makes a new CodedOutput over the stream and flushes its buffer, and the stream
        // is left open.
        CodedOutput output = CodedOutput.create(outputStream);
        output.writePrimitive(this, true);
        output.flushBuffer();
    }

    public abstract void writeFields(CodedOutput output, boolean includeRoot) throws IOException;

    public abstract boolean contentEquals(WireMessage other);

    public final boolean isEqualTo(WireMessage other) {
        return (this == other) || contentEquals(other);
    }

    public WireMessage getImmutable() {
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof ResultProvider) {
            return contentEquals(((ResultProvider) other).getProvider());
        }

        return false;
    }
}
