package unnamed;

import java.io.Serializable;

/**
 * A protocol name with a "major.minor" version, written as "HTTP/1.1".
 */
public class ProtocolVersion implements Serializable {
    public static final long serialVersionUID = 8950662842175091068L;

    public final String protocol;
    public final int major;
    public final int minor;

    public ProtocolVersion(final String protocol, final int major, final int minor) {
        this.protocol = Args.notNull(protocol, "Protocol name");
        this.major = major;
        this.minor = minor;
    }

    /**
     * Returns this version of the same protocol with the given numbers: this instance when they
     * match, else a new one.
     */
    public ProtocolVersion forVersion(final int major, final int minor) {
        if (major == this.major && minor == this.minor) {
            return this;
        }
        return new ProtocolVersion(this.protocol, major, minor);
    }

    @Override
    public String toString() {
        return this.protocol + '/' + this.major + '.' + this.minor;
    }
}
