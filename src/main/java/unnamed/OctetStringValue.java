package unnamed;

/**
 * Abstract base implementation of an OCTET-STRING value.
 *
 */
public abstract class OctetStringValue
        extends WireMessage
        implements ResultPageContract {

    // ----- constructor ----------------------------------------------------

    /**
     * Constructor
     *
     * @param octets  a byte array; must not be <code>null</code>
     *
     * @throws NullPointerException if given a <code>null</code> value
     */
    public OctetStringValue(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("'string' cannot be null");
        }

        // The array is stored by reference, not copied. Later changes through the caller's array
        // or getOctets show up in equality, hashing and toString.
        m_octets = octets;
    }

    /**
     * Return the bytes.
     *
     * @return the bytes
     */
    public byte[] getOctets() {
        return m_octets;
    }

    @Override
    public boolean contentEquals(WireMessage that) {
        if (that instanceof OctetStringValue) {
            OctetStringValue objThat = (OctetStringValue) that;
            // Compares byte contents, and only against other OctetStringValue instances. Any other
            // WireMessage is never equal.
            return ByteArrays.areEqual(m_octets, objThat.m_octets);
        } else {
            return false;
        }
    }

    @Override
    public WireMessage getImmutable() {
        return new BytesField(m_octets);
    }

    // ----- Object methods --------------------------------------------------

    @Override
    public String toString() {
        // Prints "#" followed by the hex encoding of the bytes.
        return "#" + Encoder.bytesToString(HexUtils.encode(m_octets));
    }

    @Override
    public int hashCode() {
        // The hash derives from the byte contents, consistent with contentEquals.
        return ByteArrays.hashArray(getOctets());
    }

    // Registers the type adapter for this class hierarchy.
    static {
        // The anonymous subclass is created only for its side effect when this class loads.
        new SizedTypeAdapter(OctetStringValue.class, 4) {};
    }

    // ----- data members ---------------------------------------------------

    /**
     * the bytes
     */
    public byte[] m_octets;
}
