/*
 * Gives message-backed types byte serialization and value equality. Subclasses supply a
 * WireMessage through getProvider, toBytes writes that message into an in-memory stream, and
 * equals and hashCode both defer to the same message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractEncodable implements ResultProvider, ByteEncodable {
    @Override
    public abstract WireMessage getProvider();

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        getProvider().writeTo(bas);
        return bas.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResultProvider)) {
            return false;
        }
        ResultProvider other = (ResultProvider) o;
        // Any ResultProvider can match, not only subclasses, because equality compares the two
        // messages with isEqualTo.
        return getProvider().isEqualTo(other.getProvider());
    }

    @Override
    public int hashCode() {
        return getProvider().hashCode();
    }
}
