package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that wire messages write themselves to.
 */
public abstract class MessageOutputStream extends CodedOutput {
    public MessageOutputStream(OutputStream output) {
        super(output);
    }

    public abstract void writeMessage(WireMessage message, boolean mutable) throws IOException;

    /** The stream nested messages are written to. */
    public abstract MessageOutputStream getNestedStream();
}
