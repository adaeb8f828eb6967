package unnamed;

import java.io.IOException;

public class BytesField extends OctetStringValue {
    public BytesField(byte[] value) {
        super(value);
    }

    @Override
    public WireMessage getImmutable() {
        // Already immutable, so it is its own immutable form.
        return this;
    }

    @Override
    public int getSerializedSize(boolean withKeyString) {
        // Must stay in step with the writeEncoded call in writeFields, including the withKeyString
        // flag.
        return CodedOutput.getEncodedLength(withKeyString, m_octets.length);
    }

    @Override
    public void writeFields(CodedOutput output, boolean withKeyString) throws IOException {
        output.writeEncoded(withKeyString, 4, m_octets);
    }
}
