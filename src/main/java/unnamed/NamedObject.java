package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Serializable named base class whose deserialized form is replaced on read.
 */
public abstract class NamedObject implements NamedType, Serializable {
    public static final long serialVersionUID = 7535258609338176893L;
    public String name;

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * After deserialization, the object from the stream is replaced by the logger that
     * LoggerFactory returns for the stored name.
     */
    public Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }
}
