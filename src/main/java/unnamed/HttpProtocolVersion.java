package unnamed;

/**
 * Represents the HTTP protocol version.
 * HTTP uses a "major.minor" numbering scheme to indicate versions of the protocol.
 */
public final class HttpProtocolVersion extends ProtocolVersion {
    public static final long serialVersionUID = -5856653513894415344L;

    /**
     * The protocol name.
     */
    public final static String HTTP = "HTTP";

    /**
     * The HTTP protocol version 0.9.
     */
    public final static HttpProtocolVersion HTTP_0_9 =
            new HttpProtocolVersion(0, 9);

    /**
     * The HTTP protocol version 1.0.
     */
    public final static HttpProtocolVersion HTTP_1_0 =
            new HttpProtocolVersion(1, 0);

    /**
     * The HTTP protocol version 1.1.
     */
    public final static HttpProtocolVersion HTTP_1_1 =
            new HttpProtocolVersion(1, 1);

    /**
     * Create an HTTP protocol version designator.
     *
     * @param major the major version number of the HTTP protocol
     * @param minor the minor version number of the HTTP protocol
     */
    public HttpProtocolVersion(final int major, final int minor) {
        super(HTTP, major, minor);
    }

    /**
     * Obtains a specific version of this protocol.
     *
     * @param major the major version number of the HTTP protocol
     * @param minor the minor version number of the HTTP protocol
     * @return the requested protocol version
     */
    @Override
    public ProtocolVersion forVersion(int major, int minor) {
        // A matching version returns this instance without allocating.
        if ((major == this.major) && (minor == this.minor)) {
            return this;
        }
        // Known versions map to the shared constants, so forVersion(1, 1) on any instance returns
        // HTTP_1_1.
        if (major == 1) {
            if (minor == 1) {
                return HTTP_1_1;
            }
            if (minor == 0) {
                return HTTP_1_0;
            }
        }
        if ((major == 0) && (minor == 9)) {
            return HTTP_0_9;
        }

        // Other pairs, for example (2, 0), get a fresh instance on each call. Two such calls
        // therefore return different objects.
        return new HttpProtocolVersion(major, minor);
    }

}
