package unnamed;

import java.io.IOException;

public class BytesField extends OctetStringValue {
    public BytesField(byte[] value) {
        super(value);
    }

    @Override
    public PrimitiveValue getImmutable() {
        // Already immutable, so it is its own immutable form.
        return this;
    }

    @Override
    public int getSerializedSize(boolean withKeyString) {
        // Must stay in step with the writeBytes call in writeFields, including the withKeyString
        // flag.
        return CodedOutput.computeBytesSize(withKeyString, octets.length);
    }

    @Override
    public void writeFields(CodedOutput output, boolean withKeyString) throws IOException {
        output.writeBytes(withKeyString, 4, octets);
    }
}
